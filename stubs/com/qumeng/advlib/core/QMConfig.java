/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the SDK's configuration.
 */
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    private Context context;
    private QMCustomControl customControl;
    private boolean agreePrivacyStrategy = true;

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final QMConfig config = new QMConfig();

        public Builder customControl(QMCustomControl customControl) {
            config.customControl = customControl;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            config.agreePrivacyStrategy = agree;
            return this;
        }

        public QMConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
