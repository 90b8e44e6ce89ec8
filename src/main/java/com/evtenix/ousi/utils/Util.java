/*
 * Encodes a Bitmap as PNG bytes and can optionally recycle it, after which it can no longer be
 * drawn.
 */
package com.evtenix.ousi.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * Bitmap 转 PNG 字节数组(微信分享缩略图)
     *
     * @param needRecycle 转完是否回收bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
