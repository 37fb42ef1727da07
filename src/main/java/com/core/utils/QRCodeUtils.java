/*
 * Draws QR codes into ImageViews and saves views or bitmaps as image files. Encoding goes through
 * QRCodeEncoder. The setImageBitmap overloads narrow down to one that encodes at a given pixel
 * width, and the shorter forms wait for layout so they can read the view's width. The
 * save-to-album methods run on the UI thread of the Activity passed as context, capture a view
 * with BitmapUtils, write it to filePath + filename and hand that path to BitmapUtils.insertAlbum.
 */
package com.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.core.view.MToast;

import java.io.File;

public class QRCodeUtils {

    private static final String TAG = "QRCodeUtils";

    private QRCodeUtils() {
    }

    /**
     * Encodes on the calling thread; setImageBitmap treats the result as possibly null.
     */
    public static Bitmap getBitmap(String content, int width) {
        return QRCodeEncoder.syncEncodeQRCode(content, width);
    }

    /**
     * 加载二维码，控件宽度作为二维码宽度
     *
     * @param imageView
     * @param content
     */
    public static void setImageBitmap(ImageView imageView, String content) {
        setImageBitmap(imageView, content, 1);
    }

    /**
     * 加载二维码，控件宽度的倍数作为二维码宽度
     *
     * @param imageView
     * @param content
     * @param multiple  倍数
     */
    public static void setImageBitmap(final ImageView imageView, final String content, final int multiple) {
        // Posted so getWidth runs after layout, since it is 0 before the first layout. With
        // multiple 2 and a 300 px view, the code is encoded at 600 px and FIT_XY scales it back to
        // the view.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(imageView, content, imageView.getWidth() * multiple, true);
            }
        });
    }

    /**
     * 加载二维码
     *
     * @param imageView
     * @param content
     * @param width
     * @param isFitXy
     */
    public static void setImageBitmap(ImageView imageView, String content, int width, boolean isFitXy) {
        // A null result leaves the ImageView unchanged.
        Bitmap qrCode = getBitmap(content, width);
        if (qrCode != null) {
            imageView.setImageBitmap(qrCode);
            if (isFitXy) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }


    //生成二维码图片并保存到相册
    public static void saveToAlbum(final Context context, final View qrCodeRl, final String filePath, final String filename) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 截取View生成图片
                Bitmap qrBitmap = BitmapUtils.drawBitmap(qrCodeRl);

                // filePath and filename are joined by plain concatenation for the album step, so
                // filePath should end with a separator. Nothing is inserted or shown when saving
                // fails.
                boolean result = BitmapUtils.saveToFile(qrBitmap, filePath, filename);

                //更新相册
                if (result) {
                    BitmapUtils.insertAlbum(context, filePath + filename);
                    MToast.getInstance(context).show("二维码图片已保存到相册");
                }
            }
        });

    }

    //图片保存到相册

    public static void saveToAlbumimage(final Context context, final View v, final String filePath, final String filename) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 截取View生成图片
                Bitmap qrBitmap = BitmapUtils.drawBitmap(v);

                // Same flow as saveToAlbum with a different message. context must be an Activity,
                // or the cast throws ClassCastException.
                boolean result = BitmapUtils.saveToFile(qrBitmap, filePath, filename);

                //更新相册
                if (result) {
                    BitmapUtils.insertAlbum(context, filePath + filename);
                    MToast.getInstance(context).show("图片已保存到相册");
                }
            }
        });

    }


    /**
     * Writes a JPEG into the 二维码图片 directory and returns its path whatever ImageUtils.save
     * reports.
     */
    public static String saveBitmap(Bitmap bitmap,String filename,boolean qrcode){
        File filePic = new File(FilePathEnum.二维码图片.getAbsoluteFilePath(filename));
        ImageUtils.save(bitmap, filePic, Bitmap.CompressFormat.JPEG);
        return filePic.getPath();
    }

    /**
     * Same as the three-argument form, but writes into the 其他 directory.
     */
    public static String saveBitmap(Bitmap bitmap,String filename){
        File filePic = new File(FilePathEnum.其他.getAbsoluteFilePath(filename));
        ImageUtils.save(bitmap, filePic, Bitmap.CompressFormat.JPEG);
        return filePic.getPath();
    }

    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // A zero width or height makes createBitmap throw IllegalArgumentException, so the view
        // must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.layout(0, 0, w, h);
        // The layout call just before pins the view at the origin so it draws inside the bitmap's
        // bounds.
        v.draw(c);

        return bmp;
    }
}
