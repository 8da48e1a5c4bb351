/*
 * Parses intent-scheme URI strings into Intents and dispatches them as activity starts, service
 * starts or broadcasts. Each public method parses first, and a URI that fails to parse is logged.
 * Activity starts share one helper that refuses an intent no installed activity resolves.
 * handleIntentUri splits a page's bean between the WebView and a new-task activity.
 */
package com.lanrera.zxbook.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.lanrera.zxbook.common.hybrid.data.IntentUriBean;
import com.lanrera.zxbook.common.log.Logger;

import java.net.URISyntaxException;

/**
 * Runs the intents that pages give as intent URIs: true on success, false where the URI doesn't parse
 * or nothing takes the intent (a broadcast is sent whenever the URI parses).
 */
public class IntentUtils {

    private static Intent parse(String uri) {
        try {
            // URI_INTENT_SCHEME reads the "intent:" form, extras included; RuntimeException is
            // caught too, so any parse failure gives null.
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException | RuntimeException e) {
            Logger.d("bad intent uri: " + uri);
            return null;
        }
    }

    private static boolean start(Context context, Intent intent, int requestCode) {
        // A null from resolveActivity means nothing would take the intent, so false is returned
        // instead of letting startActivity throw.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // A negative code means no result is wanted, and startActivity and startTaskActivity pass
        // -1. A non-negative code needs an Activity for the cast; the public callers pass one.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean startActivity(Activity activity, String uri) {
        return start(activity, parse(uri), -1);
    }

    public static boolean startActivityForResult(Activity activity, String uri, int requestCode) {
        return start(activity, parse(uri), requestCode);
    }

    public static boolean startService(Context context, String uri) {
        Intent intent = parse(uri);
        // startService returns the started component, or null when none matches, and null becomes
        // false.
        return intent != null && context.startService(intent) != null;
    }

    public static boolean sendBroadcast(Context context, String uri) {
        Intent intent = parse(uri);
        if (intent != null) {
            context.sendBroadcast(intent);
        }
        return intent != null;
    }

    public static boolean sendLocalBroadcast(Context context, String uri) {
        Intent intent = parse(uri);
        // LocalBroadcastManager returns false when no registered receiver matched the intent.
        return intent != null && LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Starts the activity in a new task, with the campaign's values as extras.
     */
    public static boolean startTaskActivity(Activity activity, String uri, int compaignType, String compaignParam, int actionType) {
        Intent intent = parse(uri);
        if (intent != null) {
            // The new-task flag, plus the three campaign values as extras under these exact keys.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("compaignType", compaignType)
                    .putExtra("compaignParam", compaignParam)
                    .putExtra("actionType", actionType);
        }
        return start(activity, intent, -1);
    }

    /**
     * An http(s) intentUri loads in the WebView; any other starts as a task activity.
     */
    public static void handleIntentUri(Activity activity, WebView webView, IntentUriBean bean) {
        if (bean == null || bean.intentUri == null) {
            return;
        }
        if (bean.intentUri.startsWith("http://") || bean.intentUri.startsWith("https://")) {
            webView.loadUrl(bean.intentUri);
        } else {
            startTaskActivity(activity, bean.intentUri, bean.compaignType, bean.compaignParam, bean.actionType);
        }
    }
}
