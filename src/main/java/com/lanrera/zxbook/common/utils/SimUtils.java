/*
 * Reads the subscriber id and line number from TelephonyManager and turns a SecurityException into
 * null.
 */
package com.lanrera.zxbook.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The default SIM's subscriber id and phone number; null where the platform refuses them.
 */
public class SimUtils {

    public static String getDefaultImsi(Context context) {
        try {
            // A null returned by the platform itself, such as with no SIM, passes through
            // unchanged.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getDefaultPhoneNumber(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
