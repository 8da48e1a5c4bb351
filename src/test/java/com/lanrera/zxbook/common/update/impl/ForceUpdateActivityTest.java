/*
 * Tests the forced-update flow against the stub server by editing latestVersion in the server's
 * data file. When the version code is newer, MainActivity should start ForceUpdateActivity. That
 * screen ignores back, shows an error when the download fails, downloads and opens the APK
 * installer on retry, and on the negative button finishes both activities and kills the process.
 * tearDown writes version 1 back, because the data file and server outlive each test.
 */
package com.lanrera.zxbook.common.update.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrera.zxbook.MainActivity;
import com.lanrera.zxbook.TestServer;
import com.lanrera.zxbook.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Without this reset, version 2 would stay in the shared data file and every later
        // MainActivity in the run would open the update screen.
        setLatestVersion(1);
    }

    /** The server's latest version: forced, its APK at app/apk. */
    private static void setLatestVersion(int versionCode) throws Exception {
        // Reads the whole JSON file, changes the two fields and writes it back, keeping the rest
        // of the stub data. Example: 2 gives apkUrl "app/apk?versionCode=2".
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(TestServer.data), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("latestVersion").addProperty("versionCode", versionCode);
        data.getAsJsonObject("latestVersion").addProperty("apkUrl", "app/apk?versionCode=" + versionCode);
        Files.write(TestServer.data, data.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void forcedNewerVersionIsDownloadedAndInstalled() throws Exception {
        setLatestVersion(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's version check is asynchronous, so the test waits until it has started an
        // activity, then builds ForceUpdateActivity from that intent.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView message = activity.findViewById(R.id.message);
        assertEquals("发现新版本", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("修复了已知问题，请更新后继续使用。", message.getText().toString());
        activity.onBackPressed();
        // A forced update can't be dismissed with back, so the activity keeps running.
        assertFalse(activity.isFinishing());

        TestServer.stop();
        try {
            activity.findViewById(R.id.positive).performClick();
            // With the server stopped, the download fails and the message shows UPDATE_ERROR; the
            // finally block restarts the server for the retry.
            TestServer.waitFor(() -> "UPDATE_ERROR".equals(message.getText().toString()));
        } finally {
            TestServer.restart();
        }
        activity.findViewById(R.id.positive).performClick();
        // DOWNLOADING shows right after the click, before the download finishes.
        assertEquals("DOWNLOADING", message.getText().toString());
        TestServer.waitFor(() -> "UPDATE_END".equals(message.getText().toString()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is opened with ACTION_VIEW and the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved APK file holds exactly the body the stub server returns for the APK.
        assertEquals("stand-in APK of version 1.0",
                new String(Files.readAllBytes(UpdateController.getInstance().getApkFile().toPath()), StandardCharsets.UTF_8));

        activity.findViewById(R.id.negative).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());
        // The negative button finishes both activities and kills the process, checked through
        // ShadowProcess.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void versionNotNewerOpensNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test checks that nothing happens, which waitFor can't express, so it idles the
        // looper for a fixed 50 rounds of 10 ms.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
