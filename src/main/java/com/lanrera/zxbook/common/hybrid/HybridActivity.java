/*
 * Gives each handler the activity and the WebView, then registers it with JsMethods. The
 * WebViewClient catches bridge URLs and passes them, parsed, to JsMethods.invoke. Every other URL
 * loads as usual. onDestroy calls each handler's onDestroy before the activity finishes.
 */
package com.lanrera.zxbook.common.hybrid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanrera.zxbook.common.R;
import com.lanrera.zxbook.common.hybrid.handler.AccountUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.ActionBarUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.AppInfoUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.CommonUIUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.DebugUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.DeviceInfoUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.IntentHandler;
import com.lanrera.zxbook.common.hybrid.handler.SdkInfoUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.SystemToolUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.UsageStatsUrlHandler;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethods;

/**
 * The web screen: an ActionBar over the page's WebView. The page calls the app by loading
 * zxbook://jsbridge/&lt;method&gt;?params=&lt;JSON&gt;&amp;callbackId=&lt;id&gt;, which goes to the handlers.
 */
public class HybridActivity extends Activity {
    private static final String BRIDGE = "zxbook://jsbridge/";
    /**
     * A new set of handlers is created for each activity instance, so no handler state is shared
     * between screens.
     */
    private final BaseUrlHandler[] handlers = {new AccountUrlHandler(), new ActionBarUrlHandler(), new AppInfoUrlHandler(),
            new CommonUIUrlHandler(), new DebugUrlHandler(), new DeviceInfoUrlHandler(), new IntentHandler(),
            new SdkInfoUrlHandler(), new SystemToolUrlHandler(), new UsageStatsUrlHandler()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);
        WebView webView = findViewById(R.id.webview);
        // JavaScript must be enabled for the page to run the script that loads bridge URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        // shown until the page calls dismissLoadingProgress
        webView.addView(new ProgressBar(this));
        final JsMethods jsMethods = new JsMethods(webView);
        for (BaseUrlHandler handler : handlers) {
            handler.setActivity(this);
            handler.setContainer(webView);
            // Each handler gets its activity and container before registration, so those are set
            // before any bridge call can reach it.
            jsMethods.register(handler);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix match is case-sensitive.
                if (url.startsWith(BRIDGE)) {
                    jsMethods.invoke(Uri.parse(url));
                    // Returning true keeps the WebView from trying to load the bridge URL itself.
                    return true;
                }
                return false;
            }
        });
        // The URL is loaded only after the client is installed, so bridge calls from the first
        // page are caught.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        for (BaseUrlHandler handler : handlers) {
            // Handlers are released before super.onDestroy.
            handler.onDestroy();
        }
        super.onDestroy();
    }
}
