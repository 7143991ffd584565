/*
 * Each constant's abnormalCode is the digits of its name as a string, from 100001 to 100006.
 */
package com.talnerio.lib.feature.trafficgrouping.model

/**
 * 异常类型及其异常代码
 */
enum class AbnormalType(val abnormalCode: String) {
    TYPE_100001("100001"),
    TYPE_100002("100002"),
    TYPE_100003("100003"),
    TYPE_100004("100004"),
    TYPE_100005("100005"),
    TYPE_100006("100006"),
}
