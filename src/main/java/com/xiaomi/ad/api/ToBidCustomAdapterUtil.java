/*
 * Reads from serverExtra the ad unit id to request and whether the native adapter takes the
 * template path.
 */
package com.xiaomi.ad.api;

import java.util.Map;

public class ToBidCustomAdapterUtil {

    /**
     * Checks "placementId" first, then the ad-unit key; a missing or non-String value falls
     * through to an empty string.
     */
    public static String getAdUnitId(Map<String, Object> serverExtra) {
        Object placementIdObj = serverExtra.get("placementId");
        if (placementIdObj instanceof String) {
            return (String) placementIdObj;
        }

        placementIdObj = serverExtra.get(ToBidCustomAdapterConstant.KEY_AD_UNIT_ID);
        if (placementIdObj instanceof String) {
            return (String) placementIdObj;
        }

        return "";
    }

    public static boolean isNativeExpress(Map<String, Object> serverExtra) {
        Object isNativeExpress = serverExtra.get(ToBidCustomAdapterConstant.KEY_NATIVE_EXPRESS_TYPE);
        // 未配置时默认走模板
        return isNativeExpress == null || (boolean) isNativeExpress;
    }
}
