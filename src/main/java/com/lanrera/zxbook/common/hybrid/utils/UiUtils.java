package com.lanrera.zxbook.common.hybrid.utils;

import android.app.Activity;
import android.view.View;

/**
 * The web screen's system bars, through the window's system UI flags.
 */
public class UiUtils {

    /**
     * Dark status bar icons on, or off.
     */
    public static void setDarkStatusBar(Activity activity, boolean dark) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
    }

    public static void setNavigationColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void setDarkNavigationIcon(Activity activity, boolean dark) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, dark);
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
