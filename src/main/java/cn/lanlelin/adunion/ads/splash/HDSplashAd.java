/*
 * Contract each splash provider implements: load an ad into a container, report to a delegate,
 * then release it.
 */
package cn.lanlelin.adunion.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public interface HDSplashAd {

    void loadAd(Activity activity,TextView skipView, String adId,String adKey, ViewGroup container,SplashDelegate delegate);

    void destroy();
}
