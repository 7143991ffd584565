/*
 * Request payload carrying a type code and a registration time.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

public class AdunionParamDataDto extends BaseModel {
    public Integer type;
    public String registerTime;
}
