package com.lanrera.zxbook.common.utils;

import android.content.Context;

/**
 * The application context, set once by ZXApplication at start.
 */
public class AppContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
