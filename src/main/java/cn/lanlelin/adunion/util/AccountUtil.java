/*
 * Keeps account fields and server-sent flags as strings in the private preferences file
 * "adunion_account", each under its own fixed key, with static getters and savers that all go
 * through sp and save. A getter returns null for a key that was never written. Each save uses
 * apply, so the write reaches disk in the background, while a read right after it in the same
 * process already sees the new value.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's account data and flags, kept in the app's preferences.
 */
public class AccountUtil {
    private static final String SP = "adunion_account";
    /**
     * Held only in memory for this run; the preferences key "channel" is written separately by
     * saveChannel.
     */
    private static String channel;

    /**
     * Looked up from the given context on each call; any context of the app reaches the same file
     * because the name and mode are fixed.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The channel computed in this run.
     */
    public static void setChannel(String channel) {
        AccountUtil.channel = channel;
    }

    public static void saveChannel(Context context, String channel) {
        save(context, "channel", channel);
    }

    /**
     * The saved channel, reported as the app-store channel.
     */
    public static String getAppStoreChannel(Context context) {
        // Reads the same "channel" key that saveChannel writes, so it stays null until saveChannel
        // has run once.
        return sp(context).getString("channel", null);
    }

    public static String getAccountId(Context context) {
        return sp(context).getString("account_id", null);
    }

    public static String getAccountCode(Context context) {
        return sp(context).getString("account_code", null);
    }

    public static void saveAccountCode(Context context, String accountCode) {
        save(context, "account_code", accountCode);
    }

    public static String getRegisterTime(Context context) {
        return sp(context).getString("register_time", null);
    }

    public static void saveRegisterTime(Context context, String registerTime) {
        save(context, "register_time", registerTime);
    }

    public static String getOaid(Context context) {
        return sp(context).getString("oaid", null);
    }

    public static void saveOaid(Context context, String oaid) {
        save(context, "oaid", oaid);
    }

    public static void saveRestrictLogin(Context context, String value) {
        save(context, "restrict_login", value);
    }

    public static void saveRequestAds(Context context, String value) {
        save(context, "request_ads", value);
    }

    public static void saveWithdrawalReview(Context context, String value) {
        save(context, "withdrawal_review", value);
    }
}
