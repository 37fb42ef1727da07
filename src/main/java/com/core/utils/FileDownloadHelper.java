/*
 * Downloads a URL to a local file on a background thread and reports start, progress, completion
 * or failure through a DownloadCallBack. download stores the callback, then the worker thread
 * sends START, opens a GET connection, streams the body into filePath + fileName and sends
 * DOWNLOADING as the whole-number percentage changes, then COMPLETED. A non-200 response, a
 * missing length, a null stream or an exception ends in FAILED instead. Every status goes through
 * the inner DownloadHandler, whose handleMessage turns each message code back into the matching
 * callback method.
 */
package com.core.utils;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadHelper {

    private static final String TAG = FileDownloadHelper.class.getSimpleName();

    /**
     * One handler per helper instance; the worker thread sends every status change through it
     * rather than calling the callback directly.
     */
    private DownloadHandler handler = new DownloadHandler();

    /**
     * Read by DownloadHandler.handleMessage when each message is handled, so a second download on
     * the same instance replaces it and earlier downloads then report to the new callback.
     */
    private DownloadCallBack callBack;

    /**
     * Each call builds a fresh helper with its own handler and callback slot.
     */
    public static FileDownloadHelper getInstance() {
        return new FileDownloadHelper();
    }

    /**
     * filePath is joined to fileName by plain concatenation, so it must end with a separator; the
     * directory itself is created if missing. The method returns at once and the work runs on a
     * new thread.
     */
    public void download(String downloadUrl, String filePath, String fileName, DownloadCallBack downloadCallBack) {
        callBack = downloadCallBack;
        new Thread() {
            @Override
            public void run() {
                handler.start();
                Log.d(TAG, "download: filePath == " + filePath);
                Log.d(TAG, "download: fileName == " + fileName);
                HttpURLConnection urlConnection = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(downloadUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(30_000);
                    urlConnection.setRequestMethod("GET");
                    // Asks for an uncompressed body so the Content-Length used as fileSize matches
                    // the bytes actually read.
                    urlConnection.setRequestProperty("Accept-Encoding", "identity");
                    // 连接
                    urlConnection.connect();
                    Log.d(TAG, "download: getResponseCode == " + urlConnection.getResponseCode());
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // getContentLength gives -1 when the server sends no length, which the
                        // check below treats like an empty body and ends in fail().
                        long fileSize = urlConnection.getContentLength();
                        if (fileSize > 0) {
                            InputStream inputStream = urlConnection.getInputStream();
                            if (inputStream != null) {
                                File pathFile = new File(filePath);
                                if (!pathFile.exists()){
                                    Log.e(TAG, "文件路径不存在，开始创建...");
                                    pathFile.mkdirs();
                                }
                                File file = new File(filePath + fileName);
                                fileOutputStream = new FileOutputStream(file);
                                // This second stream on the same file is only used to ask how many
                                // bytes the file holds so far, which is taken as the downloaded
                                // size.
                                FileInputStream fileInputStream = new FileInputStream(file);
                                byte[] buffer = new byte[4 * 1024];
                                int len = 0;
                                int progress = 0;
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                    long availableSize = fileInputStream.available();
                                    // The percentage is truncated to an int: 50000 bytes of a
                                    // 200000-byte file gives 25. Callbacks fire only when this
                                    // whole number changes, so there are about a hundred at most.
                                    int newProgress = (int) (availableSize * 1.0 / fileSize * 1.0 * 100);
                                    if (newProgress != progress) {
                                        progress = newProgress;
                                        // 回调
                                        handler.downloading(fileSize, availableSize, progress);
                                    }
                                }
                                fileInputStream.close();
                                fileOutputStream.flush();
                                // The return skips the fail() below; the finally block still
                                // closes the output stream and disconnects.
                                handler.completed();
                                return;
                            } else {
                                Log.d(TAG, "InputStream == null" );
                            }
                        } else {
                            Log.d(TAG, "file size <= 0" );
                        }
                    } else {
                        Log.d(TAG, "response code != 200" );
                    }
                    // Reached for a non-200 code, a non-positive length or a null stream.
                    handler.fail();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception");
                    handler.fail();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Non-static, so handleMessage can reach the outer callBack. Message codes are the constants
     * below, and progress values travel in a Bundle under the three keys.
     */
    public class DownloadHandler extends MessageHandler {
        private String FILE_SIZE = "fileSize";
        private String DOWNLOAD_SIZE = "downloadSize";
        private String PROGRESS = "progress";

        public static final int START = 1;
        public static final int DOWNLOADING = 2;
        public static final int COMPLETED = 3;
        public static final int FAILED = 4;
        public static final int CANCEL = 5;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    callBack.onStart();
                    break;
                case DOWNLOADING:
                    Bundle bundle = msg.getData();
                    long fileSize = bundle.getLong(FILE_SIZE);
                    long downloadSize = bundle.getLong(DOWNLOAD_SIZE);
                    int progress = bundle.getInt(PROGRESS);
                    callBack.downloading(fileSize, downloadSize, progress);
                    break;
                case COMPLETED:
                    callBack.onCompleted();
                    break;
                case FAILED:
                    callBack.onFailed();
                    break;
                case CANCEL:
                    callBack.cancel();
                    break;
                default:
                    break;
            }
        }

        public void start() {
            sendMessage(START);
        }

        /**
         * Packs the three progress values into one Bundle so they arrive in a single DOWNLOADING
         * message.
         */
        public void downloading(long fileSize, long downloadSize, int progress) {
            Bundle bundle = new Bundle();
            bundle.putLong(FILE_SIZE, fileSize);
            bundle.putLong(DOWNLOAD_SIZE, downloadSize);
            bundle.putInt(PROGRESS, progress);
            sendMessage(DOWNLOADING, bundle);
        }

        public void completed() {
            sendMessage(COMPLETED);
        }

        public void fail() {
            sendMessage(FAILED);
        }

        public void cancel() {
            sendMessage(CANCEL);
        }
    }

    /**
     * Implemented by callers; each method matches one DownloadHandler code, with cancel matching
     * CANCEL.
     */
    public interface DownloadCallBack {
        void onStart();

        void downloading(long fileSize, long downloadSize, int progress);

        void onCompleted();

        void onFailed();

        void cancel();
    }
}
