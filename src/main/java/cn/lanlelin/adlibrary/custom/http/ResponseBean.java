package cn.lanlelin.adlibrary.custom.http;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * A failed request: the HTTP status (0 when no answer came) and the message or body.
 */
public class ResponseBean extends BaseModel {
    public int code;
    public String msg;

    public ResponseBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
