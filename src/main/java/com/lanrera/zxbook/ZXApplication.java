/*
 * Stores the application in AppContext and registers AppManager for every activity's lifecycle
 * callbacks as soon as the process starts.
 */
package com.lanrera.zxbook;

import android.app.Application;

import com.lanrera.zxbook.common.utils.AppContext;
import com.lanrera.zxbook.common.utils.AppManager;

public class ZXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }
}
