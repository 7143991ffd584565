/*
 * Drives each TaKu ad screen under Robolectric and checks what it shows. Each test opens a screen
 * with the shared open step, which runs setup and drains the main looper. It then clicks the
 * screen's load or play button and reads the outcome from the screen's log text view. The
 * inherited class and test setup start the backend stub and the ad SDK on the plain Application,
 * so backend checks only see requests made after that start. The banner test also waits on the
 * backend for the reports its click sends, and the splash test checks which screen it opens next.
 */
package com.hd;

import static com.hd.HdTestSupport.adLog;
import static com.hd.HdTestSupport.await;
import static com.hd.HdTestSupport.click;
import static com.hd.HdTestSupport.log;
import static com.hd.HdTestSupport.open;
import static com.hd.HdTestSupport.point;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hd.hdadsdk.manager.router.UploadPLMessage;
import com.hd.hdadsdk.control.OperatePolicyLogControl;
import com.hd.hdsdktest.R;
import com.hd.sdktest.MainTempActivity;
import com.hd.sdktest.adact.ADBannerTaKuActivity;
import com.hd.sdktest.adact.ADInterstitialTaKuActivity;
import com.hd.sdktest.adact.ADNativeTaKuActivity;
import com.hd.sdktest.adact.ADRewardTaKuActivity;
import com.hd.sdktest.adact.ADSplashTaKuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 to 6: each TaKu screen loads its ad through the SDK and the TopOn host, and shows it. */
@RunWith(RobolectricTestRunner.class)
public class TaKuScreensTest extends HdTestSupport {

    /**
     * The banner and native screens both render their ad into this container, and the tests read
     * the ad as its children.
     */
    private static ViewGroup container(Activity screen) {
        return screen.findViewById(R.id.banner_ad_container);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_ad_title)).getText().toString();
    }

    @Test
    public void bannerLoadsIntoItsContainerAndReportsTheClick() {
        Activity screen = open(ADBannerTaKuActivity.class).get();
        assertEquals("TaKu 横幅广告", title(screen));
        click(screen, R.id.btn_load);
        assertTrue(log(screen), log(screen).contains("横幅广告加载成功"));
        assertTrue(log(screen), log(screen).contains("横幅广告展示成功:placementId=b_hd_banner_01"));
        // The banner is the container's first child, and its own first child takes the click; the
        // cast throws ClassCastException if that child is not a ViewGroup.
        ViewGroup banner = (ViewGroup) container(screen).getChildAt(0);
        banner.getChildAt(0).performClick();
        // A direct performClick does not drain the looper the way click does, so idle runs here
        // before the log is read.
        HdTestSupport.idle();
        assertTrue(log(screen), log(screen).contains("横幅广告被点击了"));
        // await polls the backend for up to 5 s. A point report with code 30301 and an ad log
        // whose body carries action 4 must both arrive, or the test fails on the timeout.
        await(UploadPLMessage.PATH, point("30301"));
        await(OperatePolicyLogControl.PATH, adLog(4));
    }

    @Test
    public void interstitialPlaysFullScreenAndCloses() {
        Activity screen = open(ADInterstitialTaKuActivity.class).get();
        assertEquals("TaKu 插屏广告", title(screen));
        click(screen, R.id.btn_play);
        // The log is read once after the single click, so the show line and the close line must
        // both be there once the looper has drained.
        String log = log(screen);
        assertTrue(log, log.contains("插屏广告展示"));
        assertTrue(log, log.contains("关闭"));
    }

    @Test
    public void nativeRendersIntoTheContainer() {
        Activity screen = open(ADNativeTaKuActivity.class).get();
        assertEquals("TaKu 原生广告", title(screen));
        click(screen, R.id.btn_play);
        assertTrue(log(screen), log(screen).contains("TK原生广告展示：placementId=b_hd_native_01"));
        // Any child in the container counts as the rendered native ad.
        assertTrue(container(screen).getChildCount() > 0);
    }

    @Test
    public void rewardPlaysAndRewards() {
        Activity screen = open(ADRewardTaKuActivity.class).get();
        assertEquals("加载激励广告", ((TextView) screen.findViewById(R.id.btn_load)).getText().toString());
        click(screen, R.id.btn_load);
        // Load and play are separate clicks, and each drains the looper, so the play finds the ad
        // already loaded.
        click(screen, R.id.btn_play);
        String log = log(screen);
        assertTrue(log, log.contains("激励广告开始播放"));
        assertTrue(log, log.contains("收到下发奖励"));
        assertTrue(log, log.contains("激励广告被关闭"));
    }

    @Test
    public void splashShowsThenOpensTheMainScreen() {
        Activity screen = open(ADSplashTaKuActivity.class).get();
        click(screen, R.id.btn_play);
        assertTrue(log(screen), log(screen).contains("开屏广告展示成功"));
        assertTrue(log(screen), log(screen).contains("开屏广告被关闭"));
        // getNextStartedActivity returns null if the splash started nothing, and the next line
        // would then throw.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTempActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
