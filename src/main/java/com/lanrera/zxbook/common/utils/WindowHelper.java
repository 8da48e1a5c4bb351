package com.lanrera.zxbook.common.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowHelper {

    /**
     * The status and navigation bars' colour.
     */
    public static void setBarColor(Window window, int color) {
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Dark icons on light bars, or light icons on dark bars.
     */
    public static void setLightBars(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(light ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }
}
