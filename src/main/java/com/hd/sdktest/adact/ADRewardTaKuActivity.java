/*
 * Demo screen that loads and shows one rewarded ad when buttons are tapped. onCreate builds an
 * AdUnionManager, asks it for a reward ad, and fills that ad's request settings in the callback's
 * initDeepAdParams. The returned BaseAd is what the Load and Play buttons drive and what writes to
 * the inherited log view. Every lifecycle callback calls super first, then the static MainADSDK
 * hook, then the manager, so both get events in the order the activity does.
 */
package com.hd.sdktest.adact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.hd.hdadsdk.ad.addeep.AdUnionManager;
import com.hd.hdadsdk.ad.addeep.adtype.BaseAd;
import com.hd.hdadsdk.ad.addeep.bean.UnionAdBean;
import com.hd.hdadsdk.ad.addeep.callback.HdAdUnionCallback;
import com.hd.hdadsdk.main.MainADSDK;
import com.hd.hdsdktest.R;

import java.util.HashMap;
import java.util.Map;

public class ADRewardTaKuActivity extends ADBaseActivity implements View.OnClickListener {

    private AdUnionManager mAdManager;
    private BaseAd rewardAd;

    @Override
    public String getAdTitle() {
        return "TaKu 激励广告";
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_ad_act;
    }

    @Override
    public void initCheckBox() {

    }

    @Override
    public void onCheckedChangedLoad(CompoundButton buttonView, boolean isChecked) {
        // Echoes the new state back onto the inherited auto-load checkbox; no ad setting is
        // changed here.
        mCbAutoLoad.setChecked(isChecked);
    }

    @Override
    public void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked) {
        mCbAutoShow.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the inherited fields; taps on any other view do
        // nothing.
        if(v == mBtnLoad) {
            rewardAd.loadAd();
        }else if(v == mBtnPlay) {
            rewardAd.showAd();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBtnLoad.setText("加载激励广告");
        mBtnPlay.setText("播放激励广告");

        mBtnLoad.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);

        // The manager must exist before an ad is requested from it, and every lifecycle forward
        // below dereferences it after onCreate.
        mAdManager = new AdUnionManager(this, "TopOn");
        rewardAd = mAdManager.initRewardAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean adBean) {
                // Settings go into the bean handed to the callback: reward auto-load off, a fixed
                // user id and custom-data string as request options, and the init-time and
                // after-show auto-load flags on.
                adBean.rewardBean.mIsAutoLoad = false;
                Map<String, Object> optionsWhenRequest = new HashMap<>();
                optionsWhenRequest.put("user_id", "test_userid_001");
                optionsWhenRequest.put("user_custom_data", "test_userdata_001");
                adBean.rewardBean.optionsWhenRequest = optionsWhenRequest;
                adBean.autoLoadWhenInit = true;
                adBean.autoLoadAfterShow = true;
            }
        });

        rewardAd.setTVShowLog(mTVShowLog);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MainADSDK.onRestart();
        mAdManager.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        MainADSDK.onStart();
        mAdManager.onStart();
    }

    @Override
    public void onResume() {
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
    public void onStop() {
        super.onStop();
        MainADSDK.onStop();
        mAdManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainADSDK.onDestroy();
        mAdManager.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach only MainADSDK; the manager is not told.
        MainADSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
