/*
 * Returns device and system identifiers to page script. IMEI, serial, model, and the default SIM's
 * IMSI and phone number come from helper utilities. SDK level, release and display strings come
 * straight from android.os.Build.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import android.os.Build;

import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.utils.SimUtils;
import com.lanrera.zxbook.common.utils.device.DeviceUtils;

/**
 * 获取设备信息相关的URI
 */
public class DeviceInfoUrlHandler extends BaseUrlHandler {

    @JsMethod
    public String getIMEI() {
        return DeviceUtils.getImei();
    }

    @JsMethod
    public String getSN() {
        return DeviceUtils.getSn();
    }

    @JsMethod
    public String getModel() {
        return DeviceUtils.getModel();
    }

    @JsMethod
    public int getAndroidSdkLevel() {
        return Build.VERSION.SDK_INT;
    }

    @JsMethod
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns Build.DISPLAY, the raw build display string, without parsing it into a version
     * number.
     */
    @JsMethod
    public String getFlymeVersion() {
        return Build.DISPLAY;
    }

    /**
     * The SIM lookups need the activity as a context, unlike the Build reads.
     */
    @JsMethod
    public String getDefaultIMSI() {
        return SimUtils.getDefaultImsi(activity);
    }

    @JsMethod
    public String getDefaultPhoneNumber() {
        return SimUtils.getDefaultPhoneNumber(activity);
    }
}
