/*
 * Runs UpdateService's APK download against the test server and reads the outcome from
 * notification 0 and the activities the service starts. download() starts the service with the
 * apkUrl and filePath extras. It waits until the notification's ticker has moved past the start
 * and in-progress texts, then until UpdateManager's request field is null, so a second call can
 * start a new download. The server first offers version 2.0 with no file and then with a
 * 40,000-byte file.
 */
package com.calvevan.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.calvevan.MainLooper;
import com.calvevan.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The download target on external storage; the test reads this file back to compare its bytes.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "pintuan/update.apk");

    /** Starts the service as Android does for startService with these extras. */
    private Notification download() throws Exception {
        // Cleared so an intent left by earlier code is not taken for this run's install intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent start = new Intent(app, UpdateService.class)
                .putExtra("apkUrl", Url.HOST + "/market/appDownUrl/app.apk").putExtra("filePath", apk.getPath());
        // The command is delivered with flags 0 and start id 1, as Android passes them for a
        // startService call.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainLooper.idleUntil(() -> {
            Notification n = shadowOf(manager).getNotification(0);
            // The same notification id is reused while the download runs, so any ticker other than
            // the two interim texts marks the end.
            return n != null && !"下载开始了".equals(n.tickerText) && !"正在下载".equals(n.tickerText);
        });
        // the download thread has ended, so another download may start
        MainLooper.idleUntil(() -> ReflectionHelpers.getField(UpdateManager.getInstance(), "request") == null);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void anApkIsDownloadedWithProgressAndOfferedForInstallAlsoAfterAFailedTry() throws Exception {
        TestServer.fresh();
        AppServer.setVersion("2.0", null);
        assertEquals("下载失败", download().tickerText);
        // When the server has no file, the download fails and no install screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The 40,000 bytes are all set to 7 so the saved file can be compared byte for byte with
        // what the server sent.
        byte[] bytes = new byte[40_000];
        Arrays.fill(bytes, (byte) 7);
        AppServer.setVersion("2.0", bytes);
        Notification done = download();
        assertEquals("下载完成", done.tickerText);
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent is an ACTION_VIEW on a content URI with the APK MIME type.
        assertEquals("content", install.getData().getScheme());
    }
}
