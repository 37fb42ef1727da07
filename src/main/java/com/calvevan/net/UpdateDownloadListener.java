/*
 * Callbacks that report the start, progress, completion or failure of an update download.
 */
package com.calvevan.net;

/*
 * 更新下载监听器
 */

public interface UpdateDownloadListener {

    void onStarted();//下载开始

    void onProgressChanged(int progress, String downLoadSpeed);//下载进度changed

    void onFinished(int completeSize, String downLoadSpeed);//下载完成

    void onFailure();//下载失败
}
