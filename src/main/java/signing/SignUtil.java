/*
 * Builds the signature in one pass: a sorted copy of the map fixes the field order, and blank
 * values are left out. The joined text is digested as UTF-8 bytes and comes back as hex.
 */
package signing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs report fields: the non-empty fields sorted by name, joined as k=v&k=v, hashed with MD5
 * (lower-case hex).
 */
public class SignUtil {

    public static String sign(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy orders the keys by their natural order, so {b=2, a=1, c=""} becomes the
        // text a=1&b=2.
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().toString().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // "%02x" keeps leading zeros, so every digest comes out 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
