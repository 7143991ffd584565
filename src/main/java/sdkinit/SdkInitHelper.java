package sdkinit;

import android.content.Context;

import com.mcto.sspsdk.QySdk;

import java.util.Map;

/**
 * Starts the iQiyi ad SDK once for all the iQiyi adapters, and reads the bid price of a loaded ad.
 */
public class SdkInitHelper {

    /**
     * Starts the SDK unless it has an ad client already, then runs onInitDone. A failed start
     * leaves the client null, which the adapters report as their load failure.
     */
    public static synchronized void init(Context context, String appId, Runnable onInitDone) {
        if (QySdk.getAdClient() == null) {
            QySdk.init(context.getApplicationContext(), appId);
        }
        onInitDone.run();
    }

    /** The price (in RMB cents) that the ad's extra carries under "price", or 0. */
    public static double getPrice(Map<String, Object> adExtra) {
        Object price = adExtra == null ? null : adExtra.get("price");
        if (price == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(price));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
