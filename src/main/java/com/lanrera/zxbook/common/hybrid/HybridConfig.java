package com.lanrera.zxbook.common.hybrid;

import android.webkit.WebView;

public class HybridConfig {

    /**
     * Web contents debugging on or off, for every WebView of the app.
     */
    public static void setDebug(WebView webView, boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }
}
