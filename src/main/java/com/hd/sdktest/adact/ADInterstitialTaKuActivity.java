/*
 * Sets up a TopOn interstitial ad on the shared ad test screen. onCreate relabels the buttons,
 * creates an AdUnionManager for "TopOn" and configures the UnionAdBean in the initInterstitialAd
 * callback. It sets the interstitial bean's mIsAutoLoad to false and turns on load at init and
 * reload after show. Lifecycle events pass through MainADSDK and then the manager. The load and
 * play buttons call loadAd and showAd.
 */
package com.hd.sdktest.adact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.hd.hdadsdk.ad.addeep.AdUnionManager;
import com.hd.hdadsdk.ad.addeep.adtype.BaseAd;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdsdktest.R;

public class ADInterstitialTaKuActivity extends ADBaseActivity implements View.OnClickListener {

    private ViewGroup adContainer;
    private AdUnionManager mAdManager;
    private BaseAd interstitialAd;

    @Override
    public int getContentLayout() {
        return R.layout.activity_ad_act;
    }

    @Override
    public String getAdTitle() {
        return "TaKu 插屏广告";
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.banner_ad_container);
        mBtnLoad.setText("加载插屏广告");
        mBtnPlay.setText("播放插屏广告");

        mBtnLoad.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        // 创建代理类
        mAdManager = new AdUnionManager(this, "TopOn");
        interstitialAd = mAdManager.initInterstitialAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean unionAdBean) {
                // This per-type flag is false, while the two general auto-load flags below are
                // true. Both kinds of flag are set in this one callback.
                unionAdBean.interstitialBean.mIsAutoLoad = false;
                // 初始化时自动加载
                unionAdBean.autoLoadWhenInit = true;
                // 展示后自动加载
                unionAdBean.autoLoadAfterShow = true;
            }
        });
        // Sends the ad's log messages to the base screen's text view.
        interstitialAd.setTVShowLog(mTVShowLog);
    }

    @Override
    public void initCheckBox() {
    }

    @Override
    public void onCheckedChangedLoad(CompoundButton buttonView, boolean isChecked) {
        // Copies the toggle state to the auto-load checkbox.
        mCbAutoLoad.setChecked(isChecked);
    }

    @Override
    public void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked) {
        // Copies the toggle state to the auto-show checkbox.
        mCbAutoShow.setChecked(isChecked);
    }

    @Override
    public void onResume() {
        // The order is super, then the global SDK, then this screen's manager, the same as in the
        // other lifecycle methods.
        super.onResume();
        MainADSDK.onResume();
        mAdManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MainADSDK.onPause();
        mAdManager.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MainADSDK.onRestart();
        mAdManager.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainADSDK.onDestroy();
        mAdManager.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        MainADSDK.onStart();
        mAdManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        MainADSDK.onStop();
        mAdManager.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainADSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // The load button requests an ad and the play button shows it. Any other view is ignored.
        if (v == mBtnLoad) {
            interstitialAd.loadAd();
        } else if (v == mBtnPlay) {
            interstitialAd.showAd();
        }
    }
}
