package com.xiaomi.ad.api;

/**
 * Keys read from serverExtra by ToBidCustomAdapterUtil.
 */
public class ToBidCustomAdapterConstant {

    /**
     * 小米平台给予的广告位 id
     */
    public static final String KEY_AD_UNIT_ID = "adUnitId";
    /**
     * 对应 serverExtra 中的 isNativeExpress 字段，表示广告是模板还是自渲染
     */
    public static final String KEY_NATIVE_EXPRESS_TYPE = "isNativeExpress";
}
