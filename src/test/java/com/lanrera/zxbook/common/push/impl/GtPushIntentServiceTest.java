/*
 * Tests the push service by starting it through Robolectric with either a transmit message or a
 * client id as an intent extra. A transmit message with a JSON payload should post one
 * notification whose tap opens HybridActivity at the payload's url. A null payload, a non-JSON
 * payload, or accept_push set to false should post nothing. A client id should be saved in
 * preferences.
 */
package com.lanrera.zxbook.common.push.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.igexin.sdk.message.GTTransmitMessage;
import com.lanrera.zxbook.common.hybrid.HybridActivity;
import com.lanrera.zxbook.common.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GtPushIntentServiceTest {
    private static final String PAYLOAD = "{\"title\":\"新章节\",\"content\":\"云海听潮更新了\",\"url\":\"https://example.test/book\"}";

    /**
     * create() then startCommand(0, 1) runs the service's full start path synchronously on the
     * test thread.
     */
    private static void deliver(String extra, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GtPushIntentService.class).putExtra(extra, value);
        Robolectric.buildService(GtPushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static void message(String payload) {
        // A null payload gives a message with null bytes, so the service has to cope without a
        // body.
        byte[] bytes = payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
        deliver("transmit", new GTTransmitMessage("app", "task", "message", bytes, "com.lanrera.cbook.huawei", "client"));
    }

    /**
     * Counts every notification posted so far in this test, so each later assertion shows how many
     * the messages added.
     */
    private static int posted() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void payloadPostsNotificationThatOpensWebScreen() {
        message(PAYLOAD);
        assertEquals(1, posted());
        Context app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新章节", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent's saved intent shows what a tap would start: HybridActivity
        // with the url extra.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HybridActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.test/book", open.getStringExtra("url"));

        message(null);
        message("not json");
        // The count stays at one, so neither bad payload posted a notification.
        assertEquals(1, posted());
        // commit() writes synchronously, so the next message already sees pushes switched off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("accept_push", false).commit();
        message(PAYLOAD);
        assertEquals(1, posted());
    }

    @Test
    public void clientIdIsKept() {
        deliver("clientId", "cid-42");
        // The client id from the extra is saved under push_client_id.
        assertEquals("cid-42", PreferenceUtils.getString("push_client_id", null));
    }
}
