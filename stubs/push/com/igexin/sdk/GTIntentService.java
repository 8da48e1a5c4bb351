/*
 * One intent carrying several extras fires each matching callback in a fixed order, transmit first
 * and clicked last. The service then stops itself for that start id and is not restarted.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the push SDK's callback service, which can't be had here. Its start intent carries what
 * the SDK would deliver, each under its own extra, and the matching callback is called.
 */
public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.hasExtra("transmit")) {
            onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra("transmit"));
        }
        if (intent.hasExtra("clientId")) {
            onReceiveClientId(this, intent.getStringExtra("clientId"));
        }
        if (intent.hasExtra("pid")) {
            onReceiveServicePid(this, intent.getIntExtra("pid", 0));
        }
        if (intent.hasExtra("online")) {
            onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
        }
        if (intent.hasExtra("cmd")) {
            onReceiveCommandResult(this, (GTCmdMessage) intent.getSerializableExtra("cmd"));
        }
        if (intent.hasExtra("arrived")) {
            onNotificationMessageArrived(this, (GTNotificationMessage) intent.getSerializableExtra("arrived"));
        }
        if (intent.hasExtra("clicked")) {
            onNotificationMessageClicked(this, (GTNotificationMessage) intent.getSerializableExtra("clicked"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
