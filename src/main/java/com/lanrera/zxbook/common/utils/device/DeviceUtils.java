/*
 * Reads device identifiers from TelephonyManager and Build, and turns a SecurityException into
 * null.
 */
package com.lanrera.zxbook.common.utils.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanrera.zxbook.common.utils.AppContext;

/**
 * The device's identifiers; null where the platform refuses them.
 */
public class DeviceUtils {

    public static String getImei() {
        try {
            return ((TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getSn() {
        try {
            // From API 26 the serial comes from Build.getSerial, which can throw
            // SecurityException; before that, from the static Build.SERIAL field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
