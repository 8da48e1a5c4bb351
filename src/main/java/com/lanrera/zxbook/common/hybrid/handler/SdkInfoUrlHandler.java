/*
 * Reports SDK versions to page script: for another package through SdkVersionData, and for this
 * code as fixed constants.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import com.lanrera.zxbook.common.hybrid.data.crossprocess.SdkVersionData;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;

/**
 * 获取SDK版本相关的URI
 */
public class SdkInfoUrlHandler extends BaseUrlHandler {

    @JsMethod
    public int getPackageSdkVersionCode(@JsParam(name = "packageName") String packageName) {
        return SdkVersionData.getPackageSdkVersionCode(activity, packageName);
    }

    @JsMethod
    public String getPackageSdkVersionName(@JsParam(name = "packageName") String packageName) {
        return SdkVersionData.getPackageSdkVersionName(activity, packageName);
    }

    /**
     * Returns a fixed value with no lookup; keep it in step with getSdkVersionName when changing
     * either one.
     */
    @JsMethod
    public int getSdkVersionCode() {
        return 5000007;
    }

    @JsMethod
    public String getSdkVersionName() {
        return "5.0.7";
    }
}
