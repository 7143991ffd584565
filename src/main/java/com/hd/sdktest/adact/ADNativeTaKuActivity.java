/*
 * Sets up a TopOn native ad on the shared ad test screen. onCreate relabels the buttons and
 * creates an AdUnionManager for "TopOn". The initNativeAd callback fills the native bean with the
 * container, a pixel size and the auto-load flags. Each lifecycle callback calls super, then
 * MainADSDK, then the manager. The load button calls loadAd and the play button calls showAd.
 */
package com.hd.sdktest.adact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.anythink.nativead.api.ATNativeAdView;
import com.hd.hdadsdk.ad.addeep.AdUnionManager;
import com.hd.hdadsdk.ad.addeep.adtype.BaseAd;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdsdktest.R;
import com.hdsdk.baselibrary.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class ADNativeTaKuActivity extends ADBaseActivity implements View.OnClickListener {

    private ViewGroup adContainer;
    private AdUnionManager mAdManager;
    private BaseAd nativeAd;

    @Override
    public int getContentLayout() {
        return R.layout.activity_ad_act;
    }

    @Override
    public String getAdTitle() {
        return "TaKu 原生广告";
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.banner_ad_container);
        mBtnLoad.setText("加载TK原生广告");
        mBtnPlay.setText("播放TK原生广告");

        mBtnLoad.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        // 创建代理类
        mAdManager = new AdUnionManager(this, "TopOn");
        // The callback is where the UnionAdBean gets its native settings before the ad is built.
        nativeAd = mAdManager.initNativeAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean unionAdBean) {
                ATNativeAdView atNativeAdView = (ATNativeAdView) findViewById(R.id.at_native_ad_view);
                unionAdBean.nativeBean.fatherLayout = adContainer;
                Map<String, Object> map = new HashMap<>();
                // The width is the full screen width and the height is half the screen height.
                // Example: a 1080 x 2340 px screen gives 1080 x 1170 px, where integer division
                // drops any odd pixel.
                map.put("key_width", ScreenUtil.getScreenWidth(ADNativeTaKuActivity.this));
                map.put("key_height", ScreenUtil.getScreenHeight(ADNativeTaKuActivity.this) / 2);
                unionAdBean.nativeBean.adSizeOptions = map;
                // 初始化时自动加载
                unionAdBean.autoLoadWhenInit = true;
                // 展示后自动加载
                unionAdBean.autoLoadAfterShow = true;

            }
        });
        // Routes ad log output into the base screen's text view.
        nativeAd.setTVShowLog(mTVShowLog);
    }

    @Override
    public void initCheckBox() {
    }

    @Override
    public void onCheckedChangedLoad(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the toggle onto the auto-load checkbox.
        mCbAutoLoad.setChecked(isChecked);
    }

    @Override
    public void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the toggle onto the auto-show checkbox.
        mCbAutoShow.setChecked(isChecked);
    }

    @Override
    public void onResume() {
        // Runs super, then the global SDK, then this manager, matching the other lifecycle
        // methods.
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
        // The manager is told last, after the global SDK has handled the destroy.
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
        // The load button requests a native ad and the play button shows the loaded one. Other
        // views do nothing.
        if (v == mBtnLoad) {
            nativeAd.loadAd();
        } else if (v == mBtnPlay) {
            nativeAd.showAd();
        }
    }
}
