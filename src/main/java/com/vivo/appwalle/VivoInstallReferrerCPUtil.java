/*
 * Reads the install channel from a content provider's read_channel method and derives
 * AdConfig.appKey from it. readChannel returns the cached value when one exists. Otherwise it
 * calls the provider for the given package, unwraps the returned JSON, and caches a non-empty
 * result. parseReferrer URL-decodes the value, reads its install_referrer field as a query string,
 * and stores channel_id in AdConfig.appKey, but only while appKey is still empty.
 */
package com.vivo.appwalle;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.SpUtil;
import cn.lanlelin.adunion.util.AdConfig;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 用 CP 接入方式获取渠道来源
 */
public class VivoInstallReferrerCPUtil {

    /**
     * SpUtil key under which the unwrapped channel JSON is cached.
     */
    private static final String KEY_VIVO_CHANNEL_INFO = "KEY_VIVO_CHANNEL_INFO";

    /**
     * First value wins: once appKey is non-empty, later referrers are ignored, including a
     * different cached one.
     */
    private static void parseReferrer(String referrer) {
        if (!TextUtils.isEmpty(AdConfig.appKey)) {
            return;
        }

        if (!TextUtils.isEmpty(referrer)) {
            try {
                // The whole JSON string is URL-decoded before parsing, which also unescapes the
                // separators inside install_referrer.
                referrer = URLDecoder.decode(referrer, "utf-8");
                AdLogger.i("vivo channelId json: " + referrer);
                JSONObject jsonObject = new JSONObject(referrer);
                String installReferrer = jsonObject.getString("install_referrer");
                // A fixed scheme and host prefix lets Uri.parse treat install_referrer as a query.
                // For example, "a=1&channel_id=abc" yields appKey "abc". A missing
                // install_referrer makes getString throw, which is caught and leaves appKey
                // unchanged.
                Uri uri = Uri.parse("http://a.b.c?" + installReferrer);
                referrer = uri.getQueryParameter("channel_id");
                AdLogger.i("vivo channelId: " + referrer);
                AdConfig.appKey = referrer;
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.i("vivo channelId Exception: " + e);
            }
        }
    }

    public static String readChannel(Context context, String pkgName) {

        // A cached value is returned raw and still parsed, so appKey is set on each process start
        // without a provider call.
        String channelValue = readFromSP();
        if (!TextUtils.isEmpty(channelValue)) {
            parseReferrer(channelValue);
            return channelValue;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", pkgName);

            Uri uri = Uri.parse("content://com.bbk.appstore.provider.appstatus");
            // ContentResolver.call is synchronous. A missing provider or bad JSON throws and is
            // caught, leaving channelValue as it stood at that point.
            Bundle result = context.getContentResolver().call(uri, "read_channel", null, bundle);

            if (result != null) {
                channelValue = result.getString("channelValue");
                AdLogger.log("VivoChannelReader==>>readChannel()>>>channelValue:" + channelValue);
                JSONObject jsonObject = new JSONObject(channelValue);
                // optInt yields 0 when code is absent, so such a reply counts as success. A
                // missing value then gives an empty string, which is neither parsed nor cached.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    channelValue = jsonObject.optString("value");
                    AdLogger.log("VivoChannelReader==>>readChannel()>>>value:" + channelValue);
                } else {
                    channelValue = jsonObject.optString("message");
                    Log.i("appInfo", "message:"  + channelValue);
                    AdLogger.log("VivoChannelReader==>>readChannel()>>>message:" + channelValue);
                    // The error text is no channel: it is neither parsed nor cached.
                    channelValue = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a non-empty result is parsed and cached, so an empty or failed read calls the
        // provider again next time.
        if (!TextUtils.isEmpty(channelValue)) {
            parseReferrer(channelValue);
            saveToSP(context, channelValue);
        } else if (!LibKit.isRelease()) {
            // In non-release builds, when nothing was read and the access channel code starts with
            // "vivo", a fixed referrer is parsed into appKey and returned, but not cached.
            if (AdConfig.accessChannelCode.startsWith("vivo")) {
                channelValue = "{\n" +
                        "    \"referrer_click_timestamp_seconds\": \"1658541060088\",\n" +
                        "    \"install_referrer\": \"task_id%3Dafaf4f65f45f445d5f%26channel_id%3Dappstore_001%26request_id%3Dasdffsafsf54fasfsdfsdfsdfsdfsfadfs%26ad_id%3D125556454%26ext_info%3Dafasfasfsdfsdfsdfsdf%26\",\n" +
                        "    \"package_name\": \"com.dudu.flashlight\"\n" +
                        "}";
                parseReferrer(channelValue);
            }
        }
        return channelValue;
    }

    private static String readFromSP() {
        return SpUtil.getString(KEY_VIVO_CHANNEL_INFO);
    }

    private static void saveToSP(Context context, String content) {
        SpUtil.putString(context, KEY_VIVO_CHANNEL_INFO, content);
    }
}
