package com.lanrera.zxbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * The stub server for the tests, started once on a free port from a copy of its data file, which a
 * test may change; the app's base URL points at it.
 */
public class TestServer {
    public static Path data;
    private static HttpServer server;
    private static int port;

    public static synchronized void start() throws Exception {
        if (server == null) {
            data = Files.createTempFile("zxbook", ".json");
            Files.copy(Paths.get("stubs/server/data.json"), data, StandardCopyOption.REPLACE_EXISTING);
            server = StubServer.start(0, data);
            port = server.getAddress().getPort();
            System.setProperty("zxbook.baseUrl", "http://127.0.0.1:" + port + "/");
        }
    }

    public static void stop() {
        server.stop(0);
    }

    public static void restart() throws Exception {
        server = StubServer.start(port, data);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** Lays the list out as tall as its rows, so that every row is bound. */
    public static void layoutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }
}
