/*
 * Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action): the channel types that
 * GDTAction.init takes.
 */
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_UNKNOWN, CHANNEL_TENCENT, CHANNEL_BYTEDANCE, CHANNEL_KUAISHOU, CHANNEL_BAIDU,
    CHANNEL_ALIBABA, CHANNEL_OTHERS, CHANNEL_NATURAL
}
