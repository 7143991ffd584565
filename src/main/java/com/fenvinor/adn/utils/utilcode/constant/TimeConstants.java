/*
 * Millisecond durations for time arithmetic: SEC is 1000 MSEC, MIN is 60 SEC, HOUR is 60 MIN and
 * DAY is 24 HOUR. An int multiple of DAY above 24 overflows.
 */
package com.fenvinor.adn.utils.utilcode.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 与时间相关的常量
 * </pre>
 */
public final class TimeConstants {

    public static final int MSEC = 1;
    public static final int SEC  = 1000;
    public static final int MIN  = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY  = 86400000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
