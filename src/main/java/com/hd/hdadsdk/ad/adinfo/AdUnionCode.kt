package com.hd.hdadsdk.ad.adinfo

/**
 * The SDK's own error reasons, handed to onHDAdLoadError / onHDAdShownError as "code:message".
 */
object AdUnionCode {
    val SDK_NOT_INIT = "10001:广告SDK还未初始化"
    val ALL_AD_CLOSE = "10002:广告功能已关闭"
    val UNION_ID_ERROR = "10003:广告位id为空"
    val CONTEXT_ERROR = "10004:上下文异常"
    val SHOW_ERROR_TO_LOAD = "10005:广告未就绪，开始加载"
    val STORE_COMPLIANCE_BLOCKING = "10006:应用商店合规拦截广告"
    val PROHIBITION_AD = "10007:用户已禁用广告"
}
