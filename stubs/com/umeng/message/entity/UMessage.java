/*
 * Stand-in for com.umeng.message.entity.UMessage of Umeng push (an AAR that no registry here serves):
 * a push message holding its raw JSON.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
