/*
 * Test screen with four buttons for splash, interstitial, reward video and banner ads, using ad
 * keys read from the launching intent's extras. The first press creates the interstitial or banner
 * object, and later presses reuse it. onPause and onResume forward to the banner only, and
 * onDestroy destroys both objects and clears their fields. Splash opens WelcomeAdActivity and
 * reward video goes through AdInterceptUtil. The banner shows only when AdFlowManager returns flow
 * data for type 2.
 */
package cn.lanlelin.adunion.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.FenvinorInterstitialAd;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdInterceptUtil;

public class AppAdTestActivity extends AdBaseActivity
{
    public String interactionAdKey = null;
    public String bannerAdKey = null;
    public String rewardAdKey = null;

    public FenvinorInterstitialAd interstitialAd = null;
    public UnionBanner bannerAd =null;

    /**
     * 广告容器
     */
    public ViewGroup adContainer = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A key is null when the intent lacks that extra, and it is passed to the show methods
        // unchanged.
        interactionAdKey = getIntent().getStringExtra("EXTRA_INTERACTION_AD_KEY");
        bannerAdKey = getIntent().getStringExtra("EXTRA_BANNER_AD_KEY");
        rewardAdKey = getIntent().getStringExtra("EXTRA_REWARD_AD_KEY");

        setContentView(R.layout.hdtoar_activity_app_ad_test);
        adContainer = findViewById(R.id.flAdContainer);
        // Method references bind each button to its own handler, so the inherited onClick is never
        // used for these buttons.
        findViewById(R.id.btnSplashAd).setOnClickListener(this::openSplashAd);
        findViewById(R.id.btnInteractionAd).setOnClickListener(this::openInteractionAd);
        findViewById(R.id.btnRewardVideoAd).setOnClickListener(this::openRewardVideoAd);
        findViewById(R.id.btnBannerAd).setOnClickListener(this::openBannerAd);
    }

    @Override
    public void onDestroy()
    {
        // The superclass runs first and clears the handler. Each ad object is then destroyed and
        // its field set to null, so later null checks see no live ad.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroyBanner();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pause and resume reach only the banner that a button press has already created.
        if (bannerAd != null) {
            bannerAd.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    // 点击开屏广告
    private void openSplashAd(View v)
    {
        showSplashAd();
    }

    // 点击插屏广告
    private void openInteractionAd(View v)
    {
        showInterstitialAd(interactionAdKey);
    }

    // 点击激励视频广告
    private void openRewardVideoAd(View v)
    {
        showRewardVideoAd(rewardAdKey);
    }

    // 点击banner广告
    private void openBannerAd(View v)
    {
        showBannerAd(bannerAdKey);
    }

    public final void showSplashAd()
    {
        WelcomeAdActivity.start(this);
    }

    public final void showInterstitialAd(String adKey)
    {
        // Kept across presses, so repeated taps call showInterstitial on the same instance.
        if (interstitialAd == null) {
            interstitialAd = new FenvinorInterstitialAd();

        }
        interstitialAd.showInterstitial(this, adKey, null);
    }

    public final void showRewardVideoAd(String adKey)
    {
        AdInterceptUtil.showRewardVideo(this, adKey, null);
    }

    public final void showBannerAd(String adKey)
    {
        if (bannerAd == null) {
            bannerAd = new UnionBanner();
        }
        // Removes whatever an earlier press placed in the container before a new banner is
        // requested.
        adContainer.removeAllViews();
        AdFlowVo bannerVo = AdFlowManager.getInstance().getAdFlow(2);
        // With no flow data for type 2 nothing is shown, but the container has already been
        // emptied.
        if (bannerVo != null) {
            bannerAd.showBanner(this, bannerVo, adContainer, adKey, null);
        }
    }
}
