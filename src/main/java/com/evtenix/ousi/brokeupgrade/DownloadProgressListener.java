/*
 * A callback for download progress: it receives the number of bytes written so far and then the
 * finished file.
 */
package com.evtenix.ousi.brokeupgrade;

import java.io.File;

/**
 * 下载进度监听
 */
public interface DownloadProgressListener {
    /**
     * @param downLoadSize 已经从服务器下载到本地文件的长度大小
     */
    public void onDownloadSize(int downLoadSize);
    public void onDownloadComplete(File downLoadFile);
}
