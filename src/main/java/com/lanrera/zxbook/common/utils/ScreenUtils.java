/*
 * Display-metric helpers: dp2px multiplies by density and rounds, so 10 dp at density 2.75 gives
 * 27.5, which becomes 28.
 */
package com.lanrera.zxbook.common.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
