/*
 * Static helpers for images behind Android Uris: copying one Uri's bytes to another, decoding a
 * Uri into a Bitmap, and resolving a Uri to a filesystem path. Each one opens what it needs
 * through a ContentResolver. I/O failures are printed, not thrown, and streams are closed before
 * returning.
 */
package com.evtenix.ousi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.evtenix.ousi.MyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * 把 srcUri 的内容复制到 dstUri (例如相册选的图片复制到裁剪用的文件)
     */
    public static void copyFile(Context context, Uri srcUri, Uri dstUri) {
        InputStream in = null;
        OutputStream out = null;
        // Any IOException from opening or copying is printed and swallowed, so the caller gets no
        // signal, and dstUri may be left partly written.
        try {
            ContentResolver resolver = context.getContentResolver();
            in = resolver.openInputStream(srcUri);
            // file:// 直接写文件 (openInputStream 读 file:// 也是直接读文件)
            out = ContentResolver.SCHEME_FILE.equals(dstUri.getScheme())
                    ? new FileOutputStream(dstUri.getPath()) : resolver.openOutputStream(dstUri);
            // Copies in 8 KB chunks until read returns -1. An empty source writes nothing and
            // leaves an empty destination.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取Uri对应的图片，读不到返回null
     */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        InputStream in = null;
        try {
            in = MyApplication.getContext().getContentResolver().openInputStream(uri);
            // decodeStream yields null when the bytes are not a decodable image. A Uri that cannot
            // be opened throws FileNotFoundException, an IOException, so that case also returns
            // null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uri 转成文件的真实路径：file:// 直接取路径，content:// 从媒体库查询
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
