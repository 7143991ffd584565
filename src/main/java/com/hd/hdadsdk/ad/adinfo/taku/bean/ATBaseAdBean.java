/*
 * Shared settings holder that every ad-type bean extends: ad key, placement and scenario ids, an
 * extra-parameter map, three auto-load/show flags, a custom show extension string and the ad's
 * ATAdInfo. Each field is written and read only through plain setters and getters, with no
 * validation or copying, so values stay exactly as the caller stored them. showCustomExt and
 * atAdInfo have package access, so classes in the same package can also reach them directly.
 */
package com.hd.hdadsdk.ad.adinfo.taku.bean;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATBaseAdBean {

    /**
     * adKey
     */
    private String adKey;

    /**
     * 广告位ID
     */
    private String placementId;

    /**
     * 场景ID
     */
    private String scenarioId;

    /**
     * 添加指定的参数
     */
    private Map<String, Object> map;

    /**
     * 初始化时自动加载
     */
    private boolean autoLoadWhenInit;
    /**
     * Show 成功后 是否自动重新 加载当前广告
     */
    private boolean autoLoadAfterShow;


    /**
     * 加载后是否自动显示广告
     */
    private boolean autoShowAfterLoad;

    /**
     * Taku showCustomExt
     */
    String showCustomExt;

    /**
     * 广告ATAdInfo
     */
    ATAdInfo atAdInfo;


    /**
     * 广告细分类型，默认为 1
     */
    private int adsSubdivisionType = 1;

    public String getAdKey() {
        return adKey;
    }

    /**
     * Returns 1 unless setAdsSubdivisionType has stored another value.
     */
    public int getAdsSubdivisionType() {
        return adsSubdivisionType;
    }

    public ATAdInfo getAtAdInfo() {
        return atAdInfo;
    }

    /**
     * Returns the same map instance given to setMap, so changes through either reference are
     * shared; null until set. ATSplashAdBean overrides this pair with its own field.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getShowCustomExt() {
        return showCustomExt;
    }

    /**
     * The three flags start false because they have no initialiser, and each changes only through
     * its setter.
     */
    public boolean isAutoLoadAfterShow() {
        return autoLoadAfterShow;
    }

    public boolean isAutoLoadWhenInit() {
        return autoLoadWhenInit;
    }

    public boolean isAutoShowAfterLoad() {
        return autoShowAfterLoad;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }


    /**
     * 设置广告细分类型
     * @param adsSubdivisionType 广告细分类型
     */
    public void setAdsSubdivisionType(int adsSubdivisionType) {
        // Any int is accepted; no range is checked.
        this.adsSubdivisionType = adsSubdivisionType;
    }

    public void setAtAdInfo(ATAdInfo atAdInfo) {
        this.atAdInfo = atAdInfo;
    }

    public void setAutoLoadAfterShow(boolean autoLoadAfterShow) {
        this.autoLoadAfterShow = autoLoadAfterShow;
    }

    public void setAutoLoadWhenInit(boolean autoLoadWhenInit) {
        this.autoLoadWhenInit = autoLoadWhenInit;
    }

    public void setAutoShowAfterLoad(boolean autoShowAfterLoad) {
        this.autoShowAfterLoad = autoShowAfterLoad;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setShowCustomExt(String showCustomExt) {
        this.showCustomExt = showCustomExt;
    }
}
