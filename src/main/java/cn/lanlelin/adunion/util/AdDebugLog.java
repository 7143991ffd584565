/*
 * Sends the ad module's log lines to one tag, reads the channel fields from string resources, and
 * keeps the policy id and per-ad-id show data in the private preferences file "adunion_debug".
 * Play counts are stored under keys that embed today's date or the current hour, so a read in a
 * new day or hour finds no key and starts at 0 with no clean-up. Platform error toasts and
 * unrewarded-close records turn a league code into its display name through getLeagueTypeName.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The ad module's debug log, the app's channel, the ad policy id, and the per-ad-id play counts
 * and last show time that the layer limits read.
 */
public class AdDebugLog {
    private static final String TAG = "AdDebugLog";
    private static final String SP = "adunion_debug";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * A line kept for the record, logged at info level.
     */
    public static void record(String msg) {
        Log.i(TAG, msg);
    }

    public static String getChannelCode(Context context) {
        return context.getString(R.string.channel_code);
    }

    public static String getChannelName(Context context) {
        return context.getString(R.string.channel_name);
    }

    public static String getSubChannel(Context context) {
        return context.getString(R.string.sub_channel);
    }

    public static void savePolicyId(Context context, String policyId) {
        sp(context).edit().putString("policy_id", policyId).apply();
    }

    public static String getPolicyId(Context context) {
        return sp(context).getString("policy_id", null);
    }

    /**
     * Codes 1 to 8, 10 and 20 have a name; 9 and any other code get the default label, so
     * handleUnrewarded(9) still records a line.
     */
    public static String getLeagueTypeName(int leagueType) {
        switch (leagueType) {
            case 1:
                return "穿山甲";
            case 2:
                return "优量汇";
            case 3:
                return "Felink";
            case 4:
                return "Fenvinor";
            case 5:
                return "Ylb";
            case 6:
                return "穿山甲聚合";
            case 7:
                return "快手";
            case 8:
                return "TopOn";
            case 10:
                return "BeiZi";
            case 20:
                return "Tobid";
            default:
                return "未知";
        }
    }

    public static long getLastShowTime(Context context, String adId) {
        // A placement with no recorded show reads 0, the epoch, rather than a missing value.
        return sp(context).getLong("last_show_" + adId, 0);
    }

    public static int getDayWatchTimes(Context context, String adId) {
        return sp(context).getInt(dayKey(adId), 0);
    }

    public static int getHourWatchTimes(Context context, String adId) {
        return sp(context).getInt(hourKey(adId), 0);
    }

    /**
     * Removes only the current day's key; counts stored under earlier days' keys stay in the file.
     */
    public static void resetDayWatchTimes(Context context, String adId) {
        sp(context).edit().remove(dayKey(adId)).apply();
    }

    public static void resetHourWatchTimes(Context context, String adId) {
        sp(context).edit().remove(hourKey(adId)).apply();
    }

    private static String dayKey(String adId) {
        // The date suffix uses the device's default time zone. With adId "a1", every read on one
        // calendar day hits "day_a1_" plus the same eight digits, and the first read after
        // midnight builds a new key and returns 0.
        return "day_" + adId + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String hourKey(String adId) {
        // Same scheme at hour grain: ten digits ending in the hour, so a count stored at hour 09
        // is not found at hour 10.
        return "hour_" + adId + "_" + new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    public static void showTTErrorToast(int state, String platform) {
        showErrorToast("穿山甲", state, platform);
    }

    public static void showYLHErrorToast(int state, String platform) {
        showErrorToast("优量汇", state, platform);
    }

    public static void showYlbErrorToast(int state, String platform) {
        showErrorToast("Ylb", state, platform);
    }

    public static void showKuaishouErrorToast(int state, String platform) {
        showErrorToast("快手", state, platform);
    }

    /**
     * Shown in debug builds only.
     */
    private static void showErrorToast(String league, int state, String platform) {
        log(league + " error " + state + " " + platform);
        // The log line above is written in every build; only the toast depends on the debug flag,
        // and it is shown on LibKit's app context rather than on an activity.
        if (LibKit.isDebug()) {
            Toast.makeText(LibKit.getContext(), league + " " + platform + " error " + state, Toast.LENGTH_SHORT).show();
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Joins the code and the message with a space, so 404 and "timeout" log "404 timeout" at error
     * level.
     */
    public static void logError(int code, String msg) {
        logError(code + " " + msg);
    }

    /**
     * A reward video of the platform (7 Kuaishou, 2 GDT) was closed without its reward.
     */
    public static void handleUnrewarded(int leagueType) {
        record(getLeagueTypeName(leagueType) + " 激励视频未获得奖励就关闭");
    }
}
