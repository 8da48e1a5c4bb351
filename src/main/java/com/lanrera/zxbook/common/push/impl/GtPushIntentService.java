/*
 * Receives callbacks from the Getui push SDK. Most callbacks only write a log line. Two of them
 * pass data on to the app's PushDispatcher singleton. A pass-through message is acknowledged to
 * the push service before its payload is decoded and dispatched. A newly issued client id is
 * forwarded so the app can register it.
 */
package com.lanrera.zxbook.common.push.impl;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.push.PushDispatcher;

public class GtPushIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.e("GTIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        Logger.info("GTIntentService", "onReceiveMessageData: appId = " + appid + ", taskId = " + taskId +
          ", messageId = " + messageId + ", pkgName = " + gtTransmitMessage.getPkgName() + ", clientId = " + gtTransmitMessage.getClientId());
        // report back to the push service that the message was received
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        // The feedback result is only logged; a failed acknowledgement does not stop the payload
        // from being dispatched.
        Logger.info("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        // A null payload is logged and dropped. A non-null payload is decoded with the platform
        // default charset before being handed to the dispatcher as text.
        if (payload == null) {
            Logger.e("GTIntentService", "receiver payload = null");
        } else {
            String data = new String(payload);
            Logger.info("GTIntentService", "receiver payload = " + data);
            PushDispatcher.getInstance().handlePayload(data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.e("GTIntentService", "onReceiveClientId -> clientId = " + clientId);
        // Only the client id and message payloads reach PushDispatcher; the remaining callbacks
        // just record what arrived.
        PushDispatcher.getInstance().handleClientId(clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.e("GTIntentService", "onReceiveOnlineState -> online");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.e("GTIntentService", "onReceiveCommandResult -> " + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.e("GTIntentService", "onNotificationMessageArrived -> " + gtNotificationMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.e("GTIntentService", "onNotificationMessageClicked -> " + gtNotificationMessage.toString());
    }
}
