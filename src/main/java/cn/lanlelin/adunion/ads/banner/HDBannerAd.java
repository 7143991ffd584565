/*
 * Common contract for banner implementations: preload fetches an ad and reports through
 * BannerLoadDelegate, show attaches it to a container, and destroy releases it.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.lanlelin.adunion.UnionBanner;

public interface HDBannerAd {
    void preload(Activity activity, String codeId, BannerLoadDelegate callBack);

    void show(Activity activity, ViewGroup container, String transitionId, UnionBanner.Delegate d);

    void destroy();
}
