/*
 * Holds immutable ad-request settings assembled through the nested Builder. The builder stores a
 * required key plus optional sizes and flags, and build() copies them into final fields through
 * the private constructor. Two values are normalized: a width of 0 or less is replaced when the
 * object is built, while a negative height is stored as given and only clamped when read. A
 * builder can be reused, and each build() call produces a new, independent instance from its
 * current state.
 */
package com.fl.saas.api;

import com.fl.saas.config.utils.DeviceUtil;

public class AdParams {

    private final String key;
    /**
     * 期望视图宽度，单位为dp，未设置（不大于0）时取屏幕高度换算后的dp值
     */
    private final float expressWidth;

    /**
     * 期望视图高度，单位为dp，默认为0
     */
    private final float expressHeight;

    /**
     * 是否自适应高度，默认为false
     */
    private final boolean expressAutoHeight;
    /**
     * False unless the builder turns it on; no default is derived.
     */
    private final boolean expressFullWidth;

    /**
     * Image sizes pass through unchecked and are 0 when never set.
     */
    private final int imageAcceptedWidth;
    private final int imageAcceptedHeight;


    private final boolean useSurfaceView;// 是否使用SurfaceView进行视频播放，默认为false。

    private AdParams(Builder builder) {
        key = builder.key;
        // An unset width (the builder's default 0f) or e.g. -1 falls back to the converted
        // screen-height value, while 320f is kept as 320.
        expressWidth = builder.expressWidth <= 0 ? DeviceUtil.px2dip(DeviceUtil.getMobileHeight()) : builder.expressWidth;
        expressHeight = builder.expressHeight;
        imageAcceptedWidth = builder.imageAcceptedWidth;
        imageAcceptedHeight = builder.imageAcceptedHeight;
        expressAutoHeight = builder.expressAutoHeight;
        expressFullWidth = builder.expressFullWidth;

        useSurfaceView = builder.useSurfaceView;
    }

    /**
     * 期望视图高度，小于0时返回0
     */
    public float getExpressHeight() {
        // Clamped at read time only: setExpressHeight(-5) yields 0, while 50 yields 50.
        return expressHeight < 0 ? 0 : expressHeight;
    }

    public float getExpressWidth() {
        return expressWidth;
    }


    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }


    public String getKey() {
        return key;
    }

    public boolean isExpressAutoHeight() {
        return expressAutoHeight;
    }

    public boolean isExpressFullWidth() {
        return expressFullWidth;
    }

    public boolean isUseSurfaceView() {
        return useSurfaceView;
    }

    public static class Builder {
        /**
         * Fixed when the builder is created; not checked for null or empty.
         */
        private final String key;

        private float expressWidth;
        private float expressHeight;
        private int imageAcceptedWidth;
        private int imageAcceptedHeight;
        private boolean expressAutoHeight;
        private boolean expressFullWidth;
        private boolean useSurfaceView;

        public Builder(String key) {
            this.key = key;
        }

        /**
         * Later builder changes do not affect instances already built.
         */
        public AdParams build() {
            return new AdParams(this);
        }

        /**
         * 开启自适应高度
         */
        public Builder setExpressAutoHeight() {
            this.expressAutoHeight = true;
            return this;
        }

        /**
         * The no-argument form can only switch the flag on; use the boolean overload to switch it
         * off.
         */
        public Builder setExpressFullWidth() {
            this.expressFullWidth = true;
            return this;
        }

        public Builder setExpressHeight(float expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setImageAcceptedHeight(int imageAcceptedHeight) {
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public Builder setImageAcceptedWidth(int imageAcceptedWidth) {
            this.imageAcceptedWidth = imageAcceptedWidth;
            return this;
        }

        /**
         * 是否使用SurfaceView进行视频播放，默认为false。
         */
        public Builder setUseSurfaceView(boolean useSurfaceView) {
            this.useSurfaceView = useSurfaceView;
            return this;
        }

        /**
         * Both overloads write the same field, so the last call wins: setExpressAutoHeight()
         * followed by setExpressAutoHeight(false) leaves it false.
         */
        public Builder setExpressAutoHeight(boolean expressAutoHeight) {
            this.expressAutoHeight = expressAutoHeight;
            return this;
        }

        /**
         * Same last-call-wins rule as for auto height applies between the two full-width setters.
         */
        public Builder setExpressFullWidth(boolean expressFullWidth) {
            this.expressFullWidth = expressFullWidth;
            return this;
        }
    }
}
