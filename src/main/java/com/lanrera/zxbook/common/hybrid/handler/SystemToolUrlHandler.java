/*
 * Offers page script two system tools: copying text to the clipboard and writing base64 data to a
 * file. base64ToFile does its work on an AsyncTask and reports the written path through the
 * callback, or an empty string when the file name is refused. isRelativeInsideBase decides which
 * file names are accepted.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.CallbackParam;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsMethods;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.utils.FileUtils;

import java.io.File;

/**
 * 系统工具相关的URL
 */
public class SystemToolUrlHandler extends BaseUrlHandler {

    /**
     * Uses ClipboardManager.setText, which replaces the clipboard with plain text.
     */
    @JsMethod
    public void copyToClipboard(@JsParam(name = "content") String content) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
    }

    @JsMethod
    public void base64ToFile(@JsParam(name = "base64Str") final String base64Str,
                             @JsParam(name = "flag") final int flag,
                             @JsParam(name = "fileName") final String fileName,
                             @CallbackParam final JsMethods.Callback callback) {
        // The callback is invoked from this background thread, not from the main thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] voids) {

                // A rejected name is answered with an empty string before anything is decoded or
                // written.
                if (!isRelativeInsideBase(fileName)) {
                    callback.onResult("");
                    return null;
                }
                // flag is passed on as the android Base64 flags, for example 0 for DEFAULT or 8
                // for URL_SAFE, so script must match the encoding it used.
                byte[] bytes = Base64.decode(base64Str, flag);
                File file = FileUtils.getFile(activity, fileName);
                String path = file.getAbsolutePath();
                FileUtils.writeBytes(path, bytes);
                callback.onResult(path);

                return null;
            }
        };
        task.execute();
    }

    /**
     * Accepts a name only if it is non-empty, not absolute, never climbs above its start and ends
     * at least one level down. Slash-separated parts are walked one by one: empty parts and "."
     * are skipped, ".." steps up, and anything else steps down. For example, "a/../b" goes 1, 0, 1
     * and passes; "../b" reaches -1 at once and fails; "a/.." ends at 0 and fails.
     */
    private static boolean isRelativeInsideBase(String name) {
        if (name == null || name.isEmpty() || new File(name).isAbsolute()) {
            return false;
        }
        int depth = 0;
        for (String part : name.split("/")) {
            if (part.isEmpty() || ".".equals(part)) {
                continue;
            }
            if ("..".equals(part)) {
                depth--;
                if (depth < 0) {
                    return false;
                }
            } else {
                depth++;
            }
        }
        // A depth of zero means the name resolves to the starting directory itself, which is
        // rejected.
        return depth > 0;
    }
}
