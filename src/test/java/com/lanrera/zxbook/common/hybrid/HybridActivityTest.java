package com.lanrera.zxbook.common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrera.zxbook.TestServer;
import com.lanrera.zxbook.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {
    private HybridActivity activity;
    private WebView webView;
    /**
     * The id goes up on every call, so answer waits for the result of its own call and not a stale
     * result from an earlier one.
     */
    private int callbackId;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // about:blank keeps the page empty, so the only bridge traffic comes from the test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra("url", "about:blank");
        activity = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    /** The page's call, as its WebViewClient sees it. */
    private void call(String method, String params) throws Exception {
        callbackId++;
        String url = "zxbook://jsbridge/" + method + "?params=" + URLEncoder.encode(params, "UTF-8") + "&callbackId=" + callbackId;
        // shouldOverrideUrlLoading must return true for the bridge scheme, or the URL would be
        // loaded as a page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        // Handlers may post their work to the main thread, so idling the looper runs it before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result that the app hands back for the call, as JSON. */
    private String answer(String method, String params) throws Exception {
        call(method, params);
        String head = "ZXBridge.onResult(\"" + callbackId + "\", ";
        // Some handlers answer asynchronously, so the test polls; String.valueOf guards against no
        // script having been evaluated yet.
        TestServer.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith(head));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Cuts the prefix and the closing parenthesis. Example: ZXBridge.onResult("3", "1.0")
        // yields "1.0" with its quotes, a JSON string.
        return script.substring(head.length(), script.length() - 1);
    }

    @Test
    public void handlersAnswerThePage() throws Exception {
        call("setActionBarTitle", "{\"title\":\"活动\"}");
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("\"1.0\"", answer("getVersion", "{}"));
        assertEquals("\"" + Build.MODEL + "\"", answer("getModel", "{}"));
        assertEquals("\"5.0.7\"", answer("getSdkVersionName", "{}"));
        // An intent URI that can't be parsed gives false rather than an exception.
        assertEquals("false", answer("startActivity", "{\"intentUri\":\"#Intent;bad\"}"));
        // A one-element array lets the anonymous receiver change a counter that the test method
        // reads.
        int[] received = {0};
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("zxbook.test"));
        assertEquals("true", answer("sendBroadcast", "{\"intentUri\":\"intent:#Intent;action=zxbook.test;end\"}"));
        // The broadcast is delivered on the main looper, so it has to be idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);

        // The single child of the WebView is the loading indicator, which dismissLoadingProgress
        // removes.
        assertEquals(1, webView.getChildCount());
        call("dismissLoadingProgress", "{}");
        assertEquals(0, webView.getChildCount());
        call("showStatusBar", "{\"on\":false}");
        // on false sets FLAG_FULLSCREEN, which hides the status bar, and on true clears it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        call("showStatusBar", "{\"on\":true}");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        call("onEvent", "{\"event\":\"share\",\"page\":\"book\",\"props\":{\"from\":\"web\"}}");
        // The event is written to the Analytics log tag, starting with its name and page.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("event=share, page=book"));
    }

    @Test
    public void accountSignsInAndRefreshesToken() throws Exception {
        assertEquals("false", answer("isLogin", "{}"));
        // After login with type HW, isLogin turns true. requestToken then returns the same token
        // unless force is true, which gives a new one.
        assertEquals("true", answer("login", "{\"type\":\"HW\"}"));
        assertEquals("true", answer("isLogin", "{}"));
        String token = answer("requestToken", "{}");
        assertEquals(token, answer("requestToken", "{\"force\":false}"));
        assertNotEquals(token, answer("requestToken", "{\"force\":true}"));
    }

    @Test
    public void base64ToFileWritesInsideFilesFolderOnly() throws Exception {
        // The answer is the written file's path as a JSON string; the next line strips the quotes.
        String path = answer("base64ToFile", "{\"base64Str\":\"aGk=\",\"flag\":0,\"fileName\":\"web/a.txt\"}");
        File file = new File(path.replace("\"", ""));
        assertEquals(new File(activity.getFilesDir(), "web/a.txt"), file);
        assertEquals("hi", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // A fileName that leaves the files folder through .. is refused with an empty string.
        assertEquals("\"\"", answer("base64ToFile", "{\"base64Str\":\"aGk=\",\"flag\":0,\"fileName\":\"../x\"}"));
    }

    @Test
    public void missingParametersAndUnknownMethods() throws Exception {
        // With packageName missing, the answer is false, and an unknown package gives version code
        // 0.
        assertEquals("false", answer("isPackageInstalled", "{}"));
        assertEquals("0", answer("getPackageVersionCode", "{\"packageName\":\"com.example.none\"}"));
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        call("noSuchMethod", "{}");
        // An unknown method evaluates no script, so the last evaluated script is unchanged.
        assertEquals(last, shadowOf(webView).getLastEvaluatedJavascript());
    }
}
