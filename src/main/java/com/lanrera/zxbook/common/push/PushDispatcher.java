package com.lanrera.zxbook.common.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.lanrera.zxbook.common.hybrid.HybridActivity;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.utils.AppContext;
import com.lanrera.zxbook.common.utils.PreferenceUtils;

/**
 * Push messages: a payload {title, content, url} becomes a notification that opens url in the web
 * screen, while the "accept_push" setting is on.
 */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();
    private static final String CHANNEL = "push";
    private int notificationId;

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleClientId(String clientId) {
        PreferenceUtils.putString("push_client_id", clientId);
    }

    public void handlePayload(String payload) {
        Message message;
        try {
            message = new Gson().fromJson(payload, Message.class);
        } catch (RuntimeException e) {
            Logger.error("push payload dropped: " + payload, e);
            return;
        }
        if (message == null || !PreferenceUtils.getBoolean("accept_push", true)) {
            return;
        }
        Context context = AppContext.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, HybridActivity.class).putExtra("url", message.url);
        manager.notify(++notificationId, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    private static class Message {
        String title;
        String content;
        String url;
    }
}
