/*
 * Static resource lookups through AppContext; each one throws NullPointerException if
 * AppContext.set has not run yet.
 */
package com.lanrera.zxbook.common.utils;

/**
 * Resource values from the application's resources.
 */
public class DimenUtils {

    public static String getString(int id) {
        return AppContext.get().getString(id);
    }

    public static float getDimension(int id) {
        return AppContext.get().getResources().getDimension(id);
    }

    /**
     * Unlike getDimension, this returns a whole pixel size.
     */
    public static int getDimenPx(int id) {
        return AppContext.get().getResources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return AppContext.get().getResources().getColor(id);
    }
}
