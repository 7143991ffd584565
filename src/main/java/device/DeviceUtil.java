/*
 * Reads device identity and checks device state. The user id is a random UUID, stored in private
 * preferences on first use and read back afterwards. The device id is a name-based UUID of the
 * Android id, and the IMEI-shaped number is derived from that device id, so both change only if
 * the Android id does. The remaining methods query telephony, build properties and debugger state
 * directly on each call.
 */
package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device identity and state: the user id is made once and kept, the other ids come from the
 * system.
 */
public class DeviceUtil {
    private static final String SP = "device";

    /**
     * Creates and stores the user id early, so later reads find it.
     */
    public static void init(Context context) {
        getUserId(context);
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", null);
        // Only a missing value triggers creation. apply writes in the background, but the id
        // returned is already the stored one.
        if (userId == null) {
            // Removing the dashes leaves 32 hex characters.
            userId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("user_id", userId).apply();
        }
        return userId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id comes back as "", so callers need no null check.
        return id == null ? "" : id;
    }

    /**
     * A stable id derived from the Android id.
     */
    public static String getDeviceId(Context context) {
        // A type 3 UUID of the Android id's UTF-8 bytes, so the same input always gives the same
        // result.
        return UUID.nameUUIDFromBytes(getAndroidId(context).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The IMEI, or "" where the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Without the permission or a telephony service, the call throws and "" is returned.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A 15-digit stand-in IMEI made from the device id, the same on every call.
     */
    public static String getSimulationImei(Context context) {
        // The hash is widened to long before abs, so Integer.MIN_VALUE comes out positive. Any
        // int's magnitude is below 10^13, so the modulo cuts nothing, and the digits are
        // zero-padded to 13 after the 86 prefix. A hash of -42 gives 860000000000042.
        return String.format("86%013d", Math.abs((long) getDeviceId(context).hashCode()) % 10000000000000L);
    }

    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts. Absent, locked or unknown states give false, as does a missing
        // telephony service.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isEmulator(Context context) {
        // Matches known emulator markers in the build fingerprint, model and hardware name.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isDebugging(Context context) {
        // True while a debugger is attached or the process is waiting for one.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
