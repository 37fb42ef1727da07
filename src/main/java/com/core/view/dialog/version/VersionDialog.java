/*
 * Shows an app-update dialog. setVersionInfo fills the title and the "current → update" line;
 * start downloads the APK while showing percent and byte progress, then on success dismisses
 * itself and hands itself to a VersionDialogListener, which can call installApk to launch the
 * system installer. setVersionInfo must run before start or installApk, since both read
 * versionInfo. A tap on tvtiao instead opens a stored download link in a browser.
 */
package com.core.view.dialog.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.R;
import com.core.utils.FileDownloadHelper;
import com.core.utils.FileUtils;
import com.core.utils.SPUtils;
import com.core.view.MToast;
import com.core.view.dialog.base.MDialog;

import java.io.File;

public class VersionDialog extends MDialog {

    private static final String TAG = VersionDialog.class.getSimpleName();

    private TextView mProgress;

    private TextView tvTitle;
    private TextView tvVersion;
    private TextView tvPercentSize;
    private TextView tvTotalSize;
    private TextView tvtiao;

    private VersionInfo versionInfo;

    public VersionDialog(Context context) {
        super(context);
    }

    @Override
    protected View getView() {
        // Runs inside the MDialog constructor, so these view fields are set before the
        // VersionDialog constructor body; they have no initializers, which keeps them from being
        // reset afterward.
        View view = getLayoutInflater().inflate(R.layout.dialog_version, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvVersion = view.findViewById(R.id.tvVersion);
        tvPercentSize = view.findViewById(R.id.tvPercentSize);
        tvTotalSize = view.findViewById(R.id.tvTotalSize);
        mProgress = view.findViewById(R.id.tv_progress);
        tvtiao = view.findViewById(R.id.tvtiao);

        tvtiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from SPUtils under "downloadAndroidUrl". When it is absent or
                // empty, a toast is shown and no browser is opened.
                String downloadAndroidUrl = SPUtils.init(getActivity()).getString("downloadAndroidUrl");
                if (TextUtils.isEmpty(downloadAndroidUrl)) {
                    MToast.getInstance(getActivity()).show("未获取到下载链接");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with CATEGORY_BROWSABLE lets an app that opens the URL's scheme,
                // normally a browser, handle the link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(downloadAndroidUrl);
                intent.setData(uri);
                ActivityUtils.startActivity(intent);
            }
        });

        return view;
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    private void setVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText(version);
        }
    }

    private void setProgress(int progress) {
        // Example: 45 shows as "45%".
        mProgress.setText(progress + "%");
    }

    private void setPercentSize(String percentSize) {
        if (!TextUtils.isEmpty(percentSize)) {
            tvPercentSize.setText("已下载：" + percentSize);
        }
    }

    private void setTotalSize(String totalSize) {
        if (!TextUtils.isEmpty(totalSize)) {
            tvTotalSize.setText(totalSize);
        }
    }

    public VersionDialog setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        setTitle("更新");
        String currentVersion = versionInfo.getCurrentVersion();
        String updateVersion = versionInfo.getUpdateVersion();
        // A missing current version displays as "0"; with current "1.2" and update "1.3", the line
        // reads 版本：1.2 → 1.3.
        setVersion("版本：" + (TextUtils.isEmpty(currentVersion) ? "0" : currentVersion) + " → " + updateVersion);
        return this;
    }

    public void start(final VersionDialogListener listener) {
        // Any APK left at the target path from an earlier download is deleted, so the new download
        // starts fresh.
        File file = new File(versionInfo.getDirApk());
        if (file.exists()) {
            file.delete();
        }
        // The file name appName + ".apk" in dirRoot matches the path getDirApk builds, which
        // installApk later opens.
        FileDownloadHelper.getInstance().download(versionInfo.getUpdateUrl(), versionInfo.getDirRoot(), versionInfo.getAppName() + ".apk", new FileDownloadHelper.DownloadCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void downloading(long countLength, long downloadedBytes, int progress) {
                Log.d(TAG, "downloading: progress = " + progress);
                // The labels are refreshed on each callback. For 45, the percent label becomes
                // 已下载：45%, and the size label pairs downloaded and total bytes as formatted by
                // FileUtils.getFileSize.
                setPercentSize(progress + "%");
                setTotalSize(FileUtils.getFileSize(downloadedBytes) + "/" + FileUtils.getFileSize(countLength));
                setProgress(progress);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onCompleted() {
                // Dismisses before notifying, so the listener sees a closed dialog; the listener
                // passed to start must be non-null here.
                dismiss();
                listener.onDownload(VersionDialog.this);
            }

            @Override
            public void onFailed() {
                // A failed download only closes the dialog, and the listener is not called.
                dismiss();
            }
        });
        // Made non-cancelable, so back or outside taps cannot close the dialog mid-download; only
        // completion or failure dismisses it.
        setCancelable(false);
        show();
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting the installer from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getContext(), versionInfo.getAuthority(), new File(versionInfo.getDirApk()));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(versionInfo.getDirApk())), "application/vnd.android.package-archive");
        }
        getContext().startActivity(intent);
    }

    public interface VersionDialogListener {
        public void onDownload(VersionDialog versionDialog);
    }

}
