/*
 * Builds and sends the SDK's HTTP calls and handles their results: configuration fetches, channel
 * info, a random keyword fetch, a device report and ad-event reports. Both config fetchers send a
 * successful response through handleConfigResponse into saveChannelAndNotify. That method stores
 * the config, works out a channel string, writes it to AdPolicyChecker and AccountUtil, and only
 * then calls the caller's listener. Ad-event reports pass down a chain of overloads, each passing
 * null for the arguments it lacks, to sendLeagueReport. That method builds a signed parameter map
 * and hands it to postRequest. Every member is static, and state is shared through singletons and
 * static fields such as AdConfig.
 */
package cn.lanlelin.adunion;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.okhttp.HttpRequestBuilder;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.AppInfoUtil;
import cn.lanlelin.adlibrary.util.rapid.JsonUtil;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.RealtimeServiceConfigVo;
import cn.lanlelin.adunion.data.ReportGroupDto;
import cn.lanlelin.adunion.data.TxSdkUploadInfoData;
import cn.lanlelin.adunion.util.AccountUtil;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdFlowManager;
import cn.lanlelin.adunion.util.AdInterceptUtil;
import cn.lanlelin.adunion.util.AdPolicyChecker;
import cn.lanlelin.adunion.util.HdtoarUtil;
import cn.lanlelin.adunion.util.PolicyUtil;

import com.google.gson.reflect.TypeToken;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.velrilio.sdk.models.AdInfo;

import date.DateUtil;
import device.DeviceUtil;
import payload.ParamsHolder;
import signing.SignUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdvertHttpBusiness {

  /**
   * Single handler for config responses. fetchRealtimeConfig and fetchComplianceConfig both route
   * success here, so any change to saveChannelAndNotify affects both.
   */
  public static void handleConfigResponse(Context context, Object response, ResponseInterface listener){
    saveChannelAndNotify(context, response, listener);
  }

  /**
   * Delegates to randomInt, so a size of zero or less returns 0 instead of making Random throw.
   */
  public static int getRandomIndex(int size){
    return randomInt(size);
  }

  /**
   * Casts response and its data without checks, so the caller must pass an AdunionResponseDto
   * whose data is a RealtimeServiceConfigVo; any other type throws ClassCastException. When data
   * is null nothing is stored, but the listener is still notified.
   */
  public static void saveChannelAndNotify(Context context, Object response, ResponseInterface listener){
    AdunionResponseDto responseDto = (AdunionResponseDto) response;
    if(responseDto.data != null){
      // The config is stored and the source flag is set before the source callback's report can
      // run.
      AdFlowManager.getInstance().saveRealtimeConfig((RealtimeServiceConfigVo) responseDto.data);

      FSFeatureImpl.setSourceFlag(((RealtimeServiceConfigVo) responseDto.data).isSource());
      Log.d("feature", "存储归因信息,isSource:"+((RealtimeServiceConfigVo) responseDto.data).isSource()+",callBack："+FSFeatureImpl.getSourceCallback());

      // report fires only for users whose config is not a source, and only when a source callback
      // has been registered.
      if(!((RealtimeServiceConfigVo) responseDto.data).isSource() && FSFeatureImpl.getSourceCallback() != null){
        FSFeatureImpl.getSourceCallback().report();
      }

      // Outside compliance mode the channel depends on isSource. In compliance mode it is derived
      // from the access channel code and the white-list flag instead.
      if(!AdInterceptUtil.isCompliance()){
        RealtimeServiceConfigVo vo = (RealtimeServiceConfigVo) responseDto.data;
        if(vo.isSource()){
          String channel;
          // If a channel already exists it is updated with the attributed one. Otherwise the fixed
          // storeChannel label is set and the attributed value is not used.
          if(AdPolicyChecker.hasChannel()){
            channel = vo.ascribeChannel;
            // Falls back to the access code plus Store in two cases: the attributed channel is
            // empty, or app-store mode is on and the attributed channel equals the access code.
            // For example, access code AB12 with an empty ascribeChannel gives AB12Store.
            if(TextUtils.isEmpty(channel)||(AdInterceptUtil.isAppStore()&&channel.equals(AdConfig.accessChannelCode))){
              channel = AdConfig.accessChannelCode + "Store";
            }
            AdPolicyChecker.updateChannel(channel);
          } else {
            channel = "storeChannel";
            AdPolicyChecker.setChannel(channel);
          }
          AccountUtil.setChannel(channel);
          AccountUtil.saveChannel(context, "storeChannel");
          AdLogger.log("storeChannel 投放用户 / 归因用户," + channel);
          AdDebugLog.record("storeChannel 投放用户 / 归因用户," + channel);
        } else {
          String channel;
          // If a channel exists, the access code is mapped by prefix and the suffix Holiday is
          // added. If none exists, the fixed holidayChannel label is set with no mapping.
          if(AdPolicyChecker.hasChannel()){
            channel = AdConfig.accessChannelCode;
            // Six known two-letter prefixes are each replaced by a fixed vendor name. Any other
            // code is kept whole, so AB12 becomes AB12Holiday.
            if(channel.startsWith("VV")){
              channel = "vivo";
            } else if(AdConfig.accessChannelCode.startsWith("OP")){
              channel = "oppo";
            } else if (AdConfig.accessChannelCode.startsWith("XM")) {
              channel = "xiaomi";
            } else if (AdConfig.accessChannelCode.startsWith("HW")) {
              channel = "huawei";
            } else if (AdConfig.accessChannelCode.startsWith("HR")) {
              channel = "honor";
            } else if (AdConfig.accessChannelCode.startsWith("MZ")) {
              channel = "meizu";
            }
            channel += "Holiday";
            AdPolicyChecker.updateChannel(channel);
          } else {
            channel = "holidayChannel";
            AdPolicyChecker.setChannel(channel);
          }
          AccountUtil.setChannel(channel);
          AccountUtil.saveChannel(context, "holidayChannel");
          AdLogger.log("holidayChannel 非工作时间段" + " " + channel);
          AdDebugLog.record("holidayChannel 非工作时间段" + " " + channel);
        }
      } else {
        // Uses the same prefix mapping as the holiday branch, but adds Audit only for white-listed
        // users. An unmatched code AB12 stays AB12, or becomes AB12Audit when isWhiteList is true.
        String intentChannel = AdConfig.accessChannelCode;
        if(intentChannel.startsWith("VV")){
          intentChannel = "vivo";
        }else if(AdConfig.accessChannelCode.startsWith("OP")){
          intentChannel = "oppo";
        } else if (AdConfig.accessChannelCode.startsWith("XM")) {
          intentChannel = "xiaomi";
        } else if (AdConfig.accessChannelCode.startsWith("HW")) {
          intentChannel = "huawei";
        } else if (AdConfig.accessChannelCode.startsWith("HR")) {
          intentChannel = "honor";
        } else if (AdConfig.accessChannelCode.startsWith("MZ")) {
          intentChannel = "meizu";
        }
        if(((RealtimeServiceConfigVo) responseDto.data).isWhiteList()){
          intentChannel += "Audit";
        }
        // Both branches end with the same channel in AdPolicyChecker. hasChannel only picks update
        // versus first-time set.
        if(AdPolicyChecker.hasChannel()) {
          AdPolicyChecker.updateChannel(intentChannel);
        } else {
          AdPolicyChecker.setChannel(intentChannel);
        }
        AccountUtil.setChannel(intentChannel);
        // In this branch the computed channel itself is persisted, not a fixed label.
        AccountUtil.saveChannel(context, intentChannel);
        AdLogger.log("合规 set channel：" + intentChannel);
      }
    }
    // The listener gets the whole response object, not just its data, and is called even when data
    // was null.
    if(listener != null){
      listener.onSuccessResponse(response);
    }
  }

  /**
   * 平台代码与平台分析Id映射
   * @param platform 平台代码
   * @return 平台分析平台Id
   */
  public static Integer mapPlatformId(int platform) {
    // Codes that are not listed pass through unchanged: 15 returns 1, while 3 returns 3. The
    // result is boxed but never null.
    if(15 == platform){
      return 1;
    } else if(8 == platform){
      return 2;
    } else if (28 == platform){
      return 7;
    } else if (22 == platform){
      return 9;
    } else if (29 == platform){
      return 14;
    } else if (100325 == platform){
      return 10;
    } else if (39 == platform){
      return 15;
    } else if (49 == platform) {
      return 16;
    } else if (66 == platform) {
      return 8;
    } else if (79 == platform) {
      return 17;
    } else if (101674 == platform){
      return 21;
    } else if (101776 == platform){
      return 18;
    }
    return platform;
  }

  /**
   * 获取平台名称
   * @param platform 平台代码
   */
  public static String getPlatformName(int platform){
    // Codes that are not listed return the fallback label instead of null, so callers can show the
    // result directly.
    if(15 == platform){
      return "穿山甲";
    } else if(8 == platform){
      return "优量汇";
    } else if (28 == platform){
      return "快手";
    } else if (22 == platform){
      return "百度";
    } else if (29 == platform){
      return "Sigmob";
    } else if (100325 == platform){
      return "BeiZi";
    } else if (39 == platform){
      return "华为";
    } else if (49 == platform) {
      return "xiaomi";
    } else if (79 == platform) {
      return "vivo";
    } else if (101674 == platform){
      return "爱奇艺";
    } else if (101776 == platform){
      return "oppo";
    }
    return "未知";
  }

  /**
   * 获取请求数据
   * @param context 上下文
   * @param listener 监听
   * @param type 返回的数据类型
   */
  public static void fetchData(Context context, ResponseInterface listener, Type type){
    // The builder sets only a tag and the listener. The response type goes to AdDispatcher.request
    // as a separate argument. The tag is the context's toString, as in the other requests here.
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .tag(context.toString())
            .listener(listener);
    AdDispatcher.getInstance().request(request, type);
  }

  /**
   * 获取口令
   */
  public static void fetchCopyKey(final Context context) {

    // A null or empty URL from AdFlowManager ends the call silently; there is no listener to tell.
    final String url = AdFlowManager.getInstance().getCopyKeyUrl();

    AdLogger.logDebug("getCopyKey url: " + url);
    if (TextUtils.isEmpty(url)) {
      return;
    }

    // The body is read as a plain String holding comma-separated keywords.
    Type type = new TypeToken<String>() {
    }.getType();
    // Sent directly with execute instead of through AdDispatcher, with repeatable and common
    // parameters both turned off.
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .url(url)
            .type(type)
            .tag(context.toString())
            .listener(new ResponseInterface() {
              @Override
              public void onErrorResponse(ResponseBean error) {
                AdLogger.logDebug("getCopyKey onErrorResponse");
              }

              @Override
              public void onSuccessResponse(Object response) {

                // A non-String response throws ClassCastException, which the empty catch below
                // absorbs, so nothing is saved or logged.
                try {

                  String result = (String) response;
                  AdLogger.logDebug("getCopyKey onSuccessResponse response:" + response);

                  if (result == null || result.isEmpty()) {
                    AdLogger.logDebug("getCopyKey 服务器未返回数据");
                  } else {
                    List<String> resultList = new ArrayList<>();
                    // Splits on commas and picks one entry at random. For a,b,c the index is 0 to
                    // 2. An empty entry, such as the middle of a,,b, can be picked, and then
                    // nothing is saved.
                    String[] resultArr = result.split(",");

                    for (int i = 0; i < resultArr.length; i++) {
                      resultList.add(resultArr[i]);
                    }

                    int randomIndex = getRandomIndex(resultList.size());
                    String keyword = resultList.get(randomIndex);

                    AdLogger.logDebug("getCopyKey 当前口令key:" + keyword);
                    if (!TextUtils.isEmpty(keyword)) {
                      AdFlowManager.getInstance().saveCopyKey(context, keyword);
                    } else {
                      AdLogger.logDebug("getCopyKey 获取口令异常");
                    }

                  }

                } catch (Exception e) {
                }
              }
            })
            .repeatable(false)
            .commonParams(false);

    request.execute();

  }

  /**
   * 获取[0, range)内的随机值，range不大于0时返回0
   * @param range 生成范围
   */
  public static int randomInt(int range){
    // Random.nextInt throws for a bound of zero or less, and this guard avoids that. A new Random
    // is created on each call.
    if(range > 0){
      return new Random().nextInt(range);
    }
    return 0;
  }


  public static void fetchRealtimeConfig(Context context, ResponseInterface listener){
    // The body is the JSON of a fresh GetRealtimeServiceConfigForm, so its values are read when
    // this method is called. Errors go straight to the listener; success goes through
    // handleConfigResponse.
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .params(GetRealtimeServiceConfigForm.createParams())
            .tag(context.toString())
            .listener(new ResponseInterface() {
              @Override
              public void onErrorResponse(ResponseBean error) {
                if(listener != null){
                  listener.onErrorResponse(error);
                }
              }

              @Override
              public void onSuccessResponse(Object response) {
                handleConfigResponse(context, response, listener);
              }
            });
    AdDispatcher.getInstance().requestRealtimeConfig(request);
  }


  public static void fetchChannelInfo(Context context, ResponseInterface listener) {
    // A null response skips storage and both follow-up requests, but the listener still gets
    // onSuccessResponse with null.
    AdDispatcher.requestChannelInfo(context, new ResponseInterface() {
      @Override
      public void onErrorResponse(ResponseBean error) {
        if (listener != null) {
          listener.onErrorResponse(error);
        }
      }

      @Override
      public void onSuccessResponse(Object response) {
        if (response != null) {
          AdunionResponseDto<ChannelInfo> data = (AdunionResponseDto<ChannelInfo>) response;
          // Channel info is saved even when data.data is null. The switch and the policy id are
          // read only when it is present.
          AdFlowManager.getInstance().saveChannelInfo(context, data.data);
          if(data.data != null){
            // When a policy override is active, autoLoadSplash stays as configured. Otherwise the
            // server's excitation switch sets it, and FenvinorInterstitialAd.showInterstitial
            // checks that flag before showing anything.
            if(!PolicyUtil.isSwitchOverridden()){
              AdConfig.autoLoadSplash = data.data.isExcitationSwitch();
            }
            // A blank policy id is not saved, so any value stored earlier stays in place.
            if(!TextUtils.isEmpty(data.data.getAdPolicyId())){
              AdDebugLog.savePolicyId(context, data.data.getAdPolicyId());
            }
          }
          // 获取口令
          fetchCopyKey(context.getApplicationContext());
          //上报用户渠道信息
          reportDeviceInfo(context.getApplicationContext());
        }
        if (listener != null) {
            listener.onSuccessResponse(response);
        }
      }
    });
  }

  /**
   * 获取实时配置参数
   */
  public static class GetRealtimeServiceConfigForm extends BaseModel {
    /**
     * accountCode and accountId both read the same account id. Each field is read once when the
     * form is built, so a form built before the account or channel changes carries the old values.
     */
    private final String accountCode = AccountUtil.getAccountId(LibKit.getContext());
    private final String accountId =  AccountUtil.getAccountId(LibKit.getContext());
    private final String appId = AdConfig.appId;
    private final String channelCode = AdConfig.accessChannelCode;
    private final String dateTime = DateUtil.getDateTime();
    private final String userId = DeviceUtil.getUserId(LibKit.getContext());
    private final String versionCode = String.valueOf(AppInfoUtil.getVersionCode(LibKit.getContext()));

    /**
     * The constructor is private, so forms are built only inside this class, here through
     * createParams.
     */
    private GetRealtimeServiceConfigForm() {
    }

    public static String createParams(){
      return JsonUtil.toJson(new GetRealtimeServiceConfigForm(), GetRealtimeServiceConfigForm.class);
    }
  }

  /**
   * 保存用户渠道信息上报服务器
   */
  public static void reportDeviceInfo(Context context) {
    String accountId = AccountUtil.getAccountId(context);

    // Parameters are built as a query string, with each boolean sent as 1 or 0. A device with a
    // SIM, not an emulator and not being debugged gives simFlag=1&emulatorFlag=0&debuggerFlag=0.
    String params = String.format("?appId=%s&accountId=%s&versionCode=%s&simFlag=%s&emulatorFlag=%s&debuggerFlag=%s",
            AdConfig.appId, accountId, AppInfoUtil.getVersionCode(context), DeviceUtil.hasSim(context) ? 1 : 0,
            DeviceUtil.isEmulator(context) ? 1 : 0, DeviceUtil.isDebugging(context) ? 1 : 0);
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .tag(context.toString())
            .params(params);
    AdDispatcher.getInstance().reportDeviceInfo(request);
  }

    /**
     * 上报tx sdk
     */
    public static void reportTxSdkActions(Context context, Object response){
      // Does nothing unless the SDK flag is on. The generic cast is unchecked, so a different data
      // type only fails when getList is called.
      if (AdInterceptUtil.isTxSdkEnabled()){
          AdunionResponseDto<AdFlowVo> responseDto = (AdunionResponseDto<AdFlowVo>) response;
          if (responseDto != null && responseDto.data != null) {
            List<TxSdkUploadInfoData> list = responseDto.data.getList();
            if (list != null && !list.isEmpty()) {
              for (TxSdkUploadInfoData item : list) {
                AdLogger.log("TXSDK>>>report type: " + item.getType());
                // Types 1 and 3 log a named action, and type 2 logs a finished quest filled with
                // default values. Any other type logs nothing locally.
                switch (item.getType()) {
                  case 1:
                    GDTAction.logAction("REGISTER");
                    break;
                  case 2:
                    ActionUtils.onQuestFinish("default", "default", "default", 0, "default", true);
                    break;
                  case 3:
                    GDTAction.logAction("PURCHASE");
                    break;
                }

                // Every item, whatever its type, is also reported to the server with no listener.
                AdDispatcher.reportTxSdkAction(context, item.getType(), null);
              }
            }
          }
      }
    }

  /**
   * 获取合规数据
   */
  public static void fetchComplianceConfig(Context context, ResponseInterface listener){

    // Unlike fetchRealtimeConfig, this sets the compliance endpoint, the response type and
    // commonParams(false) itself and posts directly, but it shares the same success handler.
    Type type = new TypeToken<AdunionResponseDto<RealtimeServiceConfigVo>>() {
    }.getType();
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .params(GetRealtimeServiceConfigForm.createParams())
            .tag(context.toString())
            .listener(new ResponseInterface() {
              @Override
              public void onErrorResponse(ResponseBean error) {
                if(listener != null){
                  listener.onErrorResponse(error);
                }
              }

              @Override
              public void onSuccessResponse(Object response) {
                handleConfigResponse(context, response, listener);
              }
            })
            .url(AdConfig.baseUrl + "/api/platformChannelComplianceConfig")
            .commonParams(false)
            .type(type)
            .repeatable(false);
    request.post();
  }

  /**
   * 上报广告行为
   * @param context 上下文
   * @param adUnitId 广告位id
   * @param platform 平台
   * @param adType 广告类型
   * @param adKey 标识
   * @param action 上报行为
   * @param adId 广告id
   * @param listener 监听器
   */
  public static void requestLeagueAd(Context context, String adUnitId, int platform, int adType, String adKey, int action, String adId, ResponseInterface listener){
    // Passes null for the remark and starts the overload chain that ends at sendLeagueReport.
    reportLeagueWithSuffix(context, adUnitId, platform, adType, adKey, action, adId, null, listener);
  }

  /**
   * 请求
   * @param context 上下文
   * @param params 参数
   * @param listener 请求监听
   */
  public static void postRequest(Context context, Map<String, Object> params, ResponseInterface listener){
    // The parameter map is flattened to a string by AdunionParameterDto.getMapString. On success
    // the caller is told first, then the response is checked and SDK actions are reported, so
    // those two steps run even with a null listener.
    HttpRequestBuilder request = HttpRequestBuilder.create()
            .tag(context.toString())
            .params(AdunionParameterDto.getMapString(params))
            .listener(new ResponseInterface() {
              @Override
              public void onErrorResponse(ResponseBean error) {
                if(listener != null){
                  listener.onErrorResponse(error);
                }
              }

              @Override
              public void onSuccessResponse(Object response) {
                if(listener != null){
                  listener.onSuccessResponse(response);
                }
                // 上报报告
                HdtoarUtil.checkAdAllowed(response);
                reportTxSdkActions(context, response);
              }
            });
    // The same request goes to one of two report routes, chosen by the SDK flag.
    if (AdInterceptUtil.isTxSdkEnabled()){
      AdDispatcher.getInstance().postTxSdkReport(request);
    } else {
      AdDispatcher.getInstance().postReport(request);
    }
  }

  public static void requestWithParams(ParamsHolder holder, ResponseInterface listener){
    // Uses the library's global context instead of one from the caller.
    postRequest(LibKit.getContext(), holder.toParams(), listener);
  }

  /**
   * 上报渠道数据
   */
  public static void reportLeagueWithSuffix(Context context, String adUnitId, int platformId, int adType, String adKey, int action, String adId, String remark, ResponseInterface listener){
    // Passes null for both true ids. The next overload passes null for ecpm, and the last passes
    // null for groups.
    reportLeagueWithTrueId(context, adUnitId, platformId, null, null, adType, adKey, action, adId, remark, listener);
  }

  public static void reportLeagueWithTrueId(Context context, String adUnitId, int platformId, String trueAdUnitId, Integer truePlatformId, int adType, String adKey, int action, String adId, String remark, ResponseInterface listener){
    reportLeagueWithEcpm(context, adUnitId, platformId, trueAdUnitId, truePlatformId, adType, adKey, action, adId, remark, null, listener);
  }

  public static void reportLeagueWithEcpm(Context context, String adUnitId, int platformId, String trueAdUnitId, Integer truePlatformId, int adType, String adKey, int action, String adId, String remark, String ecpm, ResponseInterface listener){
    sendLeagueReport(context, adUnitId, platformId, trueAdUnitId, truePlatformId, adType, adKey, action, adId, remark, ecpm, null, listener);
  }

  public static void sendLeagueReport(Context context, String adUnitId, int platformId, String trueAdUnitId, Integer truePlatformId, int adType, String adKey, int action, String adId, String remark, String ecpm, List<ReportGroupDto> groups, ResponseInterface listener){
    AdLogger.logWithTag(AdvertHttpBusiness.class.getSimpleName(), "leagueCodeId = " + adUnitId + "  leagueType = " + platformId + "  adType = " + adType + "  adKey = " + adKey + "  action = " + action);
    // Only the seven keys put before the sign call are signed. Keys added afterwards, such as
    // accountId, channelCode, ecpm and groupInfos, are not covered, so moving a put above that
    // call changes the signature.
    Map<String, Object> map = new HashMap<>();
    map.put("action", String.valueOf(action));
    // adKey is turned into an empty string when missing, so the signed value is never null.
    // leagueCodeId is stored as given.
    map.put("adKey", TextUtils.isEmpty(adKey)?"":adKey);
    map.put("adType", String.valueOf(adType));
    map.put("leagueCodeId", adUnitId);
    map.put("leagueType", String.valueOf(platformId));
    map.put("policyId", AdDebugLog.getPolicyId(context));
    map.put("userId", DeviceUtil.getUserId(context));
    map.put("sign", SignUtil.sign(map));
    map.put("accountId", AccountUtil.getAccountId(context));
    map.put("channelCode", AdConfig.accessChannelCode);
    // If appKey is empty, one load is tried. sfChannelCode is added only if that load filled it.
    if(TextUtils.isEmpty(AdConfig.appKey)){
      AdInterceptUtil.loadSfChannelCode(context);
    }
    if(!TextUtils.isEmpty(AdConfig.appKey)){
      map.put("sfChannelCode", AdConfig.appKey);
    }
    map.put("versionCode", String.valueOf(AppInfoUtil.getVersionCode(context)));
    if(!TextUtils.isEmpty(adId)){
      map.put("adId", adId);
    }
    // remark is stored even when null. adId and the true ids, by contrast, are left out when empty
    // or null.
    map.put("remark", remark);
    if(!TextUtils.isEmpty(trueAdUnitId)){
      map.put("trueLeagueCodeId", trueAdUnitId);
    }
    if(truePlatformId != null){
      map.put("trueLeagueType", truePlatformId.toString());
    }
    if(ecpm != null){
      map.put("ecpm", ecpm);
    }
    // In app-store mode the stored app-store channel is added, but only when it is not empty.
    if(AdInterceptUtil.isAppStore()){
      // 应用商店渠道
      String appStoreChannel = AccountUtil.getAppStoreChannel(context);
      if(!TextUtils.isEmpty(appStoreChannel)){
        map.put("appStoreChannel", appStoreChannel);
      }
    }
    // groupInfos is added to a copy of the map, as a list rather than a string, and only when the
    // list is non-empty.
    Map<String, Object> paramsMap = new HashMap<>(map);
    if(groups != null && !groups.isEmpty()){
      paramsMap.put("groupInfos", groups);
    }
    postRequest(context, paramsMap, listener);
  }

  public static void reportAdShow(Context context, AdInfo adInfo){
    // Sends the fixed action code 2. reportAdAction below lets the caller choose the code.
    AdDispatcher.getInstance().reportAdInfo(context, adInfo, 2, null);
  }

  public static void reportAdAction(Context context, AdInfo adInfo, int action){
    AdDispatcher.getInstance().reportAdInfo(context, adInfo, action, null);
  }
}
