/*
 * Robolectric tests of the ad SDK's start, its refused loads, its reports to the backend and its
 * lifecycle handling, built on the HdTestSupport helpers. Most tests open a sample screen, click
 * its buttons, and read the screen's log or wait for requests recorded at a backend path. Several
 * tests change global statics (the init flag, format switches, the waterfall property, the custom
 * channel). The first three are set back in finally blocks so later tests are not affected.
 */
package com.hd;

import static com.hd.HdTestSupport.adLog;
import static com.hd.HdTestSupport.await;
import static com.hd.HdTestSupport.click;
import static com.hd.HdTestSupport.idle;
import static com.hd.HdTestSupport.log;
import static com.hd.HdTestSupport.open;
import static com.hd.HdTestSupport.point;
import static com.hd.HdTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.host.TopOnHost;
import com.hd.hdadsdk.ad.addeep.AdUnionManager;
import com.hd.hdadsdk.ad.addeep.adtype.BaseAd;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.anythink.network.toutiao.TTATInitManager;
import com.hd.hdadsdk.ad.adinfo.taku.ATNativeHd;
import com.hd.hdadsdk.ad.adinfo.taku.ToponManager;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.control.OperatePolicyLogControl;
import com.hd.hdadsdk.group.ToponGroupManager;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdadsdk.manager.ChannelInfoV2Manager;
import com.hd.hdadsdk.manager.router.UploadPLMessage;
import com.hd.hdsdktest.R;
import com.hd.sdktest.adact.ADBannerTaKuActivity;
import com.hd.sdktest.adact.ADInterstitialTaKuActivity;
import com.hd.sdktest.adact.ADNativeTaKuActivity;
import com.hd.sdktest.adact.ADRewardTaKuActivity;
import com.hd.sdktest.adact.ADSplashTaKuActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 1, 7, 8 and 9 of the ad SDK, and the rules that its loads and reports rest on. */
@RunWith(RobolectricTestRunner.class)
public class HdAdSdkTest extends HdTestSupport {

    /**
     * Reads a private field declared on cls itself; inherited fields are not searched. The value
     * is cast to whatever type the caller assigns it to, so a wrong type fails at the caller.
     */
    private static <T> T field(Object owner, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) f.get(owner);
        return value;
    }

    @Test
    public void initStartsTopOnAndPushesTheCustomMap() {
        // Cleared before init, so this test runs the TopOn start from the not-initialised state.
        ToponManager.isInitialized = false;
        MainADSDK.init(RuntimeEnvironment.getApplication());
        assertTrue(MainADSDK.isIsInit());
        assertEquals("a_hd_app_01", TopOnHost.appId());
        assertEquals("hd_official_01", TopOnHost.customMap().get("sub_channel"));
        assertTrue(TTATInitManager.getInstance().getTtCustomController().alist());
        assertTrue(GlobalSetting.isEnableCollectAppInstallStatus());
        // Init reports code 20000 and then 20001 to the upload path; await blocks until a matching
        // request is recorded.
        await(UploadPLMessage.PATH, point("20000"));
        await(UploadPLMessage.PATH, point("20001"));
        // the channel info's flow groups follow when the backend has answered
        until("flow groups", () -> "high".equals(TopOnHost.customMap().get("flow_group_level")));
        assertEquals("hd_official", TopOnHost.customMap().get("channel"));
    }

    @Test
    public void loadBeforeTheSdkStartsReportsSdkNotInit() throws Exception {
        // Forces the started flag off so the load sees an unstarted SDK. The finally block sets it
        // back for the tests that follow.
        Field isInit = MainADSDK.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        try {
            Activity screen = open(ADRewardTaKuActivity.class).get();
            click(screen, R.id.btn_load);
            // The full log is passed as the assertion message, so a failure shows what the screen
            // actually wrote.
            assertTrue(log(screen), log(screen).contains("10001:广告SDK还未初始化"));
        } finally {
            isInit.set(null, true);
        }
    }

    @Test
    public void placementWithoutWaterfallEntryLogsTheLoadError() {
        // An empty waterfall gives the placement no entry, so opening the screen fails its load.
        // The property is cleared in finally.
        System.setProperty(TopOnHost.WATERFALL_PROPERTY, "src/test/resources/com/hd/empty_waterfall.json");
        try {
            Activity screen = open(ADInterstitialTaKuActivity.class).get();
            assertTrue(log(screen), log(screen).contains("No fill: placement b_hd_interstitial_01 has no waterfall entry"));
        } finally {
            System.clearProperty(TopOnHost.WATERFALL_PROPERTY);
        }
    }

    @Test
    public void adsDisabledForTheUserBlockTheRewardLoad() {
        // commit() stores the flag synchronously, so it is in place before the screen opens and
        // loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("hdsdk_user", Context.MODE_PRIVATE)
                .edit().putInt("disable_request_ads", 1).commit();
        Activity screen = open(ADRewardTaKuActivity.class).get();
        assertEquals("先休息一会儿，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(log(screen), log(screen).contains("10007:用户已禁用广告"));
        // The refusal happens before any load, so no load-success line may appear.
        assertFalse(log(screen).contains("激励广告加载成功"));
    }

    @Test
    public void switchedOffFormatReportsItsSwitch() {
        AdSwitch.atRewardSwitch = false;
        try {
            Activity screen = open(ADRewardTaKuActivity.class).get();
            assertTrue(log(screen), log(screen).contains("Topon激励广告功能已关闭"));
        } finally {
            AdSwitch.atRewardSwitch = true;
        }
    }

    @Test
    public void adEventsReachTheBackend() throws Exception {
        // Waits for the scene keys to arrive, so the banner's show report can name its scene.
        until("ad scenes", () -> ChannelInfoV2Manager.adKeyListMap.containsKey("tp001"));
        Activity banner = open(ADBannerTaKuActivity.class).get();
        await(UploadPLMessage.PATH, point("30101"));
        await(UploadPLMessage.PATH, r -> "30002".equals(r.params.get("code")) && r.params.get("data").contains("首页横幅"));
        // the ad log carries the custom map that ToponManager pushed to TopOn, flow groups included
        JSONObject groupMap = new JSONObject(new JSONObject(
                await(OperatePolicyLogControl.PATH, adLog(1)).get(0).body).getString("toponSaveGroupMap"));
        // groupMap comes from parsing twice: first the request body, then its "toponSaveGroupMap"
        // value, which is itself a JSON string.
        assertEquals("hd_official", groupMap.getString("channel"));
        assertEquals("high", groupMap.getString("flow_group_level"));
        await(OperatePolicyLogControl.PATH, adLog(6));
        await(OperatePolicyLogControl.PATH, adLog(3));
        // The container's first child is the ad view; its own first child is the click target.
        ViewGroup ad = (ViewGroup) ((ViewGroup) banner.findViewById(R.id.banner_ad_container)).getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(0).performClick();
        // the second click on the same show counts 2
        await(UploadPLMessage.PATH, r -> "30301".equals(r.params.get("code")) && r.params.get("data").contains("\"click_times\":2"));
        await(OperatePolicyLogControl.PATH, adLog(4));

        Activity reward = open(ADRewardTaKuActivity.class).get();
        // Playing the reward brings another set of show and reward reports, plus ad-log types 2, 8
        // and 9.
        click(reward, R.id.btn_play);
        await(UploadPLMessage.PATH, point("30201"));
        await(UploadPLMessage.PATH, point("30401"));
        await(OperatePolicyLogControl.PATH, adLog(2));
        await(OperatePolicyLogControl.PATH, adLog(8));
        await(OperatePolicyLogControl.PATH, adLog(9));
    }

    @Test
    public void rewardPlayedBeforeItIsReadyLoadsThenShows() {
        Activity screen = open(ADRewardTaKuActivity.class).get();
        // the first play uses up the loaded ad; the second finds none, loads one and shows it
        screen.findViewById(R.id.btn_play).performClick();
        screen.findViewById(R.id.btn_play).performClick();
        idle();
        assertTrue(log(screen), log(screen).contains("10005:广告未就绪，开始加载"));
        // Counts reward lines as pieces minus one; for example, a log with two reward lines
        // between other text splits into three pieces, giving 2.
        assertEquals(log(screen), 2, log(screen).split("收到下发奖励").length - 1);
        // with the format switched off, the ad loaded after the last close plays and the reload is
        // refused; a play whose load is refused leaves no show waiting for a later load
        AdSwitch.atRewardSwitch = false;
        screen.findViewById(R.id.btn_play).performClick();
        idle();
        screen.findViewById(R.id.btn_play).performClick();
        AdSwitch.atRewardSwitch = true;
        // With the switch back on, a manual load runs. A count of exactly 3 then shows that the
        // play refused earlier was not kept and shown once this load ended.
        screen.findViewById(R.id.btn_load).performClick();
        idle();
        assertEquals(log(screen), 3, log(screen).split("收到下发奖励").length - 1);
    }

    @Test
    public void bannerWithoutAContainerReportsTheMissingView() {
        Activity screen = open(ADBannerTaKuActivity.class).get();
        List<Object> errors = new ArrayList<>();
        // This banner gets no container view, so its load stops at once with a missing-view error.
        BaseAd banner = new AdUnionManager(screen, "TopOn").initBannerAd(new HdAdUnionCallback() {
            @Override
            public void onDeepAdLoadError(Object error, String placementId, UnionAdBean adBean, boolean isAuto) {
                errors.add(error);
            }
        });
        banner.loadAd();
        assertEquals(Arrays.asList("载体view缺失"), errors);
    }

    @Test
    public void screenLifecycleReachesTheHolders() throws Exception {
        ActivityController<ADSplashTaKuActivity> splash = open(ADSplashTaKuActivity.class);
        // Pausing before the play lets the splash load while the screen is in the background,
        // without showing it.
        splash.pause();
        click(splash.get(), R.id.btn_play);
        assertFalse(log(splash.get()), log(splash.get()).contains("开屏广告展示成功"));
        // the splash loaded in the background is shown when the screen is back
        splash.resume();
        idle();
        assertTrue(log(splash.get()), log(splash.get()).contains("开屏广告展示成功"));

        ActivityController<ADNativeTaKuActivity> nativeScreen = open(ADNativeTaKuActivity.class);
        click(nativeScreen.get(), R.id.btn_play);
        // Reaches the native holder through the screen's private "mAdManager" field and that
        // object's "adManager" field.
        Object manager = field(nativeScreen.get(), ADNativeTaKuActivity.class, "mAdManager");
        Object adManager = field(manager, manager.getClass(), "adManager");
        ATNativeHd holder = ((com.hd.hdadsdk.ad.adinfo.ADManager) adManager).getTaKuManager().getAtNativeHd();
        assertFalse(holder.getmNativeAd().isPaused());
        nativeScreen.pause();
        // Pausing the screen pauses the holder's native ad, and resuming it resumes the ad.
        assertTrue(holder.getmNativeAd().isPaused());
        nativeScreen.resume();
        assertFalse(holder.getmNativeAd().isPaused());
    }

    @Test
    public void autoLoadModeKeepsTheRewardFilledAndShowsIt() {
        Activity screen = open(ADRewardTaKuActivity.class).get();
        List<String> heard = new ArrayList<>();
        BaseAd reward = new AdUnionManager(screen, "TopOn").initRewardAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean adBean) {
                // The callback sets auto mode before the first load, so the manager starts filling
                // the placement without a load call.
                adBean.rewardBean.mIsAutoLoad = true;
            }

            @Override
            public void onDeepAdLoadSuccess(Object info, UnionAdBean adBean, boolean isAuto) {
                heard.add("loaded " + isAuto);
            }

            @Override
            public void onDeepRewarded(Object info, Object rewardInfo, UnionAdBean adBean, boolean isAuto) {
                heard.add("rewarded " + isAuto);
            }
        });
        // Lets the automatic load finish; that is the first "loaded true".
        idle();
        reward.loadAd();
        reward.showAd();
        idle();
        // a manual load is refused in auto mode; the show is rewarded and the placement filled again
        assertEquals(Arrays.asList("loaded true", "rewarded true", "loaded true"), heard);
    }

    @Test
    public void customMapTakesTheGivenChannelAndTheStoredSubChannel() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("hdsdk_user", Context.MODE_PRIVATE)
                .edit().putString("sub_channel_code", "stored_sub").commit();
        Map<String, Object> map = new HashMap<>();
        map.put("sub_channel", "given_sub");
        // The given channel wins over the default, while the stored sub channel replaces the one
        // already in the map.
        ToponGroupManager.createCustomMap(map, "given_channel");
        assertEquals("given_channel", map.get("channel"));
        assertEquals("stored_sub", map.get("sub_channel"));
        map.clear();
        // An empty channel falls back to the default channel name.
        ToponGroupManager.createCustomMap(map, "");
        assertEquals("hd_official", map.get("channel"));

        // a custom channel stays when the sub channel is set after it
        ToponGroupManager.setChannel("custom_channel");
        ToponGroupManager.setSubChannel("custom_sub");
        assertEquals("custom_channel", TopOnHost.customMap().get("channel"));
        // Resets the static custom channel so later tests build their map without it.
        Field customChannel = ToponGroupManager.class.getDeclaredField("customChannel");
        customChannel.setAccessible(true);
        customChannel.set(null, null);
    }
}
