/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry):
 * EncrypterUtils.decodeBase64, which turns the panel's Base64 EPG titles into text (UTF-8).
 * A null or malformed title gives "".
 */
package androidx.nemosofts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class EncrypterUtils {

    private EncrypterUtils() {
    }

    public static String decodeBase64(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
