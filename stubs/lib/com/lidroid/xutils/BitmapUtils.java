// Stand-in for xUtils 2 (not served by any registry): loads a picture from an http(s) URL (on a background
// thread) or from a local file into an ImageView; shows the config's load-failed drawable when it cannot.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    // Pictures are read straight from the URL or file, so the context is not needed
    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null);
    }

    /**
     * Pictures are never cached and no loading image is shown while a download runs, unlike
     * xUtils, which keeps pictures in memory and on disk and can show the config's loading
     * drawable first.
     */
    public void display(final ImageView container, final String uri, final BitmapDisplayConfig config) {
        if (uri == null || uri.isEmpty()) {
            showFailed(container, config);
            return;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(uri);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(container, bitmap, config);
                        }
                    });
                }
            });
        } else {
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            show(container, BitmapFactory.decodeFile(path), config);
        }
    }

    private static Bitmap download(String uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void show(ImageView container, Bitmap bitmap, BitmapDisplayConfig config) {
        if (bitmap != null) {
            container.setImageBitmap(bitmap);
        } else {
            showFailed(container, config);
        }
    }

    private static void showFailed(ImageView container, BitmapDisplayConfig config) {
        if (config != null && config.getLoadFailedDrawable() != null) {
            container.setImageDrawable(config.getLoadFailedDrawable());
        }
    }
}
