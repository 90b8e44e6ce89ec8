/*
 * File-system helpers on plain paths: the external storage root, copying one file to another, and
 * emptying a folder. Failures are printed rather than thrown.
 */
package com.evtenix.ousi.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * SD卡根目录
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static void copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        // A missing source returns quietly and leaves the target untouched.
        if (!oldFile.exists()) {
            return;
        }
        File newFile = new File(newPath);
        // The target's parent folders are created first because FileOutputStream does not create
        // them.
        if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write error the partly written target is closed and deleted, so no
            // truncated copy remains. The finally block then closes the streams again.
            if (out != null) {
                close(out);
                newFile.delete();
            }
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 删除文件夹下的所有文件(保留文件夹本身)
     */
    public static void cleanFolder(String path) {
        File folder = new File(path);
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a readable folder, which ends the call.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because delete removes only an empty directory.
                cleanFolder(file.getPath());
            }
            file.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
