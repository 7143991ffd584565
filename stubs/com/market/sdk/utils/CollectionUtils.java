/*
 * Stand-in for the Xiaomi market SDK's collection helper (com.market.sdk.utils, not served by any
 * registry here), with the one member that the iQiyi native adapter calls.
 */
package com.market.sdk.utils;

import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
