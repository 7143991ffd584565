/*
 * Runs the app's Tobid splash, reward video, interstitial and native banner ads against the
 * com.velrilio.sdk classes and BackendStub, plus the start path and two failure cases. Each test
 * begins with TobidAdapterTestSupport.startTobid and a fresh activity whose content view is the
 * container. Ad callbacks append short strings to events, and the tests compare them in exact
 * order. League and ad-info reports are read back from the backend as JSON and filtered by league
 * type 20 and ad type. Views are clicked directly, and the looper is advanced by
 * WMBaseAd.PLAY_MILLIS to carry a play to its end.
 */
package cn.lanlelin.adunion.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import backend.BackendStub;
import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.TobidNativeBannerAd;
import cn.lanlelin.adunion.ads.interaction.TobidInteractionAd;
import cn.lanlelin.adunion.ads.splash.SplashDelegate;
import cn.lanlelin.adunion.ads.splash.TobidSplashAd;
import cn.lanlelin.adunion.ads.videos.TobidRewardVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.data.reward.AdRewardVideo;
import cn.lanlelin.adunion.util.AdIdProvider;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.view.MatchWidthFrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrilio.TobidAdapterTestSupport;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMBaseAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The Tobid ads on the com.velrilio.sdk host stand-in, after the app's core start and its Tobid path. */
@RunWith(RobolectricTestRunner.class)
public class TobidAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One list for every listener below; tests compare its full contents in order, so any extra or
     * missing callback fails the comparison.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    private final SplashDelegate splashDelegate = new SplashDelegate() {
        @Override
        public void onADDismissed(Integer platformId) {
            events.add("dismissed " + platformId);
        }

        @Override
        public void onError(int code, String message) {
            events.add("error " + code);
        }
    };

    private final VideoPreLoadListener preloadListener = new VideoPreLoadListener() {
        @Override
        public void onPreloadSuccess() {
            events.add("preloaded");
        }

        @Override
        public void onPreloadError(int code, String message) {
            events.add("preload error " + code);
        }
    };

    private final VideoPlayListener playListener = new VideoPlayListener() {
        @Override
        public void onAdShow(Map<String, ?> params) {
            // The ecpm of the shown ad is part of the event, for example show 300 for the reward
            // video and show 120.5 for the interstitial.
            events.add("show " + params.get("ecpm"));
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onRewardArrived() {
            events.add("reward");
        }

        @Override
        public void onRewardConfirmed(AdRewardVideo reward) {
            // Records whether the confirmed reward is granted; the tests expect true.
            events.add("confirmed " + reward.isRewarded());
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onError(int code, String message) {
            events.add("play error " + message);
        }
    };

    @Before
    public void setUp() {
        // The Tobid part starts before each test, and the container becomes the activity's content
        // view, so splash and banner views land where the tests count children.
        TobidAdapterTestSupport.startTobid(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // The no-fill test sets the waterfall property; clearing it keeps later tests on the
        // default waterfall.
        System.clearProperty("velrilio.waterfall");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playToTheEnd() {
        // WMBaseAd.PLAY_MILLIS of looper time carries a shown ad through to its end, where close,
        // reward and dismissal callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WMBaseAd.PLAY_MILLIS));
    }

    /** Runs the main looper until the backend has the condition (5 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Unlike Await.until, this checks the condition before idling and fails through an
        // assertion once 5 s have passed, sleeping 20 ms between checks.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    private static List<JsonObject> bodies(String path) {
        return BackendStub.requests(path).stream()
                .map(r -> new Gson().fromJson(r.body, JsonObject.class)).collect(Collectors.toList());
    }

    /** The actions of the Tobid league reports (league 20) of one ad type. */
    private static List<String> tobidActions(int adType) {
        // For example, when a splash (ad type 1) and a banner (ad type 3) have both reported,
        // tobidActions(1) returns only the splash's actions, in the order they were sent.
        return bodies("/api/leagueReport").stream()
                .filter(b -> "20".equals(b.get("leagueType").getAsString()) && String.valueOf(adType).equals(b.get("adType").getAsString()))
                .map(b -> b.get("action").getAsString()).collect(Collectors.toList());
    }

    private static void awaitTobidActions(int adType, String... actions) throws InterruptedException {
        // containsAll ignores order and extra entries, so further reports do not fail the wait.
        until(() -> tobidActions(adType).containsAll(Arrays.asList(actions)));
    }

    @Test
    public void tobidPathOfTheStartStartsTheHostWithTheAppsIds() {
        // An empty app id leaves the SDK unstarted; AdIdProvider.init then starts it with
        // tobid_app_id from resources and exposes the two placement ids.
        WindMillAd.sharedAds().startWithAppId(app, "", null);
        assertFalse(WindMillAd.sharedAds().isStarted());

        AdIdProvider.init(app);

        assertEquals(app.getString(R.string.tobid_app_id), WindMillAd.sharedAds().getAppId());
        assertEquals("tobid_ad_1001", AdIdProvider.getAdId());
        assertEquals("tobid_reward_1001", AdIdProvider.getRewardAdId());
    }

    @Test
    public void splashIsPresentedInTheContainerClickedAndDismissed() throws Exception {
        // No skip view and no placement id are passed in, and one idle must place the splash in
        // the container.
        new TobidSplashAd().loadAd(activity, null, null, "kp001", container, splashDelegate);
        idle();
        assertEquals(1, container.getChildCount());
        // Clicking the splash and playing it out gives one dismissal from platform 20, the league
        // type of the Tobid reports.
        container.getChildAt(0).performClick();
        playToTheEnd();

        assertEquals(Arrays.asList("dismissed 20"), events);
        // Splash reports carry ad type 1 with actions 1, 6, 3 and 4, in any order.
        awaitTobidActions(1, "1", "6", "3", "4");
        // the higher bid (120.5) wins: its report carries the source; the lower one lost
        JsonObject present = bodies("/api/leagueReport").stream().filter(b -> "3".equals(b.get("action").getAsString())).findFirst().get();
        assertEquals("net1_ad_1", present.get("trueLeagueCodeId").getAsString());
        assertEquals("120.5", present.get("ecpm").getAsString());
        // Two ad-info reports are expected for the splash; the wait checks only their count.
        until(() -> bodies("/api/adInfoReport").size() == 2);
    }

    @Test
    public void rewardVideoPreloadsShowsAndConfirmsTheRecordedReward() throws Exception {
        TobidRewardVideoAd ad = new TobidRewardVideoAd("");
        ad.preloadVideo(activity, null, preloadListener);
        idle();
        ad.showVideo(activity, "rv001", null, playListener);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown video is the last child of the activity's content view; clicking it puts click
        // between show and reward in the events.
        content.getChildAt(content.getChildCount() - 1).performClick();
        playToTheEnd();

        assertEquals(Arrays.asList("preloaded", "show 300", "click", "reward", "confirmed true"), events);
        // The reward video reports ad type 5 and adds action 8 to the splash's four actions.
        awaitTobidActions(5, "1", "6", "3", "4", "8");
    }

    @Test
    public void showRequestedDuringTheLoadPlaysWhenTheLoadSucceeds() {
        TobidRewardVideoAd ad = new TobidRewardVideoAd(5, "tobid_reward_1001");
        ad.preloadVideo(activity, null, preloadListener);
        // showVideo is called before any idle, while the load is still pending; the expected
        // events show the play starting once the load succeeds.
        ad.showVideo(activity, "rv001", null, playListener);
        idle();
        playToTheEnd();

        assertEquals(Arrays.asList("preloaded", "show 300", "reward", "confirmed true"), events);
        // a reward is confirmed once: a second play of the same ad type starts without one
        assertEquals(null, ad._rewardHandler.getRewardVideo());
    }

    @Test
    public void interstitialLoadsShowsAndReportsShowClickAndClose() throws Exception {
        TobidInteractionAd ad = new TobidInteractionAd();
        // The interstitial reports its load through the LoadDelegate and its play through the
        // shared playListener.
        ad.loadAd(activity, "cp001", new FenvinorInterstitialAd.LoadDelegate() {
            @Override
            public void onLoadSuccess() {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed() {
                events.add("load failed");
            }
        });
        idle();
        ad.showAd(activity, "cp001", playListener);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        playToTheEnd();

        // No reward events here: the interstitial closes instead, at 120.5 ecpm.
        assertEquals(Arrays.asList("loaded", "show 120.5", "click", "close"), events);
        awaitTobidActions(6, "1", "6", "3", "4");
    }

    @Test
    public void nativeBannerPreloadsRendersIntoItsFrameAndReportsTheBids() throws Exception {
        TobidNativeBannerAd ad = new TobidNativeBannerAd();
        // preload only loads; show then renders the ad into the container.
        ad.preload(activity, "bn001", new BannerLoadDelegate() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailed() {
                events.add("load failed");
            }
        });
        idle();
        ad.show(activity, container, "bn001", new UnionBanner.Delegate() {
            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }

            @Override
            public void onAdPresent() {
                events.add("present");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        idle();

        assertEquals(Arrays.asList("loaded", "present"), events);
        // The ad view is wrapped: the container's first child is a MatchWidthFrameLayout, and the
        // ad view is its only child.
        MatchWidthFrameLayout frame = (MatchWidthFrameLayout) container.getChildAt(0);
        assertEquals(1, frame.getChildCount());
        // Banner league reports, ad type 3, are awaited for actions 1, 6 and 3.
        awaitTobidActions(3, "1", "6", "3");
        // the higher bid (45) won, the lower (30) lost
        until(() -> bodies("/api/adInfoReport").stream().map(b -> b.get("action").getAsString())
                .sorted().collect(Collectors.toList()).equals(Arrays.asList("1", "2")));
    }

    @Test
    public void placementWithoutWaterfallEntryFailsEachAdAndIsReported() throws Exception {
        // An empty JSON waterfall, named by the velrilio.waterfall property, has no entry for any
        // placement; tearDown clears the property again.
        File empty = File.createTempFile("waterfall", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        System.setProperty("velrilio.waterfall", empty.getPath());

        new TobidSplashAd().loadAd(activity, null, null, "kp001", container, splashDelegate);
        new TobidRewardVideoAd("").preloadVideo(activity, null, preloadListener);
        idle();

        int noFill = WindMillError.ERROR_AD_NO_FILL.getErrorCode();
        // Both ads fail with the SDK's no-fill code, the splash first because it was requested
        // first, and each sends league action 7.
        assertEquals(Arrays.asList("error " + noFill, "preload error " + noFill), events);
        awaitTobidActions(1, "7");
        awaitTobidActions(5, "7");
    }

    @Test
    public void emptyPlacementIdFailsEachAdBeforeAnyLoad() throws Exception {
        for (String name : new String[]{"adId", "rewardAdId"}) {
            // Blanks AdIdProvider's two static placement ids by reflection, so both ads see an
            // empty id.
            Field field = AdIdProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
        new TobidSplashAd().loadAd(activity, null, null, "kp001", container, splashDelegate);
        new TobidRewardVideoAd("").preloadVideo(activity, null, preloadListener);
        idle();

        // Both ads fail at once with -1, and the container stays empty because no load was
        // started.
        assertEquals(Arrays.asList("error -1", "preload error -1"), events);
        assertEquals(0, container.getChildCount());
    }
}
