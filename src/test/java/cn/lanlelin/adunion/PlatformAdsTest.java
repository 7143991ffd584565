/*
 * Plays the video, splash and report paths of the TT, YLH and KS ad classes against BackendStub.
 * play() builds a fresh activity and preloads a placement. It then shows the ad from the preload
 * success callback and gives the main looper five seconds, returning the event names the shared
 * listeners recorded, in order. The report test checks league-report bodies for league type, ad
 * type, action and a sign, and that a requestAds answer turns on AdInterceptUtil interception.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.BackendStub;
import cn.lanlelin.adunion.ads.splash.YLHSplashAd;
import cn.lanlelin.adunion.ads.videos.HDVideoAd;
import cn.lanlelin.adunion.ads.videos.KSFullVideoAd;
import cn.lanlelin.adunion.ads.videos.KSRewardVideoAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.ads.videos.VideoPreLoadListener;
import cn.lanlelin.adunion.util.AdInterceptUtil;

import com.bytedance.sdk.openadsdk.TTADFullScreenVideoPlayer;
import com.bytedance.sdk.openadsdk.TTADStaticUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qq.e.ads.YLHADStaticUtil;
import com.qq.e.ads.YLHFullScreenVideoPlayer;
import com.qq.e.ads.YLHRewardVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 4, 5 and 8 on the Pangle, GDT and Kuaishou players and report utilities. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Cleared at the start of each play() and copied before it returns, so one test can compare
     * several plays in a row.
     */
    private final List<String> events = new ArrayList<>();
    private final VideoPlayListener playListener = new VideoPlayListener() {
        @Override
        public void onAdShow(Map<String, ?> extra) {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        BackendStub.start();
        Await.startCore(RuntimeEnvironment.getApplication());
    }

    /** Preloads, then shows once loaded, and lets the plain video play to its close. */
    private List<String> play(HDVideoAd ad, String adId) {
        events.clear();
        // Each play shows in its own newly built activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.preloadVideo(activity, adId, new VideoPreLoadListener() {
            @Override
            public void onPreloadSuccess() {
                events.add("loaded");
                // The show starts only once the preload reports success, so a failed preload
                // records failed and nothing else.
                ad.showVideo(activity, "key1", "uuid1", playListener);
            }

            @Override
            public void onPreloadError(int errorCode, String errorMsg) {
                events.add("failed");
            }
        });
        // Five seconds of looper time cover the load, the show and the play to its close; the
        // expected sequence is loaded, show, close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return new ArrayList<>(events);
    }

    @Test
    public void eachPlatformPlaysItsVideoToTheClose() {
        List<String> played = List.of("loaded", "show", "close");
        // The same three events, in the same order, for each of the five players.
        assertEquals(played, play(new TTADFullScreenVideoPlayer(), "tt_full"));
        assertEquals(played, play(new YLHFullScreenVideoPlayer(), "gdt_full"));
        assertEquals(played, play(new YLHRewardVideoPlayer(), "gdt_reward"));
        assertEquals(played, play(new KSFullVideoAd(), "9001"));
        assertEquals(played, play(new KSRewardVideoAd(), "9002"));
    }

    @Test
    public void gdtSplashShowsInItsContainerOnceLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The splash is given a container and no delegate; one idle must put exactly one view in
        // the container.
        new YLHSplashAd().loadAd(activity, new TextView(activity), "gdt_splash", "kp001", container, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aVideoWithoutPlacementEndsInItsFailure() {
        // An empty placement for the TT and YLH players, and 0 for the KS one, each end in the
        // preload failure alone.
        assertEquals(List.of("failed"), play(new TTADFullScreenVideoPlayer(), ""));
        assertEquals(List.of("failed"), play(new YLHRewardVideoPlayer(), ""));
        assertEquals(List.of("failed"), play(new KSRewardVideoAd(), "0"));
    }

    @Test
    public void reportUtilitiesSendSignedReportsAndObeyTheAnswer() {
        // The TT banner log is expected as league type 1 and ad type 2 with a sign, and its
        // default answer leaves interception off.
        TTADStaticUtil.bannerLog(context, "tt_banner", "tp001", 3);
        Await.until(() -> BackendStub.requests("/api/leagueReport").size() == 1);
        JsonObject tt = new Gson().fromJson(BackendStub.requests("/api/leagueReport").get(0).body, JsonObject.class);
        assertEquals("1", tt.get("leagueType").getAsString());
        assertEquals("2", tt.get("adType").getAsString());
        assertTrue(tt.has("sign"));
        assertFalse(AdInterceptUtil.isInterceptAds());

        // Setting this answer before the second report makes that report switch interception on,
        // which the wait observes; the report's body is the second request, with league type 2 and
        // action 4.
        BackendStub.answer("/api/leagueReport", "{\"data\":{\"requestAds\":1}}");
        YLHADStaticUtil.splashLog(context, "gdt_splash", "kp001", 4);
        Await.until(AdInterceptUtil::isInterceptAds);
        JsonObject gdt = new Gson().fromJson(BackendStub.requests("/api/leagueReport").get(1).body, JsonObject.class);
        assertEquals("2", gdt.get("leagueType").getAsString());
        assertEquals("4", gdt.get("action").getAsString());
    }
}
