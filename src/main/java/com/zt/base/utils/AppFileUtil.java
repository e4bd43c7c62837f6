/*
 * Reads a whole file into a UTF-8 string and writes a byte array to a file. Errors are printed and
 * become a null result or a quiet return. Both paths release their stream through the shared close
 * helper.
 */
package com.zt.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes small files of the app.
 */
public class AppFileUtil {

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        // isFile is false for missing paths and for directories, so a stream is only opened on a
        // regular file.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at end of stream, and only the bytes actually read are copied. For
            // example, a 5000-byte file is copied as 4096 bytes and then 904, with no stale bytes
            // from the buffer.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on both the return path and the exception path. in is still null only when
            // opening the file failed.
            close(in);
        }
    }

    /**
     * Writes the bytes to dir/fileName, making the folder when needed and replacing the file.
     */
    public static void saveFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // If the folder cannot be made, opening the file below throws an IOException, which is
            // caught and printed.
            folder.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
