/*
 * Byte-size constants built in steps of 1024, so MB is 1024 KB and GB is 1024 MB (2^30). Any int
 * product above GB overflows.
 */
package com.fenvinor.adn.utils.utilcode.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 与存储相关的常量
 * </pre>
 */
public final class MemoryConstants {

    public static final int BYTE = 1;
    public static final int KB   = 1024;
    public static final int MB   = 1048576;
    public static final int GB   = 1073741824;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
