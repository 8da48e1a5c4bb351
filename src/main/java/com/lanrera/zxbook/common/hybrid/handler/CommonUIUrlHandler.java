/*
 * Gives page script control over window and view chrome: the scroll bars of container, status bar
 * visibility and style, the navigation bar colour and icons, and clearing the loading views. Each
 * method applies its change directly to the activity window or to container, and no state is kept
 * here.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import android.graphics.Color;
import android.view.WindowManager;

import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.hybrid.utils.UiUtils;

/**
 * 跟UI相关的
 */
public class CommonUIUrlHandler extends BaseUrlHandler {
    /**
     * One flag sets both the horizontal and the vertical scroll bars.
     */
    @JsMethod
    public void showScrollBar(@JsParam(name = "show") boolean show) {
        //是否显示滚动条
        container.setHorizontalScrollBarEnabled(show);
        container.setVerticalScrollBarEnabled(show);
    }


    @JsMethod
    public void setDarkStatusBar(@JsParam(name = "on") boolean on) {
        UiUtils.setDarkStatusBar(activity, on);
    }

    /**
     * FLAG_FULLSCREEN hides the status bar, so true clears the flag and false sets it.
     */
    @JsMethod
    public void showStatusBar(@JsParam(name = "on") boolean on) {
        //是否显示状态栏
        if (on) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 隐藏加载进度
     */
    @JsMethod
    public void dismissLoadingProgress() {
        // Treats every child view of container as loading UI and removes them all.
        container.removeAllViews();
    }

    /**
     * An unparsable colour string is ignored, and the navigation bar keeps its colour.
     */
    @JsMethod
    public void setNavigationColor(@JsParam(name = "color") String colorstr) {
        try {
            int color = Color.parseColor(colorstr);
            UiUtils.setNavigationColor(activity, color);
        } catch (Exception e) {
        }
    }

    @JsMethod
    public void setDarkNavigationIcon(@JsParam(name = "dark") boolean dark) {
        UiUtils.setDarkNavigationIcon(activity, dark);
    }
}
