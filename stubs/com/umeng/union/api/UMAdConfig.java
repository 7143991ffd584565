/* Stand-in for the Umeng union ad SDK (see com.umeng.union.UMUnionSdk): an ad request. */
package com.umeng.union.api;

public class UMAdConfig {
    private final String slotId;

    private UMAdConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public UMAdConfig build() {
            return new UMAdConfig(slotId);
        }
    }
}
