/*
 * Splash ad holder: it adds the client container, a remove-on-close flag that starts true, a load
 * timeout, skip info and a map. Its getMap and setMap override the base pair with a private field
 * of its own. As a result, the inherited map field stays untouched for splash beans, and getMap
 * returns only what this class stored.
 */
package com.hd.hdadsdk.ad.adinfo.taku.bean;

import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashSkipInfo;

import java.util.Map;

public class ATSplashAdBean extends ATBaseAdBean{
    /**
     * 是否在调用CloseCallBack时移除显示Ad的容器。<br/>
     * true:移除<br/>
     * false:不移除
     */
    private boolean removeViewWhenCloseCallback = true;
    /**
     * 设置容器，使用者这边传进来的ViewGroup
     */
    private ViewGroup viewGroup;

    /**
     * 广告加载超时时间
     */
    private int fetchAdTimeout;

    private Map<String, Object> map;

    private ATSplashSkipInfo atSplashSkipInfo;

    public ATSplashSkipInfo getAtSplashSkipInfo() {
        return atSplashSkipInfo;
    }

    /**
     * Returns 0 until setFetchAdTimeout is called; no range is checked.
     */
    public int getFetchAdTimeout() {
        return fetchAdTimeout;
    }

    @Override
    public Map<String, Object> getMap() {
        return map;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public boolean isRemoveViewWhenCloseCallback() {
        return removeViewWhenCloseCallback;
    }

    public void setAtSplashSkipInfo(ATSplashSkipInfo atSplashSkipInfo) {
        this.atSplashSkipInfo = atSplashSkipInfo;
    }

    public void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    /**
     * Stores into this class's own map, never the inherited field.
     */
    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setRemoveViewWhenCloseCallback(boolean removeViewWhenCloseCallback) {
        this.removeViewWhenCloseCallback = removeViewWhenCloseCallback;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
