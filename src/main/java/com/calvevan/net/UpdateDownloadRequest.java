/*
 * Runs as one task. It opens a GET connection, rejects any status but 200, then copies the body to
 * the local file in 4 KB chunks while counting the bytes written. Progress is computed only when
 * the server sends a length, so a reply without one gets onStarted and onFinished but no progress
 * calls. Streams and the connection are closed in the finally block whether the copy ends or
 * fails.
 */
package com.calvevan.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 真正的apk下载请求，在UpdateManager的线程池中执行
 * <p>
 * Writes the body of url to localFilePath and reports to the listener on the download thread:
 * onStarted, onProgressChanged (0-100, on each whole-percent change), then onFinished with the
 * bytes written, or onFailure.
 */
public class UpdateDownloadRequest implements Runnable {

    private String downloadUrl;
    private String localFilePath;
    private UpdateDownloadListener downloadListener;

    public UpdateDownloadRequest(String downloadUrl, String localFilePath, UpdateDownloadListener downloadListener) {
        this.downloadUrl = downloadUrl;
        this.localFilePath = localFilePath;
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // Allows 30 s to connect and 60 s between reads; a timeout is an IOException and so
            // ends in onFailure.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("GET");
            connection.connect();
            // Any status other than 200, even another 2xx such as 206, fails here before onStarted
            // is called.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                downloadListener.onFailure();
                return;
            }
            // getContentLength gives -1 when the length is unknown, and that turns off the
            // progress reporting below.
            long contentLength = connection.getContentLength();
            downloadListener.onStarted();

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(localFilePath);
            byte[] buffer = new byte[4 * 1024];
            int len;
            int completeSize = 0;
            int progress = 0;
            long startTime = System.currentTimeMillis();
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                completeSize += len;
                if (contentLength > 0) {
                    // Multiplying by 100L first keeps the product in long. For example, 1,500,000
                    // of 3,000,000 bytes gives 150,000,000 / 3,000,000 = 50.
                    int newProgress = (int) (completeSize * 100L / contentLength);
                    // Reports only when the whole percent changes, so most chunks cause no call.
                    // Percent 0 itself is never reported, because progress starts at 0.
                    if (newProgress != progress) {
                        progress = newProgress;
                        downloadListener.onProgressChanged(progress, getSpeed(completeSize, startTime));
                    }
                }
            }
            outputStream.flush();
            downloadListener.onFinished(completeSize, getSpeed(completeSize, startTime));
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error, including a failed connect or a timeout, reports onFailure; any part
            // of the file already written stays on disk.
            downloadListener.onFailure();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The disconnect sits outside the inner try, so it runs even if closing a stream
            // throws.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 下载速度 KB/s
     */
    private String getSpeed(long completeSize, long startTime) {
        // The elapsed time is at least 1 ms, so the division never divides by zero. For example,
        // 2,048,000 bytes in 1,000 ms gives 2,048,000 * 1000 / 1024 / 1000 = 2000KB/s.
        long time = Math.max(System.currentTimeMillis() - startTime, 1);
        return (completeSize * 1000 / 1024 / time) + "KB/s";
    }
}
