/*
 * Drives each ad format end to end under Robolectric, through the same entry points the app calls.
 * setUp starts the backend stub and the core, stores an account, allows privacy and starts the
 * AnyThink SDK. Each test then writes a one-entry ad flow with flow() and runs a show through
 * played(). played() clears the shared event list, runs the show and advances the main looper, so
 * posted and delayed callbacks fire before the events are copied out. The listeners and delegates
 * only append short event names, so each assertion compares which callbacks arrived, and often in
 * what order.
 */
package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import backend.BackendStub;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adunion.ads.banner.BannerLoadDelegate;
import cn.lanlelin.adunion.ads.banner.ToponDrawAd;
import cn.lanlelin.adunion.ads.videos.VideoPlayListener;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.delegate.DrawDelegate;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdIdProvider;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import com.sd.lib.service.ServiceRegistry;
import drama.dachuangnanningltd.home.AdUserInfo;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.NativeAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The formats through their entry points, on the platform that the backend's ad flow names (jobs 3, 4, 5, 6, 9). */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * Every listener and delegate in the class writes to this one list. played() clears it first,
     * so an assertion sees only the callbacks of its own show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * Only the kind of each callback is recorded; onAdShow's extra and onError's code and message
     * are ignored.
     */
    private final VideoPlayListener playListener = new VideoPlayListener() {
        @Override
        public void onAdShow(Map<String, ?> extra) {
            events.add("show");
        }

        @Override
        public void onRewardArrived() {
            events.add("reward");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onError(int code, String msg) {
            events.add("error");
        }
    };

    /**
     * Success records the response object, so "done cp001" also checks that the key given to the
     * show came back unchanged.
     */
    private final ResponseInterface answer = new ResponseInterface() {
        @Override
        public void onSuccessResponse(Object response) {
            events.add("done " + response);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            events.add("failed");
        }
    };

    /**
     * Runs before every test, so each test starts with a fresh activity.
     */
    @Before
    public void setUp() {
        BackendStub.start();
        Await.startCore(app);
        ServiceRegistry.registerImpl(AdUserInfo.class);
        // commit() writes synchronously, so the account is stored before AdIdProvider.init runs.
        app.getSharedPreferences("adunion_account", Context.MODE_PRIVATE).edit()
                .putString("account_code", "code1").putString("account_id", "id1").commit();
        AdIdProvider.init(app);
        AdConfig.setPrivacyAllowed(true);
        ATSDK.init(app, "a_app", "a_key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The backend's ad flow: one of the ad type on the league, on the placement. */
    private void flow(int adType, int leagueType, String placement) {
        // The JSON uses unquoted names and single quotes, which Gson's parser accepts. For
        // example, flow(6, 8, "b1inter0001") saves a channel whose only entry is
        // {adType:6,leagueType:8,leagueCodeId:'b1inter0001'}.
        AdFlowManager.getInstance().saveChannelInfo(app, new Gson().fromJson("{policyDetailVos:[{adType:" + adType
                + ",leagueType:" + leagueType + ",leagueCodeId:'" + placement + "'}]}", ChannelInfo.class));
    }

    private List<String> played(Runnable show) {
        events.clear();
        show.run();
        // Advancing the main looper by 30 seconds runs every task posted or scheduled within that
        // time. The returned copy is unaffected by the next clear().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return new ArrayList<>(events);
    }

    @Test
    public void interstitialPlaysTheFlowsPlatformAndAnswersOnClose() {
        // Each league writes its own type-6 flow, and the show must end with exactly one "done
        // cp001" and no failure before it.
        for (int league : new int[]{20, 8}) {
            flow(6, league, "b1inter0001");
            assertEquals("league " + league, Arrays.asList("done cp001"),
                    played(() -> new FenvinorInterstitialAd().showInterstitial(activity, "cp001", answer)));
        }
        // Here the events are read without idling the looper, so the answer must arrive before
        // showInterstitial returns. The flag is restored before the assertion, so a failing
        // assertion does not leave it off for later tests.
        AdConfig.autoLoadSplash = false;
        events.clear();
        new FenvinorInterstitialAd().showInterstitial(activity, "cp001", answer);
        AdConfig.autoLoadSplash = true;
        assertEquals(Arrays.asList("done cp001"), events);
    }

    @Test
    public void rewardVideoPlaysTheFlowsPlatform() {
        for (int league : new int[]{20, 8, 7, 2}) {
            // The placement follows the league: 20 takes tobid_reward_1001, 7 takes 9001, and the
            // rest take b1reward0001.
            flow(5, league, league == 20 ? "tobid_reward_1001" : league == 7 ? "9001" : "b1reward0001");
            List<String> events = played(() -> AdInterceptUtil.showRewardVideo(activity, "rv001", playListener));
            // A play passes with a show, at least one of reward or close, and no error; the order
            // of these events is not checked.
            assertTrue("league " + league + " " + events, events.contains("show")
                    && (events.contains("reward") || events.contains("close")) && !events.contains("error"));
        }
        // On league 1, the play only has to reach close.
        flow(5, 1, "tt_reward_9104");
        assertTrue(played(() -> AdInterceptUtil.showRewardVideo(activity, "rv001", playListener)).contains("close"));
    }

    @Test
    public void fullScreenVideoPlaysTheFlowsPlatform() {
        for (int league : new int[]{8, 7, 1, 2}) {
            // League 7 takes placement 9002 and the other leagues take b1full0001; every play must
            // both show and close.
            flow(4, league, league == 7 ? "9002" : "b1full0001");
            List<String> events = played(() -> FenvinorFullVideoInstance.getInstance().showVideo(activity, "fv001", playListener));
            assertTrue("league " + league + " " + events, events.contains("show") && events.contains("close"));
        }
    }

    @Test
    public void bannerShowsTheFlowsPlatformInTheContainer() {
        // ad type 2 is the native banner, 3 the feed (express) banner
        AdConfig.registerAdTypes(8, 2, 1, 7, 20); // as HdtoarUtil's start
        // Each pair is {ad type, league}. For example, {2, 20} writes a type-2 flow on league 20
        // with placement tobid_banner_1001.
        int[][] cases = {{3, 1}, {2, 1}, {3, 2}, {2, 2}, {2, 20}, {3, 7}, {2, 8}, {3, 8}};
        for (int[] c : cases) {
            flow(c[0], c[1], c[1] == 20 ? "tobid_banner_1001" : c[1] == 7 ? "9003" : c[1] == 8 ? "b_hd_native_01" : "b1banner0001");
            FrameLayout container = new FrameLayout(activity);
            // Each case gets a fresh container set as the activity's content, so the single-child
            // check counts only this show's banner.
            activity.setContentView(container);
            played(() -> new UnionBanner().showBanner(activity, AdFlowManager.getInstance().getAdFlow(c[0]), container, "bn001", null));
            assertEquals("ad type " + c[0] + " league " + c[1], 1, container.getChildCount());
        }
        // a platform with no player for the format shows nothing, not the earlier load's banner
        UnionBanner banner = new UnionBanner();
        flow(3, 7, "9003");
        played(() -> banner.showBanner(activity, AdFlowManager.getInstance().getAdFlow(3), new FrameLayout(activity), "bn001", null));
        // The same UnionBanner instance is reused, so a view left from the type-3 show must not
        // end up in this second container.
        flow(2, 7, "9003");
        FrameLayout container = new FrameLayout(activity);
        played(() -> banner.showBanner(activity, AdFlowManager.getInstance().getAdFlow(2), container, "bn001", null));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void eachFormatFailsWithoutAPlatformOrWithAdsDisabled() {
        // League 99 is expected to yield exactly one failure: "failed" for the interstitial and
        // "error" for the reward video.
        flow(6, 99, "b1inter0001");
        assertEquals(Arrays.asList("failed"), played(() -> new FenvinorInterstitialAd().showInterstitial(activity, "cp001", answer)));
        flow(5, 99, "b1reward0001");
        assertEquals(Arrays.asList("error"), played(() -> AdInterceptUtil.showRewardVideo(activity, "rv001", playListener)));

        flow(6, 8, "b1inter0001");
        // The flow is valid here, so the failure comes from disabling ads. Ads stay disabled for
        // the full-screen show below, which must fail the same way.
        AdInterceptUtil.disableAds();
        assertEquals(Arrays.asList("failed"), played(() -> new FenvinorInterstitialAd().showInterstitial(activity, "cp001", answer)));
        flow(4, 8, "b1full0001");
        assertEquals(Arrays.asList("error"), played(() -> FenvinorFullVideoInstance.getInstance().showVideo(activity, "fv001", playListener)));
    }

    @Test
    public void drawAdLoadsShowsIntoItsContainerAndFollowsItsOwner() {
        // A ComponentActivity serves as the owner, so driving its lifecycle controller tests
        // whether the draw ad follows pause, resume and destroy.
        ActivityController<ComponentActivity> owner = Robolectric.buildActivity(ComponentActivity.class).setup();
        FrameLayout container = new FrameLayout(owner.get());
        BannerLoadDelegate loaded = new BannerLoadDelegate() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailed() {
                events.add("load failed");
            }
        };
        DrawDelegate delegate = new DrawDelegate() {
            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }

            @Override
            public void onPresent() {
                events.add("present");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }
        };
        // An unknown placement must report the load failure first and then fail the show, with
        // nothing presented.
        ToponDrawAd missing = new ToponDrawAd();
        assertEquals(Arrays.asList("load failed", "failed"), played(() -> {
            missing.load(app, "no_such_placement", loaded);
            // Idling between load and show runs the load's posted callbacks, so the show sees the
            // outcome of that load.
            shadowOf(Looper.getMainLooper()).idle();
            missing.show(owner.get(), container, "no_such_placement", delegate);
        }));

        ToponDrawAd drawAd = new ToponDrawAd();
        assertEquals(Arrays.asList("loaded", "present"), played(() -> {
            drawAd.load(app, "b_hd_native_01", loaded);
            shadowOf(Looper.getMainLooper()).idle();
            drawAd.show(owner.get(), container, "b_hd_native_01", delegate);
        }));
        // The ad view is found by its id inside the container, and its first child is clicked to
        // check that clicks reach the delegate.
        ViewGroup adView = container.findViewById(R.id.native_draw_ad_view);
        assertEquals(Arrays.asList("click"), played(() -> adView.getChildAt(0).performClick()));
        // Pausing and resuming the owner must pause and resume the loaded native ad.
        owner.pause();
        assertTrue(drawAd.nativeAd.isPaused());
        owner.resume();
        assertFalse(drawAd.nativeAd.isPaused());
        // After the owner is destroyed, a click on the old view must produce no event at all.
        owner.pause().stop().destroy();
        assertEquals(Arrays.asList(), played(() -> adView.getChildAt(0).performClick()));

        // a destroyed ad is not shown again; a later load answers its own delegate, and the next
        // show takes its ad
        BannerLoadDelegate reloaded = new BannerLoadDelegate() {
            @Override
            public void onLoaded() {
                events.add("reloaded");
            }

            @Override
            public void onFailed() {
                events.add("reload failed");
            }
        };
        ActivityController<ComponentActivity> next = Robolectric.buildActivity(ComponentActivity.class).setup();
        FrameLayout nextContainer = new FrameLayout(next.get());
        Runnable reloadAndShow = () -> {
            drawAd.load(app, "b_hd_native_01", reloaded);
            shadowOf(Looper.getMainLooper()).idle();
            drawAd.show(next.get(), nextContainer, "b_hd_native_01", delegate);
        };
        // Showing right after the destroy, with no new load, must only fail.
        assertEquals(Arrays.asList("failed"), played(() -> drawAd.show(next.get(), nextContainer, "b_hd_native_01", delegate)));
        assertEquals(Arrays.asList("reloaded", "present"), played(reloadAndShow));
        // The ad from the first reload is kept so the assertion below can check that the next
        // reload and show replaced it with a new object.
        NativeAd second = drawAd.nativeAd;
        assertEquals(Arrays.asList("reloaded", "present"), played(reloadAndShow));
        assertNotSame(second, drawAd.nativeAd);
    }
}
