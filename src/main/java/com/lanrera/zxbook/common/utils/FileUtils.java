/*
 * Builds paths under the app's private files folder and writes byte arrays to a path, logging I/O
 * failures instead of throwing them.
 */
package com.lanrera.zxbook.common.utils;

import android.content.Context;

import com.lanrera.zxbook.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * A file under the app's files folder, its folders made.
     */
    public static File getFile(Context context, String relativeName) {
        File file = new File(context.getFilesDir(), relativeName);
        // Creates missing parent folders, so that a later write to a nested name such as "a/b.bin"
        // can open the file.
        file.getParentFile().mkdirs();
        return file;
    }

    public static void writeBytes(String path, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            Logger.error("write " + path, e);
        }
    }
}
