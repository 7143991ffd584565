/*
 * One price tier of an ad slot: ad and league type codes, an ad id, and limits on interval, daily
 * plays and hourly plays. The limit checks read the last-show time and the watch counters from
 * AdDebugLog, keyed by leagueCodeId, so tiers sharing an id share their counters. AdFlowVo uses
 * these checks to decide which tiers are usable and when to reset the counters.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;
import cn.lanlelin.adunion.util.AdDebugLog;

/**
 * 广告分层详细数据
 *
 */
public class FlowPolicyPriceDetailDto extends BaseModel {
    private int adType;
    private int leagueType;
    /** 广告ID*/
    public String leagueCodeId;
    public String price;
    public String debugMsg;
    /** 间隔时长比如 10秒，单位是秒*/
    public int intervalTime;
    /**
     * 每日播放限制
     */
    public int dailyLimit;
    /**
     * 每时播放限制
     */
    public int hourLimit;

    public int weight;

    public int getAdType() {
        return adType;
    }

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public int getLeagueType() {
        return leagueType;
    }

    public String getLeagueTypeName() {
        // Used by AdFlowVo to build its debug text for each tier.
        return AdDebugLog.getLeagueTypeName(leagueType);
    }

    public boolean isTTLeagueType() {
        return leagueType == 1;
    }

    public boolean isBeiziLeagueType() {
        return leagueType == 10;
    }


    public boolean isKuaishouLeagueType() {
        return leagueType == 7;
    }
    public boolean isFelinkLeagueType() {
        return leagueType == 3;
    }

    public boolean isFenvinorLeagueType() {
        return leagueType == 4;
    }

    public boolean isFullScreenVideoAdType() {
        return adType == 4;
    }

    public boolean isTTUnionLeagueType() {
        return leagueType == 6;
    }

    public boolean isYLHLeagueType() {
        return leagueType == 2;
    }

    public boolean isTopOnLeagueType() {
        return leagueType == 8;
    }

    public boolean isYlbLeagueType() {
        return leagueType == 5;
    }

    public boolean isRewardVideoAdType() {
        return adType == 5;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setLeagueType(int leagueType) {
        this.leagueType = leagueType;
    }

    public void setLeagueCodeId(String leagueCodeId) {
        this.leagueCodeId = leagueCodeId;
    }

    /** 表示没达到时间间隔,通过true ****/
    public boolean isIntervalTime(Context c) {
        // A value of zero or less turns the check off. Example: intervalTime 10 and the last show
        // 4000 ms ago gives 4000 < 10000, so true (still waiting).
        if(intervalTime>0) {
            long lastTime = AdDebugLog.getLastShowTime(c, leagueCodeId);
            long elapsed = System.currentTimeMillis() - lastTime;
            return elapsed<intervalTime*1000L;
        }
        return false;
    }


    /**
     * 是否播放达到单日最大值
     * @param context
     * @return
     */
    public boolean isWatchDayMaxTimes(Context context) {
        // A dailyLimit below 1 means no daily limit, so the result is false. Example: limit 3 with
        // 3 plays today gives true.
        if (isSupportDayMaxTimes()) {
            int watchNum = AdDebugLog.getDayWatchTimes(context, leagueCodeId);
            return watchNum >= dailyLimit;
        }
        return false;
    }

    /**
     * 是否播放达到单时段的最大值
     * @param context
     * @return
     */
    public boolean isWatchHourMaxTimes(Context context) {
        // A hourLimit below 1 means no hourly limit; otherwise the result is true once the count
        // reaches hourLimit.
        if (isSupportHourMaxTimes()) {
            // 单时段播放次数
            int watchNum =  AdDebugLog.getHourWatchTimes(context, leagueCodeId);
            return watchNum >= hourLimit;
        }
        return false;
    }

    /**
     * 支持单日播放限制
     * @return
     */
    public boolean isSupportDayMaxTimes() {
        return dailyLimit >= 1;
    }

    /**
     * 支持单时段播放最大值
     * @return
     */
    public boolean isSupportHourMaxTimes() {
        return hourLimit >= 1;
    }
}
