/*
 * Static helpers that render a laid-out view into an ARGB_8888 bitmap, write a bitmap as PNG and
 * hand a file path to the media scanner; the three calls can be chained in that order.
 */
package com.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：View 截图、保存文件、加入相册
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 把已布局的 View 画成图片
     */
    public static Bitmap drawBitmap(View view) {
        // A width or height of 0, as before layout, makes createBitmap throw; at 4 bytes per pixel
        // a 1080x1920 view takes about 7.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 以 PNG 保存到 dir + fileName，目录不存在时创建
     *
     * @param dir 以分隔符结尾的目录
     * @return 是否保存成功
     */
    public static boolean saveToFile(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File pathFile = new File(dir);
        if (!pathFile.exists()) {
            // The mkdirs result is not checked; a failed directory creation surfaces as an
            // IOException from the stream below.
            pathFile.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality 100 has no effect.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通知媒体库扫描文件，使其出现在相册中
     */
    public static void insertAlbum(Context context, String fullPath) {
        // The scan runs asynchronously; the null MIME types let the scanner infer the type from
        // the extension, and no callback reports completion.
        MediaScannerConnection.scanFile(context, new String[]{fullPath}, null, null);
    }
}
