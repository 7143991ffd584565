/*
 * Play-interval group keyed by ad type and league type, with a floor and a ceiling.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * 广告播放时间间隔配置
 *
 */
public class FlowAdIntervalGroupDto extends BaseModel {
    public int adType;
    public int leagueType;
    public String name;
    public int adTimesFloor;
    public int adTimesCeil;

}
