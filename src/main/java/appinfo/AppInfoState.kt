package appinfo

/**
 * 应用信息状态
 */
class AppInfoState
