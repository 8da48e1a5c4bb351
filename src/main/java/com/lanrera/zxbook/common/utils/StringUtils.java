package com.lanrera.zxbook.common.utils;

public class StringUtils {

    /**
     * The number in text, or fallback where text is null or no number.
     */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
