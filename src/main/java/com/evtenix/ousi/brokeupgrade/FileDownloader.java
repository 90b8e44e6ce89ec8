package com.evtenix.ousi.brokeupgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads one file over HTTP with several threads, each fetching its own byte range (Range
 * header) into its part of the file. download blocks until all threads are done, so it is called
 * off the main thread; killAllThread stops it from another thread. A download that was stopped or
 * broke off resumes (断点续传): how far each range got is kept in the app's preferences for the
 * url and file, and the next download of the same url into the same file fetches only the rest.
 */
public class FileDownloader {
    private static final String TAG = "FileDownloader";
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;
    /** How often download checks the threads and reports progress, in ms. */
    private static final int PROGRESS_INTERVAL = 200;

    private final String downloadUrl;
    private final File saveFile;
    private final int threadNum;
    /** How far each range got, under the url and file: "fileSize:done0,done1,...". */
    private final SharedPreferences progress;
    private final String progressKey;
    private final AtomicLong downloadedSize = new AtomicLong();
    private volatile DownloadThread[] threads = new DownloadThread[0];
    private volatile boolean killed;

    /**
     * @param context   the caller's context, for the preferences that keep the progress
     * @param threadNum how many ranges are fetched at the same time
     */
    public FileDownloader(Context context, String downloadUrl, File saveFile, int threadNum) {
        this.downloadUrl = downloadUrl;
        this.saveFile = saveFile;
        this.threadNum = threadNum;
        progress = context.getApplicationContext().getSharedPreferences("file_downloader", Context.MODE_PRIVATE);
        progressKey = downloadUrl + "|" + saveFile.getAbsolutePath();
    }

    /**
     * Fetches the file's length, then its ranges (what is left of them after an earlier stopped
     * download of the same length) in threadNum threads. While it runs, the
     * listener's onDownloadSize gets the percentage done (0-100) each time it changes, which the
     * callers show as "n%" and on a 100-step progress bar. When every byte is written,
     * onDownloadComplete gets the file. Throws when the server gives no length or an error
     * status, when a range fails, or when killAllThread stopped the download.
     */
    public void download(DownloadProgressListener listener) throws Exception {
        HttpURLConnection connection = open(downloadUrl);
        connection.setRequestProperty("Accept-Encoding", "identity");
        int code = connection.getResponseCode();
        long fileSize = connection.getContentLength();
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " for " + downloadUrl);
        }
        if (fileSize <= 0) {
            throw new IOException("No file length for " + downloadUrl);
        }

        long[] done = savedProgress(fileSize);
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        file.setLength(fileSize);
        file.close();

        long block = (fileSize + threadNum - 1) / threadNum;
        DownloadThread[] started = new DownloadThread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            long start = i * block;
            long end = Math.min(fileSize, start + block) - 1;
            started[i] = new DownloadThread(start, end, fileSize, done[i]);
            downloadedSize.addAndGet(done[i]);
        }
        threads = started;
        for (DownloadThread thread : started) {
            thread.start();
        }

        int lastPercent = -1;
        boolean finished = false;
        while (!finished) {
            finished = true;
            for (DownloadThread thread : started) {
                thread.join(PROGRESS_INTERVAL);
                finished &= !thread.isAlive();
            }
            saveProgress(fileSize, started);
            int percent = (int) (downloadedSize.get() * 100 / fileSize);
            if (percent != lastPercent) {
                listener.onDownloadSize(percent);
                lastPercent = percent;
            }
        }

        if (killed) {
            throw new IOException("Download stopped: " + downloadUrl);
        }
        for (DownloadThread thread : started) {
            if (thread.error != null) {
                throw thread.error;
            }
        }
        progress.edit().remove(progressKey).commit();
        listener.onDownloadComplete(saveFile);
    }

    /**
     * How many bytes of each range an earlier download of this url into this file wrote, when
     * the file is still there with the same length and the same number of ranges; else zeros.
     */
    private long[] savedProgress(long fileSize) {
        long[] done = new long[threadNum];
        String saved = progress.getString(progressKey, null);
        if (saved == null || !saveFile.exists() || saveFile.length() != fileSize) {
            return done;
        }
        String[] sizeAndRanges = saved.split(":");
        String[] ranges = sizeAndRanges[1].split(",");
        if (Long.parseLong(sizeAndRanges[0]) != fileSize || ranges.length != threadNum) {
            return done;
        }
        for (int i = 0; i < threadNum; i++) {
            done[i] = Long.parseLong(ranges[i]);
        }
        return done;
    }

    private void saveProgress(long fileSize, DownloadThread[] started) {
        StringBuilder saved = new StringBuilder().append(fileSize).append(':');
        for (int i = 0; i < started.length; i++) {
            saved.append(i == 0 ? "" : ",").append(started[i].done);
        }
        progress.edit().putString(progressKey, saved.toString()).commit();
    }

    /** Stops every download thread; a running download then throws. */
    public void killAllThread() {
        killed = true;
        for (DownloadThread thread : threads) {
            thread.stopDownload();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod("GET");
        return connection;
    }

    /**
     * Fetches the bytes start..end (inclusive) into the same place of the file, leaving out the
     * first done bytes that an earlier download wrote.
     */
    private class DownloadThread extends Thread {
        private final long start;
        private final long end;
        private final long fileSize;
        private volatile long done;
        private volatile Exception error;
        private volatile HttpURLConnection connection;

        DownloadThread(long start, long end, long fileSize, long done) {
            this.start = start + done;
            this.end = end;
            this.fileSize = fileSize;
            this.done = done;
        }

        @Override
        public void run() {
            if (start > end) {
                return;
            }
            RandomAccessFile file = null;
            try {
                connection = open(downloadUrl);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
                int code = connection.getResponseCode();
                // A server that ignores Range sends the whole file with 200, which only fits the
                // range that is the whole file.
                boolean whole = start == 0 && end == fileSize - 1;
                if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && whole)) {
                    throw new IOException("HTTP " + code + " for range " + start + "-" + end + " of " + downloadUrl);
                }
                file = new RandomAccessFile(saveFile, "rw");
                file.seek(start);
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                long remaining = end - start + 1;
                int read;
                while (remaining > 0 && !killed
                        && (read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                    file.write(buffer, 0, read);
                    remaining -= read;
                    done += read;
                    downloadedSize.addAndGet(read);
                }
                in.close();
                if (remaining > 0 && !killed) {
                    throw new IOException("Range " + start + "-" + end + " of " + downloadUrl + " ended early");
                }
            } catch (Exception e) {
                Log.e(TAG, "range " + start + "-" + end + " failed", e);
                error = e;
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        Log.e(TAG, "closing " + saveFile, e);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /** Closing the connection also ends a read that is waiting for data. */
        void stopDownload() {
            HttpURLConnection running = connection;
            if (running != null) {
                running.disconnect();
            }
        }
    }
}
