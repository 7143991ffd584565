/*
 * Mutable holder for one preload request: the source URL, how many bytes to fetch ahead, and the
 * request headers to send with it.
 */
package com.fl.saas.videocache;

import java.util.HashMap;
import java.util.Map;

public class VideoPreLoadModel {
    public int preLoadBytes;
    public String originalUrl;
    public Map<String, String> header;

    /**
     * Starts with an empty HashMap, so getHeader() is non-null unless setHeader or the
     * three-argument constructor is given null.
     */
    public VideoPreLoadModel(int preLoadBytes, String originalUrl) {
        this(preLoadBytes, originalUrl, new HashMap<>());
    }

    public Map<String, String> getHeader() {
        return this.header;
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    public int getPreLoadBytes() {
        return this.preLoadBytes;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPreLoadBytes(int preLoadBytes) {
        this.preLoadBytes = preLoadBytes;
    }

    /**
     * Keeps the header map as given, so later changes the caller makes to that map show through
     * this object.
     */
    public VideoPreLoadModel(int preLoadBytes, String originalUrl, Map<String, String> header) {
        this.preLoadBytes = preLoadBytes;
        this.originalUrl = originalUrl;
        this.header = header;
    }
}
