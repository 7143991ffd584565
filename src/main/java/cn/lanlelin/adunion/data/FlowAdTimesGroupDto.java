/*
 * Hourly or daily play-limit group keyed by ad type and league type, with floor, ceiling and an
 * exclusion string.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * 广告播放 时/日 限制
 *
 */
public class FlowAdTimesGroupDto extends BaseModel {
    public int adType;
    public int leagueType;
    public String name;
    public String adTimesExclude;
    public int adTimesFloor;
    public int adTimesCeil;
}
