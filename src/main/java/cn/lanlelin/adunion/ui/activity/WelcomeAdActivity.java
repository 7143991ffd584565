package cn.lanlelin.adunion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.FenvinorSplashAd;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.ads.splash.SplashAdCallBack;

/**
 * The welcome ad page: loads the ad configuration, shows the splash ad in its container, and
 * finishes when the ad is dismissed or fails.
 */
public class WelcomeAdActivity extends AdBaseActivity
{
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, WelcomeAdActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdtoar_activity_welcome_ad);
        ViewGroup container = findViewById(R.id.flSplashContainer);
        FenvinorSplashAd.initAndShowSplash(this, container, null, new SplashAdCallBack() {
            @Override
            public void onADDismissed()
            {
                finish();
            }

            @Override
            public void onError()
            {
                finish();
            }
        });
    }
}
