package com.evtenix.ousi.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：支持 http(s)://、file:// 和 drawable://资源id。
 * 先显示默认图，在后台线程读取图片，读到后在主线程显示；读不到时保持默认图。
 */
public class PictureLoader {

    /** 显示选项：圆形图片 */
    public static final Options roundOptions = new Options(true);

    /**
     * Longest side allowed after sampling, in pixels.
     */
    private static final int MAX_SIZE = 1024;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by every loader and keyed by uri, with a prefix for round images. It is limited to an
     * eighth of the heap, counted in bytes through sizeOf.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /** 默认图(加载中及加载失败时显示) */
    private final int defaultRes;

    public PictureLoader(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public void displayImage(String uri, ImageView imageView) {
        display(uri, imageView, defaultRes, false);
    }

    /**
     * @param defaultImage 本次使用的默认图
     */
    public void displayImage(String uri, ImageView imageView, int defaultImage) {
        display(uri, imageView, defaultImage, false);
    }

    public void displayImage(String uri, ImageView imageView, Options options) {
        display(uri, imageView, defaultRes, options.round);
    }

    /**
     * 显示本地资源图片
     */
    public void displayImage(int resId, ImageView imageView) {
        // Clearing the tag stops a pending uri load for this view from replacing the resource
        // image when it finishes.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    private void display(final String uri, final ImageView imageView, final int defaultImage, final boolean round) {
        // Round and plain versions of one uri are cached under different keys, so neither is
        // served in place of the other.
        final String key = round ? "round:" + uri : uri;
        // The tag is set before any early return, so even an empty uri stops an older pending load
        // from landing on this view.
        imageView.setTag(key);
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (uri.startsWith("drawable://")) {
            try {
                // The text after the prefix must be a decimal resource id. An id with no resource
                // falls back to the default image.
                int resId = Integer.parseInt(uri.substring("drawable://".length()));
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resId));
            } catch (Resources.NotFoundException e) {
                // 不存在的资源id
                imageView.setImageResource(defaultImage);
            }
            return;
        }
        // The default image shows while loading and stays if loading fails, because a null result
        // is never set on the view.
        imageView.setImageResource(defaultImage);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = load(uri);
                if (bitmap != null && round) {
                    bitmap = toRound(bitmap);
                }
                if (bitmap != null) {
                    // Only successful results are cached, so a failed uri is tried again on the
                    // next call.
                    CACHE.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // 列表复用的view可能已经换了图片
                        if (result != null && key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("file://")) {
                return decodeFile(uri.substring("file://".length()));
            }
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                return decodeUrl(uri);
            }
            // Anything without a known prefix is treated as a plain file path.
            return decodeFile(uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, and the second decodes at the chosen sample
        // size. A missing or undecodable file leaves the result null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15 * 1000);
        conn.setReadTimeout(30 * 1000);
        try {
            // Redirect and error statuses give null instead of decoding the response body.
            if (conn.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // The body is kept in memory because two decode passes are needed and a network
                // stream can be read only once.
                byte[] data = readAll(in);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles the sample until both sides fit within MAX_SIZE. For example, 3000x2000 gives 2
        // (1500x1000 is still too wide) and then 4 (750x500).
        while (width / sample > MAX_SIZE || height / sample > MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap toRound(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A non-square source is shifted so the circle is cut from its centre. For example,
        // 200x100 gives size 100 and a shift of -50 on x.
        if (source.getWidth() != source.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Pixels outside the circle stay transparent in the ARGB_8888 output.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * 显示选项
     */
    public static class Options {
        final boolean round;

        Options(boolean round) {
            this.round = round;
        }
    }
}
