/*
 * User account data: account code, channel id and registration time.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

public class UserInfoDto extends BaseModel {
    public String accountCode;
    public int putChannelId;
    public String registerTime;
}
