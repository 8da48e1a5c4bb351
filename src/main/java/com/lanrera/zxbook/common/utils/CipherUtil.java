/*
 * Exposes native string encryption and decryption; loading the class loads the native library and
 * initializes it with the application context.
 */
package com.lanrera.zxbook.common.utils;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public class CipherUtil {
    static {
        System.loadLibrary("cipher");
        init(AppContext.get());
    }

    public native static String encrypt(String text);

    public native static String decrypt(String text);

    private native static void init(Context context);
}
