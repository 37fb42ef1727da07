/*
 * Runs at most one update download at a time on a cached thread pool, through a single shared
 * instance. Before starting, it makes sure the target directory and file exist.
 */
package com.calvevan.net;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * version网络管理类
 *
 */
public class UpdateManager {

    /**
     * Eager singleton; every caller shares the same request slot and the same pool.
     */
    private static UpdateManager manager = new UpdateManager();

    private ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private UpdateDownloadRequest request;

    public static UpdateManager getInstance() {
        return manager;
    }

    /*
    服务器apk下载
     */
    public void startDownloads(String url, String localFilePath, UpdateDownloadListener downloadListener) {

        // A non-null request means a download is still running, so this call is dropped without
        // notifying the listener.
        if (request != null) {//同时只能下载一个 否则退出
            return;
        }

        checkLocalFilePath(localFilePath);//确保本地存储apk的目录和文件存在

        final UpdateDownloadRequest current = request = new UpdateDownloadRequest(url, localFilePath, downloadListener);

        threadPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                current.run();
                // Frees the slot once run() returns, whatever its outcome, so a later call can
                // start a new download.
                request = null;
            }
        });
    }

    /*
   检查本地文件是否存在
    */
    private void checkLocalFilePath(String localFilePathString) {
        // The directory is everything up to and including the last "/", for example
        // "/sdcard/app/update.apk" gives "/sdcard/app/".
        File dir = new File(localFilePathString.substring(0, localFilePathString.lastIndexOf("/") + 1));
        if (!dir.exists()) {//下载目录不存在时 创建目录
            dir.mkdir();
        }
        File file = new File(localFilePathString);
        if (!file.exists()) {//目标文件不存在时 创建该文件
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
