/*
 * Background service that downloads an APK from the apkUrl and filePath extras and reports
 * progress in one system notification. It hands the download to UpdateManager and turns each
 * listener callback into a notification update. On completion or failure the service stops itself.
 * When progress reaches 100 it builds an install intent for the downloaded file and also launches
 * the installer directly.
 */
package com.calvevan.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.calvevan.R;

import java.io.File;

/**
 * 类描述：更新服务
 */
public class UpdateService extends Service {

    private String apkUrl;
    private String filePath;

    private NotificationManager notificationManager;
    private Notification notification;

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//得到通知管理器
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no URL to download, so the user sees a failure notice and the
        // service stops.
        if (null == intent) {
            notifyUser("下载失败", "Intent 未空", 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        apkUrl = intent.getStringExtra("apkUrl");
        filePath = intent.getStringExtra("filePath");
        // Progress 0 shows the notice without a progress bar.
        notifyUser("下载开始了", "下载开始了", 0);
        startDownLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownLoad() {
        UpdateManager.getInstance().startDownloads(apkUrl, filePath, new UpdateDownloadListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgressChanged(int progress, String downLoadSpeed) {
                // The bar is only drawn for values from 1 to 100, so a progress of 0 leaves it
                // hidden.
                notifyUser("正在下载", "正在下载", progress);
            }

            @Override
            public void onFinished(int completeSize, String downLoadSpeed) {
                notifyUser("下载完成", "下载完成", 100);
                stopSelf();
            }

            @Override
            public void onFailure() {
                notifyUser("下载失败", "下载失败", 0);
                stopSelf();
            }
        });
    }

    /**
     *
     * @param result 通知的提示信息
     * @param progress 1--100 之间的进度
     */
    private void notifyUser(String result, String tickerString, int progress) {
        // 1. 创建通知对象 创建Notifacation,使用通知管理器发出通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
                .setContentTitle(getString(R.string.app_name));

        // For example, progress 40 shows a bar at 40 of 100, while 0 or 101 clears it.
        if (progress > 0 && progress <= 100) {//1 - 100 之间的时候显示进度
            builder.setProgress(100, progress, false);//设置进度条
        } else {//0 或 101 隐藏进度条的状态
            builder.setProgress(0, 0, false);
        }

        builder.setAutoCancel(true);//设置自动关闭
        builder.setWhen(System.currentTimeMillis());//设置时间
        builder.setTicker(result);//设置 在 android 5.0 中 提示信息

        // setContentIntent 开始安装的一个意图，意图是跳转到安装界面
        PendingIntent contentIntent;

        // Any progress of 100 or more builds the install intent, which also starts the installer
        // at once.
        if (progress >= 100) {//下载完成的时候 安装更新
            contentIntent = getContentIntent();
        } else {//空的 intent
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(contentIntent);//下载成功的时候，此处被设置为安装

        // The notification id is always 0, so each call replaces the previous notice instead of
        // adding a new one.
        notification = builder.build();
        // 2. 发出通知 使用通知管理器 发出消息
        notificationManager.notify(0, notification);
    }

    //安装界面的意图
    private PendingIntent getContentIntent() {
        //跳转到安装应用的界面
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);//指定文件
        //根据版本施工兼容处理
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {//7.0 以上
            uri = FileProvider.getUriForFile(this, "com.jinguoyouxuan.fileprovider", apkFile);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权
        } else {
            uri =Uri.fromFile(apkFile);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Starts the installer right away, in addition to returning the same intent as the
        // notification's tap action.
        startActivity(installIntent);
        return pendingIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started.
        return null;
    }
}
