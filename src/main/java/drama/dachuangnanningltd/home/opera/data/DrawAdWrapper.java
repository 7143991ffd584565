/*
 * Holds one draw ad for a list item along with public shown, paused and destroyed flags. Those
 * flags decide whether the item may be shown again and whether pause or resume calls reach the ad.
 * A failed show clears hasShow so the item can be shown later.
 */
package drama.dachuangnanningltd.home.opera.data;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import cn.lanlelin.adunion.ads.banner.ToponDrawAd;
import cn.lanlelin.adunion.delegate.DrawDelegate;
import cn.lanlelin.adlibrary.custom.bean.BaseModel;

import drama.dachuangnanningltd.home.util.ErrorLog;

/**
 * Description : 信息流Model
 */
public class DrawAdWrapper extends BaseModel {

    public ToponDrawAd mDrawAd;

    public boolean hasShow = false;
    public boolean hasPause;
    public boolean isDestroy = false;

    public DrawAdWrapper(ToponDrawAd drawAd) {
        mDrawAd = drawAd;
    }

    /**
     * 是否可以重新展示信息流
     */
    public boolean canPerformShow() {
        // With hasShow true and isDestroy false this returns false; either flag alone permits a
        // new show.
        return !hasShow || isDestroy;
    }

    /**
     * 展示信息流广告
     */
    public void showDrawAd(Activity activity, ViewGroup container, String placementId) {
        if (mDrawAd != null) {
            mDrawAd.show(activity, container, placementId, new DrawDelegate() {
                @Override
                public void onAdFailed(String s) {
                    // Resetting on failure lets canPerformShow allow another attempt.
                    hasShow = false;
                }
            });
        } else {
            ErrorLog.print("本条数据的ToponDrawAd是空的");
        }
    }

    /**
     * 暂停播放广告
     */
    public void pauseDrawAd() {
        // Skips ads that were never shown and avoids pausing twice.
        if (mDrawAd == null || !hasShow || hasPause) {
            return;
        }
        mDrawAd.pause();
        hasPause = true;
    }

    /**
     * 恢复播放广告
     */
    public boolean resumeDrawAd() {
        // hasPause is not checked, so resume is called even on a running ad; true means the call
        // reached the ad.
        if (mDrawAd == null || !hasShow) {
            return false;
        }
        mDrawAd.resume();
        hasPause = false;
        return true;
    }

    /**
     * 销毁广告
     */
    public void destroyDrawAd(LifecycleOwner owner) {
        if (mDrawAd == null) {
            return;
        }
        // None of the wrapper's flags change here.
        mDrawAd.onDestroy(owner);
    }
}
