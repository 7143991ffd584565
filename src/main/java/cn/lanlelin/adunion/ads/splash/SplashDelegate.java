/*
 * Receives a splash outcome: dismissal with a platform number, or an error code and message.
 */
package cn.lanlelin.adunion.ads.splash;

public interface SplashDelegate {
    void onADDismissed(Integer platformId);
    void onError(int code,String msg);
}
