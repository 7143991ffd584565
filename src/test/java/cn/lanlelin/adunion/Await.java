package cn.lanlelin.adunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.HdtoarUtil;

import java.util.function.BooleanSupplier;

final class Await {

    /** The part of the app's start that the requests need, without the rest (traffic grouping, ad SDK). */
    static void startCore(Application app) {
        HdtoarUtil.initCore(app, app.getString(R.string.build_type));
        AdConfig.baseUrl = app.getString(R.string.business_app_http);
        AdConfig.appId = app.getString(R.string.app_key);
        AdConfig.accessChannelCode = app.getString(R.string.channel_code);
    }

    /** Waits for the backend's answers: runs the main looper until the condition holds (5 s at most). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
