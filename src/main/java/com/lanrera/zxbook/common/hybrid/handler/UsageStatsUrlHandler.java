/*
 * Forwards page analytics to Analytics: plain events, events sent in real time, events with a
 * value, and page start and stop. Event properties arrive as a Gson JsonObject and are flattened
 * by json2Map into string pairs. A session id is created once and shared by every instance through
 * a static field.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.stats.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 打点统计
 */
public class UsageStatsUrlHandler extends BaseUrlHandler {
    /**
     * Static, so the id lasts for the process and is shared across handlers; being public, it can
     * also be set from outside.
     */
    public static String sessionId;

    /**
     * Creates a random UUID on the first call while the id is null, then returns that same id
     * afterwards.
     */
    @JsMethod
    public String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /**
     * Returns null for null input, so events sent without props pass null on to Analytics.
     */
    @Nullable
    private HashMap<String, String> json2Map(JsonObject jsonObject) {
        HashMap<String, String> map = null;
        if (jsonObject != null) {
            map = new HashMap<>();

            // String.valueOf gives each element's JSON text: the number 3 becomes "3", a string v
            // keeps its quotes as "\"v\"", and a nested object becomes its JSON text.
            for (Map.Entry<String, ?> entry : jsonObject.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    @JsMethod
    public void onEvent(@JsParam(name = "event") String event,
                        @JsParam(name = "page") String page,
                        @JsParam(name = "props") JsonObject props) {
        Analytics.onEvent(event, page, json2Map(props));
    }

    @JsMethod
    public void onEventRealtime(@JsParam(name = "event") String event,
                                @JsParam(name = "page") String page,
                                @JsParam(name = "props") JsonObject props) {
        Analytics.onEventRealtime(event, page, json2Map(props));
    }

    /**
     * Works like onEvent, with an int value passed straight through.
     */
    @JsMethod
    public void onEventValue(@JsParam(name = "event") String event,
                             @JsParam(name = "page") String page,
                             @JsParam(name = "props") JsonObject props,
                             @JsParam(name = "value") int value) {
        Analytics.onEventValue(event, page, json2Map(props), value);
    }

    @JsMethod
    public void onPageStart(@JsParam(name = "page") String page) {
        Analytics.onPageStart(page);
    }

    @JsMethod
    public void onPageStop(@JsParam(name = "page") String page) {
        Analytics.onPageStop(page);
    }
}
