package com.hd.hdadsdk.ad.addeep;

import android.app.Activity;

import com.hd.hdadsdk.ad.addeep.adtype.BannerAdTaKu;
import com.hd.hdadsdk.ad.addeep.adtype.BaseAd;
import com.hd.hdadsdk.ad.addeep.adtype.InterstitialAdTaKu;
import com.hd.hdadsdk.ad.addeep.adtype.NativeAdTaKu;
import com.hd.hdadsdk.ad.addeep.adtype.RewardAdTaKu;
import com.hd.hdadsdk.ad.addeep.adtype.SplashAdTaKu;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.ad.adinfo.ADManager;

/**
 * The ads of one screen on one league; the TopOn (TaKu) league is the one this SDK serves. Each
 * init builds the format's ad from the parameters that the callback sets (its holder loads it at
 * once when autoLoadWhenInit asks); the screen's lifecycle reaches the holders through the
 * screen's own TaKu manager.
 */
public class AdUnionManager {

    private final Activity activity;
    private final ADManager adManager = new ADManager();

    public AdUnionManager(Activity activity, String league) {
        this.activity = activity;
    }

    private BaseAd init(BaseAd ad, HdAdUnionCallback callback) {
        UnionAdBean bean = new UnionAdBean();
        if (callback != null) {
            callback.initDeepAdParams(bean);
        }
        ad.mUnionAdBean = bean;
        ad.initAd();
        return ad;
    }

    public BaseAd initBannerAd(HdAdUnionCallback callback) {
        return init(new BannerAdTaKu(activity, adManager, callback), callback);
    }

    public BaseAd initInterstitialAd(HdAdUnionCallback callback) {
        return init(new InterstitialAdTaKu(activity, adManager, callback), callback);
    }

    public BaseAd initNativeAd(HdAdUnionCallback callback) {
        return init(new NativeAdTaKu(activity, adManager, callback), callback);
    }

    public BaseAd initRewardAd(HdAdUnionCallback callback) {
        return init(new RewardAdTaKu(activity, adManager, callback), callback);
    }

    public BaseAd initSplashAd(HdAdUnionCallback callback) {
        return init(new SplashAdTaKu(activity, adManager, callback), callback);
    }

    public void onStart() {
        adManager.getTaKuManager().onStart();
    }

    public void onRestart() {
        adManager.getTaKuManager().onRestart();
    }

    public void onResume() {
        adManager.getTaKuManager().onResume();
    }

    public void onPause() {
        adManager.getTaKuManager().onPause();
    }

    public void onStop() {
        adManager.getTaKuManager().onStop();
    }

    public void onDestroy() {
        adManager.getTaKuManager().onDestroy();
    }
}
