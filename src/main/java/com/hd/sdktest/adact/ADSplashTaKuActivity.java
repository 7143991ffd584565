/*
 * Demo screen that loads and shows a splash ad inside a container view, then hands off to
 * MainTempActivity when the SDK fires its jump callback. onCreate locates the container and wires
 * the Load and Play buttons to the BaseAd from the manager's initSplashAd. It also supplies the
 * container, a fetch timeout and the auto-load flags through initDeepAdParams. Lifecycle events go
 * to super first, then MainADSDK, then the manager.
 */
package com.hd.sdktest.adact;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.hd.sdktest.MainTempActivity;

public class ADSplashTaKuActivity extends ADBaseActivity implements View.OnClickListener {

    private AdUnionManager mAdManager;
    private BaseAd splashAd;
    private ViewGroup adContainer;

    @Override
    public String getAdTitle() {
        return "TaKu 开屏广告";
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
        mCbAutoLoad.setChecked(isChecked);
    }

    @Override
    public void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked) {
        mCbAutoShow.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the inherited buttons; taps on any other view do
        // nothing.
        if(v == mBtnLoad) {
            splashAd.loadAd();
        }else if(v == mBtnPlay) {
            splashAd.showAd();
        }
    }

    /**
     * Silences the lint check that flags ids not found in the inflated layout, which here is the
     * container id.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the layout lacks this id, findViewById returns null and the callback hands a null
        // container to the splash bean. The lookup comes before initSplashAd so the callback never
        // reads an unassigned field if it runs during that call.
        adContainer = (ViewGroup) findViewById(R.id.banner_ad_container);

        mBtnLoad.setText("加载开屏广告");
        mBtnPlay.setText("播放开屏广告");

        mBtnLoad.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);

        mAdManager = new AdUnionManager(this, "TopOn");
        splashAd = mAdManager.initSplashAd(new HdAdUnionCallback() {
            @Override
            public void initDeepAdParams(UnionAdBean adBean) {
                adBean.splashBean.fatherLayout = adContainer;
                adBean.splashBean.fetchAdTimeout = 5000;
                adBean.autoLoadWhenInit = true;
                adBean.autoLoadAfterShow = true;
            }

            @Override
            public void onDeepJumpToMainAct() {
                // Calling finish() after starting the main screen removes this activity from the
                // back stack, so Back does not return to the splash.
                Intent intent = new Intent(ADSplashTaKuActivity.this, MainTempActivity.class);
                startActivity(intent);
                finish();
            }
        });

        splashAd.setTVShowLog(mTVShowLog);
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
        // Permission results reach only MainADSDK, not the manager.
        MainADSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
