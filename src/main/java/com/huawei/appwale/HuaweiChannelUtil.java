/*
 * Fetches the app-store referrer record for a package from the AppGallery content provider, caches
 * the raw value in shared preferences and turns it into a decoded JSON string. getReferrerEx is
 * the entry point. It tries the cache first, then the provider, and in non-release Huawei-channel
 * builds a built-in fallback. It saves whatever it ended with and hands that to parseReferrerEx.
 * Parsing changes shared global state, because a readable channelId overwrites AdConfig.appKey.
 */
package com.huawei.appwale;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.SpUtil;
import cn.lanlelin.adunion.util.AdConfig;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为渠道信息和attribution 归因信息获取工具
 */
public class HuaweiChannelUtil {

    private static final String TAG = "HuaweiChannelUtil";

    /**
     * Shared-preferences key under which the raw, still-encoded referrer value is cached.
     */
    private static final String KEY_CHANNEL_INFO = "KEY_HUAWEI_CHANNEL_INFO";
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * Column positions in the provider's cursor row; only INDEX_REFERRER_EX feeds the result, and
     * the others are only logged.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    private static final int INDEX_REFERRER_EX = 5;


    /**
     * 安全地解码 URL 编码的字符串，失败时返回 null
     */
    private static String decodeUrl(String url) {
        if (url == null) return null;
        String decode = null;
        try {
            // Any decoding exception, such as a malformed percent escape, is logged and yields
            // null instead of propagating.
            decode = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            AdLogger.i("decodeUrl error " + e.getMessage());
        }
        return decode;
    }

    /**
     * 获取 referrerex 参数
     */
    public static String getReferrerEx(Context context, String packageName) {
        // A cached non-empty value skips the provider query, and is decoded and parsed like a fresh one.
        String referrerEx = readFromSP();
        if (!TextUtils.isEmpty(referrerEx)) {
            return parseReferrerEx(referrerEx);
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(PROVIDER_URI);
            ContentResolver contentResolver = context.getContentResolver();
            // The package name is the only selection argument; projection, selection and sort
            // order are left null.
            String[] selectionArgs = {packageName};
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // If the cursor has no row, the getString calls below throw and the catch logs it,
                // leaving referrerEx as it was read from the cache.
                cursor.moveToFirst();
                AdLogger.i("packageName= " + packageName);
                // A row needs at least six columns, up to index 5, before any column is read;
                // fewer means the store does not provide the field.
                if (cursor.getColumnCount() > INDEX_REFERRER_EX) {
                    AdLogger.d(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    AdLogger.d(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    AdLogger.d(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    AdLogger.d(TAG, "trackId = " + cursor.getString(INDEX_TRACKID));
                    AdLogger.d(TAG, "referrerex = " + cursor.getString(INDEX_REFERRER_EX));
                    referrerEx = cursor.getString(INDEX_REFERRER_EX);
                } else {
                    AdLogger.i("AppGallery not support");
                }
            }
        } catch (Exception e) {
            AdLogger.i("query referrer failed." + e.getMessage());
        } finally {
            // The cursor is closed on every path, including after a query exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The fallback is used only when nothing was cached or returned, the build is not a
        // release build and AdConfig.accessChannelCode starts with huawei; it then follows the
        // same save and parse path as a real value.
        if (TextUtils.isEmpty(referrerEx)
                && !LibKit.isRelease()
                && AdConfig.accessChannelCode.startsWith("huawei")) {

            referrerEx = "%257B%2522reportCount%2522%253A-1%252C%2522contentId%2522%253A%252270075533%2522%252C%2522channelId%2522%253A%2522testchannel20240227%2522%252C%2522referrer%2522%253A%2522huaweiads_20240228152346100286949%2522%252C%2522channel%2522%253A%2522huaweiads%2522%252C%2522taskId%2522%253A%252242511984%2522%252C%2522campaignId%2522%253A%252229971889%2522%252C%2522corpId%2522%253A%25221250698106572381568%2522%252C%2522callback%2522%253A%252245063105%25252620240228152346100286949%2525261250698106572381568%252526contentId_70061289%2522%257D";
        }
        // The value is saved even when empty or null, so a later call whose cache read comes back
        // empty queries the provider again.
        saveToSP(context, referrerEx);
        return parseReferrerEx(referrerEx);
    }

    /**
     * Decodes the stored referrerEx and sets AdConfig.appKey from its channelId.
     */
    private static String parseReferrerEx(String referrerEx) {
        // Two decode passes, so the stored value is expected to be URL-encoded twice; a failure in
        // either pass gives null and the JSON step is skipped.
        String decode = decodeUrl(decodeUrl(referrerEx));
        if (!TextUtils.isEmpty(decode)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(decode);
                // getString throws when channelId is absent, and the catch swallows that, so
                // appKey keeps its old value; the other fields use opt and are only logged.
                String channelId = jsonObject.getString("channelId");
                AdLogger.i("json channelId = " + channelId);
                AdLogger.i("json callback = " + jsonObject.opt("callback"));
                AdLogger.i("json taskId = " + jsonObject.opt("taskId"));
                AdLogger.i("json campaignId = " + jsonObject.opt("campaignId"));
                AdLogger.i("json corpId = " + jsonObject.opt("corpId"));
                AdConfig.appKey = channelId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdLogger.i("referrer ex is: " + decode);
        // The decoded string is returned even when it is not valid JSON.
        return decode;
    }

    /**
     * 读取渠道信息
     */
    private static String readFromSP() {
        return SpUtil.getString(KEY_CHANNEL_INFO);
    }


    /**
     * 保存渠道信息
     */
    private static void saveToSP(Context context, String str) {
        SpUtil.putString(context, KEY_CHANNEL_INFO, str);
    }

}
