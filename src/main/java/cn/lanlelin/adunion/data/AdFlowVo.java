/*
 * Holds one ad slot's policy: ad and league type codes, a default ad id, three account flags and a
 * list of price tiers. Callers walk the tiers with getCurrentAdItem, or a plain list of ids with
 * getCurrentAdId. Both methods advance the same index field, so mixing them, or reusing an object
 * without setting index back, skips entries. When num is positive, hasNextAdItem and
 * isMaxNumberLayers stop the walk after num tiers. compatibleSplash turns a slot with no tiers
 * into a one-tier list, and resetLimitTimes clears the stored watch counters once every reachable
 * tier is blocked.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告分层配置
 *
 */
public class AdFlowVo extends BaseModel {
    private String uuid;
    /**
     * Compared against fixed codes by the is...AdType methods; a code that none of them lists
     * makes all of them return false.
     */
    public int adType;
    /**
     * Compared against fixed codes by the is...LeagueType methods; showErrorToast reacts to only
     * four of these codes.
     */
    public int leagueType;
    public String policyId;
    public String leagueCodeId;
    private String firstInsureId;
    private String secondInsureId;
    private int policyType;
    private Integer isCompliance;
    private Integer isSource;
    /**
     * Position shared by getCurrentAdId and getCurrentAdItem; nothing in this class sets it back
     * to 0.
     */
    public int index;
    /**
     * Largest number of tiers to try; zero or less means no limit (see isMaxNumberLayers).
     */
    private int num;
    private List<TxSdkUploadInfoData> list;
    /**
     * This flag and the next two treat 0 as allowed and any other value as blocked; saveFlags
     * stores all three as strings.
     */
    private int restrictLogin;
    private int requestAds;
    private int withdrawalReview;
    private List<FlowPolicyPriceDetailDto> priceDetailDtoList;
    /**
     * Optional ordered ids, tried before falling back to leagueCodeId.
     */
    public List<String> priceList;
    /**
     * Readable trace of the last choice, overwritten by each call to getCurrentAdId or
     * getCurrentAdItem.
     */
    public String debugMsg;

    public boolean isInterstitialAdType() {
        return adType == 6;
    }

    public boolean isDrawBannerAdType() {
        return adType == 3;
    }

    public boolean isMiniPrice() {
        return policyType == 1;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setList(List<TxSdkUploadInfoData> list) {
        this.list = list;
    }

    public String getUuid() {
        return uuid;
    }

    public List<TxSdkUploadInfoData> getList() {
        return list;
    }

    public boolean isTobidLeagueType() {
        return leagueType == 20;
    }

    public boolean isAllowAds() {
        return requestAds == 0;
    }

    public boolean isAllowWithdrawal() {
        return withdrawalReview == 0;
    }

    public boolean isTopOnLeagueType() {
        return leagueType == 8;
    }

    public boolean isKuaishouLeagueType() {
        return leagueType == 7;
    }

    public Integer getSource() {
        return isSource;
    }

    public boolean isSource() {
        return isSource != null && isSource == 1;
    }

    public Integer getCompliance() {
        return isCompliance;
    }

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    /**
     * Returns priceList[index] and advances index while entries remain; if the list is null, empty
     * or used up, every call returns leagueCodeId. Example: list [a, b] with index 0 gives a, then
     * b, then leagueCodeId.
     */
    public String getCurrentAdId() {
        if (priceList == null || priceList.isEmpty()) {
            debugMsg = "不保价，id= " + leagueCodeId;
            return leagueCodeId;
        }
        if(index<priceList.size()) {
            String currentId = priceList.get(index);
            debugMsg = String.format("第%s保价，id=%s ", index + 1, currentId);
            index++;
            return currentId;
        }
        debugMsg = "不保价，id= " + leagueCodeId;
        return leagueCodeId;
    }

    /**
     * 是否有下一个adId
     *
     * @param adId
     * @return
     */
    public boolean hasNextAdId(String adId) {
        // Requires a non-null leagueCodeId; returns false once getCurrentAdId has reached the
        // fallback id.
        return !leagueCodeId.equals(adId);
    }

    public boolean isTTUnionLeagueType() {
        return leagueType == 6;
    }

    public boolean isYLHLeagueType() {
        return leagueType == 2;
    }

    public boolean isBeiziLeagueType() {
        return leagueType == 10;
    }

    public boolean isFenvinorLeagueType() {
        return leagueType == 4;
    }

    public boolean isFullScreenVideoAdType() {
        return adType == 4;
    }

    public boolean isFelinkLeagueType() {
        return leagueType == 3;
    }

    public boolean isTTLeagueType() {
        return leagueType == 1;
    }

    public boolean isNativieBannerAdType() {
        return adType == 2;
    }

    public boolean isRewardVideoAdType() {
        return adType == 5;
    }

    public boolean isYlbLeagueType() {
        return leagueType == 5;
    }

    public void setAppointRewardId(String appointId) {
        // A null or empty id keeps the configured leagueCodeId.
        if (!TextUtils.isEmpty(appointId)) {
            this.leagueCodeId = appointId;
        }
    }

    public boolean isAllowLogin() {
        return restrictLogin == 0;
    }

    public void saveFlags(Context context) {
        AccountUtil.saveRestrictLogin(context, String.valueOf(restrictLogin));
        AccountUtil.saveRequestAds(context, String.valueOf(requestAds));
        AccountUtil.saveWithdrawalReview(context, String.valueOf(withdrawalReview));
    }

    public boolean hasFirstInsureId() {
        return !TextUtils.isEmpty(firstInsureId);
    }

    public boolean hasSecondInsureId() {
        return !TextUtils.isEmpty(secondInsureId);
    }

    public String getFirstInsureId() {
        return firstInsureId;
    }

    public String getSecondInsureId() {
        return secondInsureId;
    }

    /**
     * Returns the tier at index and advances index, writing the same text to this object's
     * debugMsg and to the tier's. Returns null when there are no tiers or all are used. It does
     * not check num, so callers use hasNextAdItem for the limit.
     */
    public FlowPolicyPriceDetailDto getCurrentAdItem() {
        if (priceDetailDtoList == null || priceDetailDtoList.isEmpty()) {
            this.debugMsg = "价格分层数据为空";
            return null;
        }
        if(index<priceDetailDtoList.size()) {
            FlowPolicyPriceDetailDto adItem = this.priceDetailDtoList.get(index);
            String leagueCodeId = adItem.leagueCodeId;
            this.debugMsg = adItem.debugMsg = String.format("分层第%s层，%s，id=%s ", index + 1,adItem.getLeagueTypeName(), leagueCodeId);
            index++;
            return adItem;
        }
        this.debugMsg = "价格分层数据遍历完未找到合适数据";
        return null;
    }

    public boolean hasNextAdItem() {
        if (priceDetailDtoList == null || priceDetailDtoList.isEmpty()) {
            return false;
        }
        // 说明最大请求数还是有效设置,则判断索引
        if(isMaxNumberLayers(index)){
            return false;
        }
        // Example: num 2 and index 2 make isMaxNumberLayers true, so this returns false even when
        // five tiers exist.
        return index<priceDetailDtoList.size();
    }

    /**
     * 是否达到最大请求数
     * @return
     */
    public boolean isMaxNumberLayers(int i) {
        // i is 0-based, so num 3 allows i from 0 to 2, and i 3 returns true.
        if(num>0){
            return num<(i+1);
        }
        return false;
    }

    public void showErrorToast(@AdErrorType int currentState, String platform) {
        if (isTTLeagueType()) {
            AdDebugLog.showTTErrorToast(currentState, platform);
        } else if (isYLHLeagueType()) {
            AdDebugLog.showYLHErrorToast(currentState, platform);
        } else if (isYlbLeagueType()) {
            AdDebugLog.showYlbErrorToast(currentState, platform);
        } else if(isKuaishouLeagueType()){
            AdDebugLog.showKuaishouErrorToast(currentState, platform);
        }
    }

    public void compatibleSplash() {
        // After this, getCurrentAdItem finds at least one tier, built from this slot's own type
        // codes and id. A list that already has entries is left as is.
        if(priceDetailDtoList==null){
            priceDetailDtoList= new ArrayList<>();
        }
        if(priceDetailDtoList.isEmpty()){
            FlowPolicyPriceDetailDto dto = new FlowPolicyPriceDetailDto();
            dto.setAdType(adType);
            dto.setLeagueCodeId(leagueCodeId);
            dto.setLeagueType(leagueType);
            priceDetailDtoList.add(dto);
        }
    }


    /**
     * 重置单日、单时间段的播放次数
     */
    public void resetLimitTimes(Context context) {
        if(priceDetailDtoList == null || priceDetailDtoList.isEmpty()){
            return ;
        }
        // startIndex counts the tiers checked within the num limit; entIndex counts those not
        // blocked by the interval, daily or hourly limits.
        int startIndex = 0;
        int entIndex = 0;
        for (FlowPolicyPriceDetailDto flowItem :
                priceDetailDtoList) {
            if(isMaxNumberLayers(startIndex)){ // 子项最大请求数限制
              break;
            }
            startIndex++;
            if(!flowItem.isIntervalTime(context)){
                if (!flowItem.isWatchDayMaxTimes(context)) {
                    if (!flowItem.isWatchHourMaxTimes(context)) {
                        entIndex++;
                    }
                }
            }
        }
        // Counters are reset only when no tier within the limit is usable, and the reset then
        // covers the whole list, including tiers past num. Example: num 1, first tier over its
        // daily limit, second tier free: entIndex stays 0, so both tiers are checked for reset.
        if(entIndex<1){
            for (FlowPolicyPriceDetailDto flowItem :
                    priceDetailDtoList) {
                if (flowItem.isWatchDayMaxTimes(context)) {
                    AdDebugLog.resetDayWatchTimes(context, flowItem.leagueCodeId);
                }
                if (flowItem.isWatchHourMaxTimes(context)) {
                    AdDebugLog.resetHourWatchTimes(context, flowItem.leagueCodeId);
                }
            }
            AdDebugLog.log("分层配置全部受限,已重置,单次最多请求层数：" + num);
        }
    }

}
