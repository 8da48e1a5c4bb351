package com.lanrera.zxbook.common.hybrid.handler.base;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A set of @JsMethod calls that a page makes into the app, on the web screen's activity and WebView.
 */
public class BaseUrlHandler {
    protected Activity activity;
    protected WebView container;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(WebView container) {
        this.container = container;
    }

    public void onDestroy() {
    }
}
