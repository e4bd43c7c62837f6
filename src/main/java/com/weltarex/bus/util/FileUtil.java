/*
 * Static helpers move text between streams and a file on external storage. readString collects a
 * whole stream into memory and decodes it with the platform default charset, and writeString
 * encodes with that same default, so both directions depend on the device's charset. saveTextFile
 * builds on writeString and only writes when SYLog.isBuilder() is false.
 */
package com.weltarex.bus.util;

import android.os.Environment;

import com.zt.base.utils.SYLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * 文件工具类
 */
public class FileUtil {
    /**
     * 写入文件
     * 
     * @param out
     *            输出流
     * @param content
     *            要写入的内容
     */
    public static void writeString(OutputStream out, String content) throws Exception {
        if (com.hotfix.patchdispatcher.a.a(876, 1) != null) {
            com.hotfix.patchdispatcher.a.a(876, 1).a(1, new Object[]{out, content}, null);
            return;
        }
        // The stream is closed after writing, so callers must not write to it again.
        out.write(content.getBytes());
        out.close();
    }

    /**
     * 读入文件
     * 
     * @param in
     *            要读取的文件的输入流
     * @return 所读取流的内容
     */
    public static String readString(InputStream in) throws Exception {
        if (com.hotfix.patchdispatcher.a.a(876, 2) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(876, 2).a(2, new Object[]{in}, null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int n;
        // Reads in 1 KB chunks until read returns -1. The last chunk may hold fewer than 1024
        // bytes, which is why only the first n bytes are copied each time.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte content[] = out.toByteArray();
        out.close();
        in.close();
        return new String(content);
    }

    public static void saveTextFile(String content, String fileName) {
        if (com.hotfix.patchdispatcher.a.a(876, 3) != null) {
            com.hotfix.patchdispatcher.a.a(876, 3).a(3, new Object[]{content, fileName}, null);
            return;
        }
        try {
            if (!SYLog.isBuilder()) {
                // The path is relative to the external storage root. Any exception in this block
                // is caught and logged, so callers get no signal that the save failed.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
                if (file.exists()) {
                    file.delete();
                } else {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    writeString(fos, content);
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            SYLog.error(e);
        }
    }
}
