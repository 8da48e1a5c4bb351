package com.lanrera.zxbook.common.stats;

import com.lanrera.zxbook.common.log.Logger;

import java.util.Collections;
import java.util.Map;

/**
 * The analytics service can't be had here: every event is written to the log through Logger, one
 * line each, with its name, page and parameters.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void trackPage(String page) {
        track("page_view", page, null);
    }

    public static void trackEvent(String event) {
        track(event, null, null);
    }

    public static void trackEvent(String event, String key, String value) {
        track(event, null, Collections.singletonMap(key, value));
    }

    public static void trackEventParams(String event, String page, Map<String, String> params) {
        track(event, page, params);
    }

    public static void trackEventWithParams(String event, Map<String, String> params) {
        track(event, null, params);
    }

    public static void track(String event, String page, Map<String, String> params) {
        Logger.info(TAG, "event=" + event + ", page=" + page + ", params=" + params);
    }

    public static void onEvent(String event, String page, Map<String, String> params) {
        track(event, page, params);
    }

    public static void onEventRealtime(String event, String page, Map<String, String> params) {
        track(event, page, params);
    }

    public static void onEventValue(String event, String page, Map<String, String> params, int value) {
        Logger.info(TAG, "event=" + event + ", page=" + page + ", params=" + params + ", value=" + value);
    }

    public static void onPageStart(String page) {
        track("page_start", page, null);
    }

    public static void onPageStop(String page) {
        track("page_stop", page, null);
    }
}
