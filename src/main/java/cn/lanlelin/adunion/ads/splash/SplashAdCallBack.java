/*
 * Callback pair without arguments; the splash classes here report through SplashDelegate instead.
 */
package cn.lanlelin.adunion.ads.splash;

public interface SplashAdCallBack {
    void onADDismissed();
    void onError();
}
