package com.talnerio.lib.features.export

/**
 * 记录上次启动时间
 */
interface FSFeatureRecordLastStartupTime
