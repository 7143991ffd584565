/*
 * Sets up a TopOn banner ad inside the shared ad test screen. onCreate relabels the base-class
 * buttons, creates an AdUnionManager for "TopOn" and fills the UnionAdBean in the initBannerAd
 * callback. That callback sets the container, the pixel size, the ad key and the auto-load flags.
 * Each lifecycle callback runs super first, then MainADSDK, then the manager. A click on the load
 * button requests a banner.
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
import com.hdsdk.baselibrary.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class ADBannerTaKuActivity extends ADBaseActivity implements View.OnClickListener {

    private ViewGroup adContainer;
    private AdUnionManager mAdManager;
    private BaseAd bannerAd;

    @Override
    public int getContentLayout() {
        return R.layout.activity_ad_act;
    }

    @Override
    public String getAdTitle() {
        return "TaKu 横幅广告";
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.banner_ad_container);
        mBtnLoad.setText("加载横幅广告");
        mBtnPlay.setText("播放横幅广告");

        mBtnLoad.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        // 创建代理类
        mAdManager = new AdUnionManager(this, "TopOn");
        // The callback receives the UnionAdBean to configure. adContainer is already assigned
        // above, so the fatherLayout set here is non-null whenever the layout has that view.
        bannerAd = mAdManager.initBannerAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean unionAdBean) {
                unionAdBean.bannerBean.fatherLayout = adContainer;
                // Worked example: at density 3.0 on a 1080 px wide screen, padx is 36. The width
                // is 1080 - 72 = 1008 px and the height is 60 dp = 180 px.
                int padx = ScreenUtil.dip2px(ADBannerTaKuActivity.this, 12.0F);
                Map<String, Object> map = new HashMap<>();
                map.put("key_width", getResources().getDisplayMetrics().widthPixels - padx * 2);
                map.put("key_height", ScreenUtil.dip2px(ADBannerTaKuActivity.this, 60.0F));
                unionAdBean.bannerBean.adSizeOptions = map;
                unionAdBean.mAdKey = "tp001";

                // 初始化时自动加载
                unionAdBean.autoLoadWhenInit = true;
                // 展示后自动加载
                unionAdBean.autoLoadAfterShow = true;
            }
        });
        // Routes the ad's log output into the base screen's text view.
        bannerAd.setTVShowLog(mTVShowLog);
    }

    @Override
    public void initCheckBox() {
    }

    @Override
    public void onCheckedChangedLoad(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the toggled state onto the auto-load checkbox.
        mCbAutoLoad.setChecked(isChecked);
    }

    @Override
    public void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked) {
        mCbAutoShow.setChecked(isChecked);
    }

    @Override
    public void onResume() {
        // Forwards the event to the global SDK first and then to this screen's ad manager. The
        // other lifecycle callbacks follow the same order.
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
        // Permission results go only to MainADSDK; the ad manager gets no call here.
        MainADSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Only the load button is handled here; a click on the play button matches no branch.
        if (v == mBtnLoad) {
            bannerAd.loadAd();
        }
    }
}
