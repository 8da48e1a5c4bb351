/*
 * Lets page script start activities and services and send broadcasts, each described by an intent
 * URI string. Each of these methods passes the string and the activity to IntentUtils and returns
 * its boolean result. handleIntentUriJson instead parses a JSON description into an IntentUriBean
 * and hands it, together with container, to IntentUtils.handleIntentUri.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import com.google.gson.Gson;
import com.lanrera.zxbook.common.hybrid.data.IntentUriBean;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.utils.IntentUtils;

/**
 * intent相关处理
 */
public class IntentHandler extends BaseUrlHandler {

    /**
     * The two campaign arguments and actionType are passed through unchanged to
     * IntentUtils.startTaskActivity.
     */
    @JsMethod
    public boolean startTaskActivity(@JsParam(name = "intentUri") String intentUri, @JsParam(name = "compaignType") int compaignType, @JsParam(name = "compaignParam") String compaignParam, @JsParam(name = "actionType") int actionType) {
        return IntentUtils.startTaskActivity(activity, intentUri, compaignType, compaignParam, actionType);
    }

    @JsMethod
    public boolean startActivity(@JsParam(name = "intentUri") String intentUri) {
        return IntentUtils.startActivity(activity, intentUri);
    }

    /**
     * requestCode is passed through unchanged to IntentUtils.
     */
    @JsMethod
    public boolean startActivityForResult(@JsParam(name = "intentUri") String intentUri, @JsParam(name = "requestCode") int requestCode) {
        return IntentUtils.startActivityForResult(activity, intentUri, requestCode);
    }

    @JsMethod
    public boolean startService(@JsParam(name = "intentUri") String intentUri) {
        return IntentUtils.startService(activity, intentUri);
    }

    @JsMethod
    public boolean sendBroadcast(@JsParam(name = "intentUri") String intentUri) {
        return IntentUtils.sendBroadcast(activity, intentUri);
    }

    /**
     * Differs from sendBroadcast only in calling IntentUtils.sendLocalBroadcast.
     */
    @JsMethod
    public boolean sendLocalBroadcast(@JsParam(name = "intentUri") String intentUri) {
        return IntentUtils.sendLocalBroadcast(activity, intentUri);
    }

    /**
     * 处理json格式的intentUri
     */
    @JsMethod
    public void handleIntentUriJson(@JsParam(name = "intentUriJson") String intentUriJson) {
        // Starts as null. If Gson throws on malformed JSON, the stack trace is printed and
        // handleIntentUri still runs, receiving null; Gson also returns null for a null string.
        IntentUriBean jsInfo = null;
        try {
            jsInfo = new Gson().fromJson(intentUriJson, IntentUriBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.handleIntentUri(activity, container, jsInfo);
    }
}
