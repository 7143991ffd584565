/*
 * Stand-in for Honor's advertising ID service (com.hihonor.ads.identifier, served by no registry
 * here). The service exists only on Honor devices (Build.MANUFACTURER); there it answers the
 * device's id, made once per app data, and the user's "limit ad tracking" choice, read from the
 * secure setting limit_ad_tracking (1 = limited).
 */
package com.hihonor.ads.identifier;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (!isAdvertisingIdAvailable(context)) throw new IOException("no Honor advertising ID service");
        android.content.SharedPreferences prefs = context.getSharedPreferences("honor_ad_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        boolean limit = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1;
        return new Info(id, limit);
    }
}
