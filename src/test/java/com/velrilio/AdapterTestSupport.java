/*
 * Each test gets a fresh Robolectric activity and a host SDK started with app_1. The waterfall
 * system property is set before the start and cleared after the test. recorder makes a dynamic
 * proxy for any listener interface that logs every call into events. idle, playToEnd and clickAd
 * drive the main looper and the shown views, and content gives clickAd the activity's root view to
 * search.
 */
package com.velrilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import plainad.PlainAd;

/**
 * Runs the host's ads for the placements of src/test/resources/velrilio-adapters.json, whose
 * sources name the custom adapters, and records what the app's listeners hear: each callback's
 * name, with the eCPM of an AdInfo, the message of an error and the flag of a reward.
 */
public abstract class AdapterTestSupport {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startHost() {
        // The property must be set before startWithAppId below, and subclass @Before methods,
        // which run later, may replace it.
        System.setProperty("velrilio.waterfall", "src/test/resources/velrilio-adapters.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindMillAd.sharedAds().startWithAppId(activity, "app_1", null);
    }

    @After
    public void restoreWaterfall() {
        System.clearProperty("velrilio.waterfall");
    }

    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals answers by identity, so the proxy behaves like a single object in
            // collections.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : 0;
            }
            String event = method.getName();
            Object first = args == null ? null : args[0];
            // Checks run in order. A reward info in the second argument wins, so a confirmation
            // records as "onRewardConfirmed:true". Otherwise an AdInfo adds its eCPM, as in
            // "onAdShow:150", and an error adds its message.
            if (args != null && args.length > 1 && args[1] instanceof WMRewardInfo) {
                event += ":" + ((WMRewardInfo) args[1]).isReward();
            } else if (first instanceof AdInfo) {
                event += ":" + ((AdInfo) first).geteCPM();
            } else if (first instanceof WindMillError) {
                event += ":" + ((WindMillError) first).getMessage();
            } else if (args != null && args.length > 1 && args[1] instanceof WMAdapterError) {
                event += ":" + ((WMAdapterError) args[1]).getMessage();
            }
            events.add(event);
            // The recorded listener methods return nothing, so null is returned for every call.
            return null;
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the shown ad play to its end. */
    protected static void playToEnd() {
        // Moves the looper clock 100 ms past the close delay, so any step the ad schedules for its
        // end has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlainAd.CLOSE_DELAY_MS + 100));
    }

    /** Clicks the plain ad (not its "×") inside the view. */
    protected static boolean clickAd(View view) {
        // A view with a click listener that is not the close tag is clicked. Otherwise the search
        // goes down into its children.
        if (view.hasOnClickListeners() && !PlainAd.CLOSE_TAG.equals(view.getTag())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first. Later children are drawn on top, so the
            // topmost clickable view is the one clicked.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickAd(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected View content() {
        return activity.findViewById(android.R.id.content);
    }
}
