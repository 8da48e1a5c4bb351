package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the push SDK's manager, which can't be had here: feedback goes nowhere.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when both ids are given.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }
}
