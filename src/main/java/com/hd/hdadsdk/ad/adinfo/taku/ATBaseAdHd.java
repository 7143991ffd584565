/*
 * Wraps ads from the AnyThink (TopOn) SDK and reports their events. Subclasses supply the ad key,
 * ad type and base bean. This class builds show configs, looks up ad info, rounds eCPM, resolves
 * ids and sends a set of tracking uploads. Each upload builds a JSONObject from an optional
 * ATAdInfo plus the subclass's type and key, then sends it through UploadPLMessage with an event
 * code; uploadAdLog instead goes through OperatePolicyLogControl. Scene names come from
 * ChannelInfoV2Manager.adKeyListMap, with AdKeyDao as fallback. Click counts are kept per
 * instance, and uploadFillSuccess chains into one of two bidding-specific fill reports.
 */
package com.hd.hdadsdk.ad.adinfo.taku;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.hd.hdadsdk.ad.adinfo.taku.bean.ATBaseAdBean;
import com.hd.hdadsdk.ad.common.AdSwitch;
import com.hd.hdadsdk.common.ADSDKBuild;
import com.hd.hdadsdk.common.AppMsgConstants;
import com.hd.hdadsdk.control.OperatePolicyLogControl;
import com.hd.hdadsdk.database.AdKeyDao;
import com.hd.hdadsdk.group.ToponGroupManager;
import com.hd.hdadsdk.group.TrafficGroupManager;
import cn.lanlelin.adunion.group.TrafficGroupReportData;
import com.hd.hdadsdk.manager.ChannelComplianceManager;
import com.hd.hdadsdk.manager.ChannelInfoV2Manager;
import com.hd.hdadsdk.manager.router.UploadPLMessage;
import com.hdsdk.baselibrary.manager.BaseDialogManager;
import com.hdsdk.baselibrary.utils.ContextGetUtil;
import com.hdsdk.baselibrary.utils.DeviceUtil;
import com.hdsdk.baselibrary.utils.DeviceUtilsCompliance;
import com.hdsdk.baselibrary.utils.GsonUtils;
import com.hdsdk.baselibrary.utils.LogUtil;
import com.hdsdk.baselibrary.utils.OaidUtil;
import com.hdsdk.baselibrary.utils.StackUtil;
import com.hdsdk.baselibrary.utils.UserUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Concrete subclasses must supply getAdKey, getAdType and getBaseBean; every upload method below
 * reads at least one of them.
 */
public abstract class ATBaseAdHd {

    /**
     * Not read or written anywhere in this class; it is state for subclasses.
     */
    protected boolean isLoading = false;
    protected Activity mActivity;

    private UploadPLMessage uploadPLMessage;
    protected AdKeyDao adKeyDao;
    /**
     * uploadLoadFail and the fill-success methods take a loadTime parameter that shadows this
     * field, so they report the argument, not this value.
     */
    protected long loadTime = 0L;
    /**
     * Key looked up by getTid, first inside the user_custom_data JSON and then directly in the
     * ad's local extras.
     */
    protected String customAdId = "custom_tid";
    /**
     * Fallback id returned by getShowCustomId and getTid; nothing here assigns it, so it stays
     * null unless a subclass sets it.
     */
    protected String md5;
    /**
     * Scene key, reported as scene_id or adKey, and used to look up the scene name.
     */
    public abstract String getAdKey();

    /**
     * Reported as ad_type or adType, and passed to TrafficGroupManager when building group report
     * data.
     */
    public abstract int getAdType();

    /**
     * Read by uploadAdLog when no ATAdInfo is given and by uploadLoadFail for the placement id; if
     * it returns null there, the resulting exception is caught and that report is not sent.
     */
    public abstract ATBaseAdBean getBaseBean();

    /**
     * AdKeyDao is built on the passed activity and later serves as the scene-name fallback in
     * several uploads.
     */
    public ATBaseAdHd(Activity activity) {
        mActivity = activity;
        uploadPLMessage = new UploadPLMessage();
        adKeyDao = new AdKeyDao(mActivity);
    }

    /**
     * The lifecycle hooks below are empty here; a subclass overrides whichever it needs.
     */
    public void onStart() {}

    public void onRestart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    /**
     * Acts only when the global AdSwitch flag is on; closeLoadingDialog checks the same flag, so
     * both calls act together or both do nothing.
     */
    public void showLoadingDialog(Context context) {
        if (AdSwitch.mIsShowLoadingDialogWhenLoadAd) {
            BaseDialogManager.getInstance().getLoadingDialog(context).showLoadingDialog(context).setLoadingMsgStr("Loading...").setLoadingMsgColor(Color.WHITE);
        }
    }

    public void closeLoadingDialog() {
        if (AdSwitch.mIsShowLoadingDialogWhenLoadAd) {
            BaseDialogManager.getInstance().closeLoadingDialog();
        }
    }

    /**
     * Empty default; loading is left to subclasses.
     */
    public void loadAd() {

    }
    /**
     * Maps an SDK network firm id to this SDK's platform code through a fixed list of pairs. Any
     * id not listed is returned unchanged, e.g. 22 gives 9 while 5 gives 5. Used for
     * trueLeagueType in uploadAdLog.
     */
    public static Integer getAdPlatform(int firmId){
        if (firmId==15){
            return 1;
        }else if (firmId==8){
            return 2;
        }else if (firmId==28){
            return 7;
        }else if (firmId==22){
            return 9;
        }else if (firmId==29){
            return 14;
        }else if (firmId==100325){
            return 10;
        }else if (firmId==39){
            return 15;
        }else if (firmId==49){
            return 16;
        }else if (firmId==66){
            return 8;
        }else if (79==firmId){
            return 17;
        }else if (101674==firmId){
            return 21;
        }else if (101776==firmId){
            return 18;
        }
        return firmId;
    }
    /**
     * A null bean yields an empty builder. Scenario id and show extension are applied only when
     * non-empty, and ad info only when non-null. The caller still has to build the config.
     */
    public ATShowConfig.Builder getATShowConfig(ATBaseAdBean adBean) {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        if (adBean == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(adBean.getScenarioId())) {
            builder.scenarioId(adBean.getScenarioId());
        }
        if (!TextUtils.isEmpty(adBean.getShowCustomExt())) {
            builder.showCustomExt(adBean.getShowCustomExt());
        }
        if (adBean.getAtAdInfo() != null) {
            builder.adInfo(adBean.getAtAdInfo());
        }
        return builder;
    }

    /**
     * Linear scan that returns the first entry whose placement id equals id. A null list, a null
     * id or no match gives null, which makes callers send only their generic fields.
     */
    public ATAdInfo getAdInfoById(List<ATAdInfo> allAdInfo, String id) {
        if (allAdInfo != null) {
            for (ATAdInfo info : allAdInfo) {
                if (id != null && id.equals(info.getPlacementId())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Goes through Double.toString so BigDecimal sees the short decimal form rather than the exact
     * binary value. For example, 1.005 becomes "1.005", which rounds half-up to 1.01, whereas new
     * BigDecimal(1.005) would round to 1.00. A null info gives 0.
     */
    public static double getEcpm(ATAdInfo atAdInfo) {
        if (atAdInfo == null) return 0;
        return new BigDecimal(Double.toString(atAdInfo.getEcpm())).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Prefers the ad's own show extension and falls back to md5 when the info is null or the
     * extension is empty.
     */
    public String getShowCustomId(ATAdInfo atAdInfo) {
        return atAdInfo != null && !TextUtils.isEmpty(atAdInfo.getShowCustomExt()) ? atAdInfo.getShowCustomExt() : md5;
    }

    /**
     * Resolves a custom id in steps. A null info or null local extras gives md5 at once. Otherwise
     * the user_custom_data string is parsed as JSON and its customAdId entry is returned if
     * non-empty, else md5. Any failure on that path moves to the catch, which reads customAdId
     * straight from the extras.
     */
    public String getTid(ATAdInfo atAdInfo) {
        String tid;
        if (atAdInfo == null)  return md5;
        if (atAdInfo.getLocalExtra() == null) return md5;
        Map<String, Object> localExtra = atAdInfo.getLocalExtra();
        try {
            // If this entry is absent or not valid JSON, or the JSON lacks customAdId, an
            // exception is thrown and handled by the catch block below.
            String dataString = (String) localExtra.get("user_custom_data");

            JSONObject jsonObject = new JSONObject(dataString);
            tid = (String) jsonObject.get(customAdId);
            if (!TextUtils.isEmpty(tid)) {
                return tid;
            }
            return md5;
        } catch (Exception e) {
            // Fallback for extras that store the id directly rather than inside JSON. A missing or
            // null value gives md5; an empty string is returned as it is, because this path has no
            // emptiness check.
            if (localExtra.containsKey(customAdId)) {
                if (localExtra.get(customAdId) != null) {
                    tid = (String) localExtra.get(customAdId);
                } else {
                    return md5;
                }
            } else {
                return md5;
            }
        }
        return tid;
    }

    public void showAd(){

    }

    public void showAd(Activity activity) {

    }
    /**
     * Holds at most the counts for the latest show id, because uploadClick clears the map whenever
     * a new show id arrives.
     */
    private HashMap<String, Integer> adClickTimes = new HashMap<>();

    /**
     * Closes whatever activity StackUtil reports on top, which may not be mActivity, and skips one
     * that is already finishing.
     */
    public void finishStackTopActivity() {
        Activity activity = StackUtil.getTopActivity();
        if (activity != null) {
            LogUtil.i("HD_SDK_LOG_FLAG_AD", "activityName=" + activity.getLocalClassName());
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    /**
     * 展示埋点
     * @param atAdInfo
     */
    public void uploadPlayStart(ATAdInfo atAdInfo) {
        // Show event, code 30002. Ad-specific fields are added only when info is present; type,
        // scene and group data are always attempted.
        try {
            JSONObject jsonObject = new JSONObject();
            if (atAdInfo != null) {
                jsonObject.put("group_id",atAdInfo.getSegmentId());//分组id
                jsonObject.put("league_code_id", atAdInfo.getPlacementId());//联盟广告位id
                jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台
                jsonObject.put("ad_id", atAdInfo.getShowId());//广告id
                jsonObject.put("ecpm", getEcpm(atAdInfo));
            }
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("scene_id", getAdKey());//场景id
            // The map value is used when non-empty, else the DAO's adName. If the DAO lookup
            // throws or yields null, the catch below drops the whole event.
            String sceneName = ChannelInfoV2Manager.adKeyListMap.get(getAdKey());
            jsonObject.put("scene_name", TextUtils.isEmpty(sceneName) ? adKeyDao.getAdKeyListBean(getAdKey()).adName : sceneName);//场景名称
            // eCPM is truncated to int here, e.g. 3.79 gives 3. The 8 is the same league type that
            // uploadAdLog sends as leagueType.
            TrafficGroupReportData reportData = TrafficGroupManager.getInstance().getReportData(
                    getAdType(), (int) getEcpm(atAdInfo), 8);
            if (reportData != null) {
                if (reportData.customMap != null) {
                    // Passes a copy, so ToponGroupManager never holds the report data's own map.
                    ToponGroupManager.putCustomMap(new HashMap<>(reportData.customMap), "reportAdShow", null);
                }
                if (reportData.groups != null) {
                    // Groups are serialized with Gson and parsed back into a JSONArray, so they
                    // nest as an array rather than as a quoted string.
                    jsonObject.put("groupInfos", new JSONArray(GsonUtils.toJson(reportData.groups, List.class)));
                }
            }
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30002", jsonObject.toString());
        } catch (Exception e) { }
    }
    /**
     * 点击埋点
     * @param atAdInfo
     */
    public void uploadClick(ATAdInfo atAdInfo) {
        // Click event, code 30301, including how many times the current show id has been clicked.
        try {
            JSONObject jsonObject = new JSONObject();
            if (atAdInfo != null) {
                // Example: clicks on show A, A, then B report 1, 2, then 1, since B clears A's
                // count. A key present with a null value is treated as 1, so it reports 2.
                if (adClickTimes.containsKey(atAdInfo.getShowId())) {
                    Integer times = adClickTimes.get(atAdInfo.getShowId());
                    times = times == null ? 1 : times;
                    adClickTimes.put(atAdInfo.getShowId(), times + 1);
                } else {
                    adClickTimes.clear();
                    adClickTimes.put(atAdInfo.getShowId(), 1);
                }
                jsonObject.put("league_code_id", atAdInfo.getPlacementId());//联盟广告位ID
                jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台
                jsonObject.put("ad_id", atAdInfo.getShowId());//联盟广告ID
                jsonObject.put("ecpm", getEcpm(atAdInfo));//广告价值
                jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());//广告平台代码位ID
                jsonObject.put("click_times", adClickTimes.get(atAdInfo.getShowId()));//点击次数
                jsonObject.put("group_id",atAdInfo.getSegmentId());//分组id
            }
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type",getAdType());//广告类型-插屏、激励、开屏
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30301", jsonObject.toString());//广告点击打点
        } catch (Exception e) { }
    }

    /**
     * 关闭埋点
     * @param atAdInfo
     */
    public void uploadClose(ATAdInfo atAdInfo) {
        // Close event, code 30401; it carries the same ad fields as the click event but no click
        // count.
        try {
            JSONObject jsonObject = new JSONObject();
            if (atAdInfo != null) {
                jsonObject.put("league_code_id", atAdInfo.getPlacementId());
                jsonObject.put("ad_platform", atAdInfo.getNetworkName());
                jsonObject.put("ad_id", atAdInfo.getShowId());
                jsonObject.put("ecpm", getEcpm(atAdInfo));
                jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());
                jsonObject.put("ecpm", getEcpm(atAdInfo));
                jsonObject.put("group_id",atAdInfo.getSegmentId());//分组id
            }
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type",getAdType());//广告类型-插屏、激励、开屏
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30401", jsonObject.toString());
        } catch (Exception e) {}
    }

    /**
     * 加载成功埋点
     * @param adInfos
     * @param placementId
     * @param isReady
     */
    public void uploadLoadSuccess(List<ATAdInfo> adInfos, String placementId, boolean isReady) {
        // Load-success event, code 30001. Ad fields come only from the entry matching placementId,
        // while league_code_id always uses the argument.
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfos != null && !adInfos.isEmpty()) {
                ATAdInfo atAdInfo = getAdInfoById(adInfos, placementId);
                if (atAdInfo != null) {
                    jsonObject.put("ecpm", getEcpm(atAdInfo));//广告平台ecpm
                    jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台
                    jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());//平台对应广告位id(即通道id)
                    jsonObject.put("ad_id", atAdInfo.getShowId());//显示广告的id
                    jsonObject.put("group_id", atAdInfo.getSegmentId());//分组id
                }
            }
            jsonObject.put("league_code_id", placementId);//对应平台的广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type",getAdType());//广告类型-插屏、激励、横幅、开屏
            jsonObject.put("scene_id", getAdKey());//场景id
            String sceneName = ChannelInfoV2Manager.adKeyListMap.get(getAdKey());
            jsonObject.put("scene_name", TextUtils.isEmpty(sceneName) ? adKeyDao.getAdKeyListBean(getAdKey()).adName : sceneName);//场景名称
            // Only 2 (ready) or 0 (unknown) is sent from here; the other states listed in the
            // comment are never produced by this method.
            jsonObject.put("ad_state", isReady? 2 : 0 );//广告状态 0：未知 1 有广告待加载 2 有广告可展示 3 广告已展示过（或者广告使用有效期过期）
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30001", jsonObject.toString());
        } catch (Exception e) { }
    }

    /**
     * 播放失败埋点
     * @param adInfos
     * @param placementId
     * @param errCode
     * @param errMsg
     */
    public void uploadPlayFailed(List<ATAdInfo> adInfos, String placementId, String errCode, String errMsg) {
        // Resolves the entry by placement id first; with no match, the failure is sent with only
        // the generic fields.
        uploadPlayFailed(getAdInfoById(adInfos, placementId), errCode, errMsg);
    }
    /**
     * Play-failure event, code 30003. The error code and message are sent as given, even when
     * null.
     */
    public void uploadPlayFailed(ATAdInfo adInfo, String errCode, String errMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfo != null) {
                jsonObject.put("league_code_id", adInfo.getPlacementId());
                jsonObject.put("ad_platform", adInfo.getNetworkName());
                jsonObject.put("ad_id", adInfo.getShowId());
                jsonObject.put("ecpm", getEcpm(adInfo));
                jsonObject.put("ad_platform_code", adInfo.getNetworkPlacementId());
            }
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type",getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("scene_id", getAdKey());//场景id
            String sceneName = ChannelInfoV2Manager.adKeyListMap.get(getAdKey());
            jsonObject.put("scene_name", TextUtils.isEmpty(sceneName) ? adKeyDao.getAdKeyListBean(getAdKey()).adName : sceneName);//场景名称
            jsonObject.put("error_code", errCode);
            jsonObject.put("error_msg", errMsg);
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30003", jsonObject.toString());//播放失败打点
        } catch (Exception e) { }
    }

    /**
     * 观看结束埋点
     * @param adInfo
     */
    public void uploadPlayEnd(ATAdInfo adInfo) {
        // Play-end event, code 30010, with scene name resolved the same way as the show event.
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfo != null) {
                jsonObject.put("league_code_id", adInfo.getPlacementId());
                jsonObject.put("ad_platform", adInfo.getNetworkName());
                jsonObject.put("ad_id", adInfo.getShowId());
                jsonObject.put("ad_platform_code", adInfo.getNetworkPlacementId());
                jsonObject.put("ecpm", getEcpm(adInfo));
                jsonObject.put("group_id",adInfo.getSegmentId());//分组id
            }
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type",getAdType());//广告类型-激励、插屏、开屏
            jsonObject.put("scene_id", getAdKey());//场景id
            String sceneName = ChannelInfoV2Manager.adKeyListMap.get(getAdKey());
            jsonObject.put("scene_name", TextUtils.isEmpty(sceneName) ? adKeyDao.getAdKeyListBean(getAdKey()).adName : sceneName);//场景名称
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30010", jsonObject.toString());
        } catch (Exception e) { }
    }
    /**
     * 数据日志上报
     * @param adInfos
     * @param placementId
     * @param action
     * @param adsSubType
     * @param remark
     */
    public void uploadAdLog(List<ATAdInfo> adInfos,String placementId, int action, int adsSubType,String remark) {
        // Resolves by placement id; a null result makes the main overload take leagueCodeId from
        // the base bean.
        uploadAdLog(getAdInfoById(adInfos,placementId), action, adsSubType, remark);
    }
    /**
     * Builds the fuller policy log and sends it through OperatePolicyLogControl rather than
     * UploadPLMessage. Unlike the other uploads, failures here are logged instead of silently
     * dropped.
     */
    public void uploadAdLog(ATAdInfo adInfo, int action, int adsSubType,String remark) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_sdk_vcode", ADSDKBuild.SDK_VERSION_CODE);
            jsonObject.put("ad_sdk_vname", "1.0.31.RC04");
            String userId = UserUtil.getAccountCode(ContextGetUtil.mAppContext);
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
                jsonObject.put("accountId", userId);
            }
            jsonObject.put("action", action);
            jsonObject.put("adKey", getAdKey());
            jsonObject.put("adType", getAdType());
            jsonObject.put("adsSubdivisionType", adsSubType);//0未播放 1播放完整 2播放部分
            // The app-store channel is sent only for app-store builds and only when it is
            // non-empty.
            if (ChannelComplianceManager.isAppStoreChannel()) {
                String appStoreChannel = UserUtil.getAppStoreChannel(ContextGetUtil.mAppContext);
                if (!TextUtils.isEmpty(appStoreChannel)) {
                    jsonObject.put("appStoreChannel", appStoreChannel);
                }
            }
            jsonObject.put("channelCode", AppMsgConstants.umengChannel());
            jsonObject.put("extraInfo", "");
            jsonObject.put("leagueType", 8);
            int adPolicyId = UserUtil.getAdPolicyId(ContextGetUtil.mAppContext);
            // -1 from UserUtil means no stored policy id, so the id from channel info is used
            // instead.
            jsonObject.put("policyId", adPolicyId == -1 ? ChannelInfoV2Manager.getChannelInfoV2().adPolicyId : adPolicyId);
            // The register time is read twice, once for the check and once for the value; it is
            // omitted when empty.
            if (!TextUtils.isEmpty( UserUtil.getRegisterTime(ContextGetUtil.mAppContext))) {
                jsonObject.put("registerTime", UserUtil.getRegisterTime(ContextGetUtil.mAppContext));
            }
            jsonObject.put("remark", remark);
            jsonObject.put("sfChannelCode", UserUtil.getSfChannelCode(ContextGetUtil.mAppContext));
            jsonObject.put("versionCode", AppMsgConstants.appVersionCode);
            jsonObject.put("df", DeviceUtilsCompliance.getComplianceHeaderStr(mActivity));
            // Action 1 records carry no uuid or adId; every other action sends getShowCustomId,
            // which may be md5.
            if (action != 1) {
                jsonObject.put("uuid", getShowCustomId(adInfo));
                jsonObject.put("adId", getShowCustomId(adInfo));
            }
            // Falls back to the subclass's base bean when no ad info is given, so getBaseBean must
            // be non-null on that path.
            jsonObject.put("leagueCodeId", adInfo != null? adInfo.getPlacementId() : getBaseBean().getPlacementId());
            if (adInfo != null) {
                jsonObject.put("ecpm", getEcpm(adInfo));
                jsonObject.put("showId",adInfo.getShowId());
                jsonObject.put("adGroupId",adInfo.getSegmentId());
                jsonObject.put("trueLeagueCodeId",adInfo.getNetworkPlacementId());
                // The network firm id is translated through getAdPlatform before it is reported.
                jsonObject.put("trueLeagueType",getAdPlatform(adInfo.getNetworkFirmId()));
            }

            // The saved group map is attached only for actions 1, 2, 3, 6 and 7.
            if (action == 1 || action == 6 || action == 7 || action == 2 || action == 3) {
                jsonObject.put("toponSaveGroupMap", ToponGroupManager.getToponGroupMap());
            }

            // Action 3 also carries traffic-group data, built as in uploadPlayStart; without ad
            // info it uses eCPM 0.
            if (action == 3) {
                TrafficGroupReportData reportData = TrafficGroupManager.getInstance().getReportData(getAdType(),
                        adInfo != null ? (int) getEcpm(adInfo) : 0, 8);
                if (reportData != null) {
                    if (reportData.customMap != null) {
                        ToponGroupManager.putCustomMap(new HashMap<>(reportData.customMap), "reportAdShow", null);
                    }
                    if (reportData.groups != null) {
                        jsonObject.put("groupInfos", new JSONArray(GsonUtils.toJson(reportData.groups, List.class)));
                    }
                }
            }

            jsonObject.put("baseDeviceId", DeviceUtil.getDeviceUniqueId(mActivity));
            jsonObject.put("baseOaid", OaidUtil.getOAID());
            new OperatePolicyLogControl(mActivity).uploadAdLog(jsonObject, null);
        } catch (Exception e) {
            LogUtil.exception(ATRewardVideoAdHd.class, "uploadAdLog", e);
        }
    }
    /**
     * 填充失败埋点
     * @param adInfos
     * @param placementId
     */
    public void uploadFillFail(List<ATAdInfo> adInfos, String placementId) {
        // Fill-failure event, code 30202, always sent with error code "-1" and a fixed message; ad
        // fields are added only when a matching entry exists.
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfos != null && !adInfos.isEmpty()) {
                ATAdInfo atAdInfo = getAdInfoById(adInfos, placementId);
                if (atAdInfo != null) {
                    jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台名称
                    jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());//填充失败平台的广告位id(即通道id)
                    jsonObject.put("ecpm", getEcpm(atAdInfo));//加载失败时的广告的ecpm
                }
            }
            jsonObject.put("league_code_id", placementId);//对应的广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("error_code", "-1");//错误码
            jsonObject.put("error_msg", "填充失败");//错误信息
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30202", jsonObject.toString());//广告填充失败
        } catch (Exception e) { }
    }
    /**
     * 广告开始加载或重试加载埋点
     * @param placementId
     * @param advTimes
     */
    public void uploadLoadStart(String placementId,int advTimes) {
        // advTimes of 1 or less (0 and negatives included) reports a first load, code 30101.
        // Higher values report a retry, code 30102, with retry_number of advTimes - 1, e.g. 3
        // gives 2.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_unit_id",placementId);//广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-开屏、激励、插屏、横幅
            if (advTimes <= 1) {
                uploadPLMessage.uploadPointLocationForAd(mActivity, "30101",jsonObject.toString());//开始加载广告
            } else {
                jsonObject.put("retry_number", advTimes - 1);// 重试广告加载次数
                uploadPLMessage.uploadPointLocationForAd(mActivity, "30102",jsonObject.toString());//广告重试加载
            }
        } catch (Exception e) { }
    }
    /**
     * 加载失败埋点
     * @param errorCode
     * @param errorMsg
     */
    public void uploadLoadFail(String errorCode, String errorMsg, long loadTime) {
        // Load-failure event, code 30103. The placement comes from getBaseBean, the platform is a
        // fixed text and eCPM is always 0.0.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("league_code_id", getBaseBean().getPlacementId());//对应的广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("ad_platform", "取不到此数据");//广告平台名称
            jsonObject.put("error_code", errorCode);//错误码
            jsonObject.put("error_msg", errorMsg);//错误信息
            jsonObject.put("time", loadTime);//加载失败时长
            jsonObject.put("ecpm", 0.0);//加载失败时ecpm
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30103",jsonObject.toString());//广告接口回调加载失败
        } catch (Exception e) { }
    }
    /**
     * 填充成功埋点
     * @param adInfos
     * @param placementId
     * @param loadTime
     */
    public void uploadFillSuccess(List<ATAdInfo> adInfos, String placementId, long loadTime) {
        // Sends the general fill event, code 30201, then exactly one bidding-specific event. If
        // the first upload throws, the follow-up is skipped.
        try {
            JSONObject jsonObject = new JSONObject();
            int headerBiddingAdsource = 0;
            if (adInfos != null && !adInfos.isEmpty()) {
                ATAdInfo atAdInfo = getAdInfoById(adInfos, placementId);
                if (atAdInfo != null) {
                    jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台
                    jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());//平台对应广告位id(即通道id)
                    jsonObject.put("ad_id", atAdInfo.getShowId());//显示广告的id
                    jsonObject.put("ecpm", getEcpm(atAdInfo));//广告平台对应ecpm
                    headerBiddingAdsource = atAdInfo.isHeaderBiddingAdsource();
                }
            }
            jsonObject.put("league_code_id", placementId);//对应的广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("time",loadTime);//加载时长

            uploadPLMessage.uploadPointLocationForAd(mActivity, "30201",jsonObject.toString());//广告填充成功
            // With no matching entry, the flag stays 0, so the non-bidding report is sent.
            if (headerBiddingAdsource == 1) {
                uploadFillSuccessBD(adInfos, placementId, loadTime);
            } else {
                uploadFillSuccessUNBD(adInfos, placementId, loadTime);
            }
        } catch (Exception e) { }
    }
    /**
     * headerBiddingAdsource == 1 时 填充成功的埋点
     * @param adInfos
     * @param placementId
     * @param loadTime
     */
    public void uploadFillSuccessBD(List<ATAdInfo> adInfos,String placementId,long loadTime) {
        // Fill event for header-bidding sources, code 30204, with the same fields as the general
        // fill event.
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfos != null && !adInfos.isEmpty()) {

                ATAdInfo atAdInfo = getAdInfoById(adInfos, placementId);
                if (atAdInfo != null) {
                    jsonObject.put("ad_platform", atAdInfo.getNetworkName());
                    jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());
                    jsonObject.put("ad_id",  atAdInfo.getShowId());
                    jsonObject.put("ecpm", getEcpm(atAdInfo));
                }
            }
            jsonObject.put("league_code_id", placementId);
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());
            jsonObject.put("time",loadTime);//开始加载到填充成功的时间
            uploadPLMessage.uploadPointLocationForAd(mActivity, "30204",jsonObject.toString());//bid广告源填充成功
        } catch (Exception e) { }
    }
    /**
     * headerBiddingAdsource != 1 时 填充成功的埋点
     * @param adInfos
     * @param placementId
     * @param loadTime
     */
    public void uploadFillSuccessUNBD(List<ATAdInfo> adInfos,String placementId,long loadTime) {
        // Fill event for sources not flagged as header bidding, code 30203, with the same fields
        // as the general fill event.
        try {
            JSONObject jsonObject = new JSONObject();
            if (adInfos != null && !adInfos.isEmpty()) {
                ATAdInfo atAdInfo = getAdInfoById(adInfos, placementId);
                if (atAdInfo != null) {
                    jsonObject.put("ad_platform", atAdInfo.getNetworkName());//广告平台
                    jsonObject.put("ad_platform_code", atAdInfo.getNetworkPlacementId());//平台对应广告位id(即通道id)
                    jsonObject.put("ad_id", atAdInfo.getShowId());//显示广告的id
                    jsonObject.put("ecpm", getEcpm(atAdInfo));//广告平台对应的ecpm
                }
            }
            jsonObject.put("league_code_id", placementId);//对应的广告位id
            jsonObject.put("league_type", "TopOn");//联盟类型
            jsonObject.put("ad_type", getAdType());//广告类型-插屏、激励、开屏
            jsonObject.put("time",loadTime);//加载时长

            uploadPLMessage.uploadPointLocationForAd(mActivity, "30203",jsonObject.toString());//非bid广告源填充成功
        } catch (Exception e) { }
    }

}
