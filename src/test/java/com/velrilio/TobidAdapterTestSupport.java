package com.velrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import backend.BackendStub;
import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.R;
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
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdIdProvider;
import cn.lanlelin.adunion.util.HdtoarUtil;
import com.sd.lib.service.ServiceRegistry;
import drama.dachuangnanningltd.home.AdUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs the app's own Tobid ads (cn.lanlelin.adunion.ads.*Tobid*) for their placements (res/values/tobid.xml),
 * after the app's core start, with the host pointed at a waterfall that gives the placement the ad
 * sources of one case of src/test/resources/velrilio-adapters.json (or -2.json). The app's listeners are recorded
 * as each callback's name with its arguments (the eCPM of a show, the flag of a reward).
 */
public abstract class TobidAdapterTestSupport extends AdapterTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheAppsTobidAds() {
        startTobid(app);
    }

    /** The backend stand-in, the app's core start with its user and account, and the Tobid start. */
    public static void startTobid(Application app) {
        BackendStub.start();
        HdtoarUtil.initCore(app, app.getString(R.string.build_type));
        ServiceRegistry.registerImpl(AdUserInfo.class);
        AdConfig.baseUrl = app.getString(R.string.business_app_http);
        AdConfig.appId = app.getString(R.string.app_key);
        app.getSharedPreferences("adunion_account", Context.MODE_PRIVATE).edit()
                .putString("account_code", "code1").putString("account_id", "id1").commit();
        AdIdProvider.init(app);
    }

    /** Points the host at a waterfall file that gives the app's placement the sources of the case. */
    protected static void waterfall(String placementId, String caseName) {
        try {
            JSONObject cases = new JSONObject(new String(Files.readAllBytes(
                    Paths.get("src/test/resources/velrilio-adapters.json")), StandardCharsets.UTF_8));
            if (!cases.has(caseName)) {
                cases = new JSONObject(new String(Files.readAllBytes(
                        Paths.get("src/test/resources/velrilio-adapters-2.json")), StandardCharsets.UTF_8));
            }
            File file = File.createTempFile("waterfall", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), new JSONObject().put(placementId, cases.getJSONArray(caseName)).toString()
                    .getBytes(StandardCharsets.UTF_8));
            System.setProperty("velrilio.waterfall", file.getPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : 0;
            }
            StringBuilder event = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                event.append(':').append(arg instanceof Map ? ((Map<?, ?>) arg).get("ecpm")
                        : arg instanceof AdRewardVideo ? ((AdRewardVideo) arg).isRewarded() : arg);
            }
            events.add(event.toString());
            return null;
        });
    }

    /** Preloads the app's reward video. */
    protected TobidRewardVideoAd preloadReward(String caseName) {
        waterfall(AdIdProvider.getRewardAdId(), caseName);
        TobidRewardVideoAd ad = new TobidRewardVideoAd("");
        ad.preloadVideo(activity, null, listener(VideoPreLoadListener.class));
        idle();
        return ad;
    }

    /** Preloads, shows, clicks and plays the app's reward video. */
    protected void playReward(String caseName) {
        preloadReward(caseName).showVideo(activity, "rv001", null, listener(VideoPlayListener.class));
        idle();
        clickAd(content());
        playToEnd();
    }

    /** Loads the app's splash into a container. */
    protected FrameLayout loadSplash(String caseName) {
        waterfall(AdIdProvider.getAdId(), caseName);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new TobidSplashAd().loadAd(activity, null, null, "kp001", container, listener(SplashDelegate.class));
        idle();
        return container;
    }

    /** Loads the app's splash into a container, clicks it and lets it end. */
    protected FrameLayout playSplash(String caseName) {
        FrameLayout container = loadSplash(caseName);
        clickAd(container);
        playToEnd();
        return container;
    }

    protected TobidInteractionAd loadInterstitial(String caseName) {
        waterfall(AdIdProvider.getAdId(), caseName);
        TobidInteractionAd ad = new TobidInteractionAd();
        ad.loadAd(activity, "cp001", listener(FenvinorInterstitialAd.LoadDelegate.class));
        idle();
        return ad;
    }

    /** Loads, shows, clicks and plays the app's interstitial. */
    protected void playInterstitial(String caseName) {
        loadInterstitial(caseName).showAd(activity, "cp001", listener(VideoPlayListener.class));
        idle();
        clickAd(content());
        playToEnd();
    }

    /**
     * Preloads the app's native banner and, once loaded, shows it in a container as UnionBanner does,
     * then clicks it. Returns the container, which holds the banner's own wrapper.
     */
    protected FrameLayout showNative(String caseName) {
        waterfall(AdIdProvider.getBannerAdId(), caseName);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TobidNativeBannerAd ad = new TobidNativeBannerAd();
        ad.preload(activity, "", listener(BannerLoadDelegate.class));
        idle();
        ad.show(activity, container, "banner001", listener(UnionBanner.Delegate.class));
        idle();
        clickAd(container);
        idle();
        return container;
    }

    /** Preloads the app's reward video twice at once: the network's proxy writes its start line once. */
    protected void assertStartsItsSdkOnce(String caseName, String startLine) {
        preloadReward(caseName);
        preloadReward(caseName);
        assertEquals(Arrays.asList("onPreloadSuccess", "onPreloadSuccess"), events);
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains(startLine)).count());
    }

    /**
     * Waits (5 s at most) until the backend holds these of the app's reports: a Tobid report of an ad
     * type as "adType/action:eCPM" (a failed load as "adType/7:code|message"), a bid report as
     * "bid1:eCPM" (won) or "bid2:eCPM" (lost).
     */
    protected static void assertReports(String... expected) {
        long end = System.currentTimeMillis() + 5000;
        List<String> reports = new ArrayList<>();
        while (!reports.containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reports.clear();
            for (BackendStub.Request request : BackendStub.requests("/api/leagueReport")) {
                JSONObject body = parse(request.body);
                String action = body.optString("action");
                if ("20".equals(body.optString("leagueType"))) {
                    reports.add(body.optString("adType") + "/" + action + (body.has("ecpm") ? ":" + body.optString("ecpm") : "")
                            + ("7".equals(action) ? ":" + body.optString("remark") : ""));
                }
            }
            for (BackendStub.Request request : BackendStub.requests("/api/adInfoReport")) {
                JSONObject body = parse(request.body);
                reports.add("bid" + body.optString("action") + ":" + body.optJSONObject("adInfo").optString("eCPM"));
            }
        }
        assertTrue(reports + " lacks " + Arrays.toString(expected), reports.containsAll(Arrays.asList(expected)));
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
