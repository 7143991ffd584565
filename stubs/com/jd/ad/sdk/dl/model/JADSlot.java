/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): an ad request (slot).
 */
package com.jd.ad.sdk.dl.model;

/**
 * The builder writes into one slot object and build returns that same object; setImageSize stores
 * the same width and height as setSize.
 */
public class JADSlot {
    private String slotID;
    private int width;
    private int height;
    private boolean closeButtonHidden;
    private int adType;
    private int skipTime;

    public String getSlotID() {
        return slotID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public int getAdType() {
        return adType;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        public Builder setSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            return setSize(width, height);
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            slot.closeButtonHidden = hidden;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            slot.skipTime = skipTime;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
