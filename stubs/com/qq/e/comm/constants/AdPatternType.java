/*
 * Stand-in for the GDT (com.qq.e) SDK's AdPatternType: the creative kinds. The plain ads are
 * image ads.
 */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
