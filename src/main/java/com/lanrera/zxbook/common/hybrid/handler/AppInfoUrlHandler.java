/*
 * Answers script queries about apps through ApkInstaller: the version name and code of the host
 * app or of any named package, and whether a package is installed.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.utils.ApkInstaller;

/**
 * 与应用相关的URL
 */
public class AppInfoUrlHandler extends BaseUrlHandler {

    @JsMethod
    public String getVersion() {
        String packageName = activity.getPackageName();
        return ApkInstaller.getVersionName(activity, packageName);
    }

    @JsMethod
    public int getVersionCode() {
        String packageName = activity.getPackageName();
        return ApkInstaller.getVersionCode(activity, packageName);
    }

    @JsMethod
    public String getPackageName() {
        return activity.getPackageName();
    }

    /**
     * Does the same lookup as getVersion, but for a package named by script instead of the host
     * app.
     */
    @JsMethod
    public String getPackageVersionName(@JsParam(name = "packageName") String packageName) {
        return ApkInstaller.getVersionName(activity, packageName);
    }

    @JsMethod
    public int getPackageVersionCode(@JsParam(name = "packageName") String packageName) {
        return ApkInstaller.getVersionCode(activity, packageName);
    }

    /**
     * A package counts as installed when ApkInstaller returns package info for it; a null result
     * reads as not installed.
     */
    @JsMethod
    public boolean isPackageInstalled(@JsParam(name = "packageName") String packageName) {
        return ApkInstaller.getPackageInfo(activity, packageName) != null;
    }
}
