/*
 * General setting identified by a code, holding an int and a string value.
 */
package cn.lanlelin.adunion.data;

import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

public class GeneralInfoDto extends BaseModel {
    public int code;
    public String title;
    public int intVal;
    public String strVal;
    public int startNum;
    public int endNum;

    public String[] readAsItems() {
        String adListKey = strVal;
        if (TextUtils.isEmpty(adListKey)) {
            return new String[0];
        }
        // Example: "a,b" gives [a, b]; split drops trailing empty items, so "a,b," also gives two.
        // Null or empty input gives an empty array.
        return adListKey.split(",");
    }

}
