/*
 * Callback reporting whether a banner preload succeeded or failed.
 */
package cn.lanlelin.adunion.ads.banner;

public interface BannerLoadDelegate {
    void onLoaded();

    void onFailed();
}
