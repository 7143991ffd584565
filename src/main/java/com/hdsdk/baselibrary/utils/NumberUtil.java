package com.hdsdk.baselibrary.utils;

/**
 * Number parsing with a fallback.
 */
public class NumberUtil {

    /** The number in the text, or the fallback when there is none. */
    public static double stringToDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
