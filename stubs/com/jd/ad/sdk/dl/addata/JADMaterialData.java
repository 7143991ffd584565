/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): one material (creative) of a
 * loaded native ad, read from the ad server's answer.
 */
package com.jd.ad.sdk.dl.addata;

import adsdk.PlainAds;

import org.json.JSONObject;

import java.util.List;

public class JADMaterialData {
    private final JSONObject data;

    public JADMaterialData(JSONObject data) {
        this.data = data;
    }

    public List<String> getImageUrls() {
        return PlainAds.strings(data.optJSONArray("images"));
    }

    public int getImageWidth() {
        return data.optInt("image_width");
    }

    public int getImageHeight() {
        return data.optInt("image_height");
    }

    public String getTitle() {
        return data.optString("title");
    }

    public String getDescription() {
        return data.optString("description");
    }

    public String getResource() {
        return data.optString("resource");
    }

    public int getMediaStyle() {
        return data.optInt("media_style");
    }

    public String getVideoUrl() {
        return data.optString("video_url");
    }

    public int getVideoDuration() {
        return data.optInt("video_duration");
    }

    public int getVideoResolutionWidth() {
        return data.optInt("video_width");
    }

    public int getVideoResolutionHeight() {
        return data.optInt("video_height");
    }
}
