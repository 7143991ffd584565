/*
 * Stand-in for the GDT (com.qq.e) SDK's ADSize: the size asked of an express ad. The plain ad
 * fills the width of its container and takes the height of its content, whatever is asked.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
