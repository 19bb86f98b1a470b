package com.smart.android.utils;

/**
 * Pattern checks on strings.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * True for a non-empty string of the digits 0-9 only (no sign, no decimal point).
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }
}
