/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the SDK entry. Requests
 * made through it are answered by QMAdObject from the stand-in's data file.
 */
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMAdObject;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;
    private boolean personalRecommend = true;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.470";
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public QMConfig getConfig() {
        return config;
    }

    public IMultiAdRequest createAdRequest() {
        return QMAdObject::request;
    }
}
