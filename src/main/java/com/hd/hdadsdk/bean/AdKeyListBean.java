package com.hd.hdadsdk.bean;

/**
 * An ad scene: its key and its name.
 */
public class AdKeyListBean {
    public String adKey;
    public String adName;
}
