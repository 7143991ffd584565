package adtrack;

import android.app.Activity;

import com.hd.hdadsdk.control.OperatePolicyLogControl;
import com.hdsdk.baselibrary.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the ads that the SDK shows by itself (14 floating icon, 15 floating banner) in the SDK's
 * ad log: an action (1 request, 3 show, 4 click, 6 loaded, 7 failure) of one ad, named by the id
 * made for it at its load, with its placement, eCPM and remark.
 */
public class AdTrackReporter {

    public static void report(Activity activity, int adType, int action, String adId, String placementId) {
        report(activity, adType, action, adId, placementId, 0, null);
    }

    public static void report(Activity activity, int adType, int action, String adId, String placementId, double ecpm) {
        report(activity, adType, action, adId, placementId, ecpm, null);
    }

    public static void report(Activity activity, int adType, int action, String adId, String placementId, double ecpm, String remark) {
        try {
            JSONObject log = new JSONObject();
            log.put("adType", adType);
            log.put("action", action);
            log.put("uuid", adId);
            log.put("adId", adId);
            log.put("leagueCodeId", placementId);
            log.put("ecpm", ecpm);
            log.put("remark", remark == null ? "" : remark);
            new OperatePolicyLogControl(activity).uploadAdLog(log, null);
        } catch (JSONException e) {
            LogUtil.e("HD_SDK_LOG_FLAG_AD", "ad track not reported: " + e.getMessage());
        }
    }

    public static void reportError(Activity activity, int adType, int action, String adId, String placementId, double ecpm, String message) {
        report(activity, adType, action, adId, placementId, ecpm, message);
    }
}
