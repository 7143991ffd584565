/*
 * Stand-in support shared by the ad-network SDK stand-ins (vivo com.vivo.mobilead, Xiaomi
 * com.miui.zeus.mimo.sdk, YouTui com.alliance.ssp, CJ cj.mobile, Pangle com.bytedance.sdk.openadsdk,
 * GDT com.qq.e, Kuaishou com.kwad.sdk): the plain ad that each of them
 * serves. Callbacks run on the main looper; the creative is a solid box with the word "Ad" (a
 * click on it is the ad's click, its "×" child the ad's close); a full-screen ad lays that box
 * over the activity, reports shown at once and closes after a play time of CLOSE_DELAY_MS.
 * The ad server's answer comes from the request: an empty placement id fails the load, and the
 * price is the number after the placement id's last '_' ("cj_reward_350" bids 350), 0 without one.
 */
package plainad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final long CLOSE_DELAY_MS = 3000;
    public static final String CLOSE_TAG = "plainad_close";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static boolean isEmpty(String id) {
        return id == null || id.trim().isEmpty();
    }

    /** The price that the placement id carries after its last '_', or 0. */
    public static int price(String placementId) {
        if (isEmpty(placementId)) {
            return 0;
        }
        try {
            return Integer.parseInt(placementId.substring(placementId.lastIndexOf('_') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The creative: a solid box with "Ad"; onClose (may be null) adds a "×" that closes it. */
    public static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        box.setMinimumHeight(120);
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        box.addView(word, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTag(CLOSE_TAG);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.rgb(0xF2, 0xC1, 0x4E));
            close.setOnClickListener(v -> onClose.run());
            box.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        return box;
    }

    /** Runs onShown once, when the view is first attached to a window. */
    public static void whenShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a full-screen plain ad over the activity: onShown at once, then onPlayed (may be null,
     * for video: complete and reward), and onClosed after the play time, when the box is removed.
     */
    public static void showFullScreen(Activity activity, Runnable onShown, Runnable onClick,
                                      Runnable onPlayed, Runnable onClosed) {
        FrameLayout box = view(activity, onClick, null);
        activity.addContentView(box, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(onShown);
        if (onPlayed != null) {
            post(onPlayed);
        }
        postDelayed(() -> {
            if (box.getParent() instanceof ViewGroup) {
                ((ViewGroup) box.getParent()).removeView(box);
            }
            onClosed.run();
        }, CLOSE_DELAY_MS);
    }
}
