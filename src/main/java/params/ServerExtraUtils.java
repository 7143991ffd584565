package params;

import com.anythink.core.api.ATBaseAdAdapter;

import java.util.Map;

/**
 * Reads a custom network's server extras, as the TopOn dashboard sets them for the OPPO and
 * iQiyi adapters: "appId", "adUnitId", "unit_type" ("1" for a template ad) and "request_ad_num".
 */
public class ServerExtraUtils {

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_AD_UNIT_ID = "adUnitId";
    public static final String KEY_UNIT_TYPE = "unit_type";
    public static final String KEY_REQUEST_AD_NUM = "request_ad_num";

    /**
     * True when the app id or the ad unit id is missing; the adapter's load then fails with code
     * "-1".
     */
    public static boolean isInvalid(Map<String, Object> serverExtra, ATBaseAdAdapter adapter) {
        if (isEmpty(getAppId(serverExtra)) || isEmpty(getAdUnitId(serverExtra))) {
            adapter.notifyATLoadFail("-1", "AppId为空 或者 广告id为空");
            return true;
        }
        return false;
    }

    public static String getAppId(Map<String, Object> serverExtra) {
        return getString(serverExtra, KEY_APP_ID);
    }

    public static String getAdUnitId(Map<String, Object> serverExtra) {
        return getString(serverExtra, KEY_AD_UNIT_ID);
    }

    public static boolean isTemplateRender(Map<String, Object> serverExtra) {
        return "1".equals(getString(serverExtra, KEY_UNIT_TYPE));
    }

    /** The number of ads that one request asks for, 1 when it is not set. */
    public static int getRequestCount(Map<String, Object> serverExtra) {
        try {
            return Math.max(1, Integer.parseInt(getString(serverExtra, KEY_REQUEST_AD_NUM)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getString(Map<String, Object> serverExtra, String key) {
        Object value = serverExtra == null ? null : serverExtra.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
