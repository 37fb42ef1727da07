/*
 * Static image helpers: Fresco GIF playback, disk-cache lookup and eviction, decoding base64 text
 * into a bitmap or a JPEG file, saving bitmaps, a full-screen swipeable photo viewer with an
 * optional title strip, and launching the picker screen. The methods keep no state of their own.
 * imageToIntentActivityByCustom is the exception in a sense: it places its callback in a static
 * field of Act_ImagePicker before starting that screen. Both base64 helpers drop a fixed 23
 * characters from the front of the text before decoding.
 */
package com.calvevan.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.core.base.manager.Util_Runnable;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.calvevan.R;
import com.jph.takephoto.model.TResult;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class Util_Image {


    /**
     * 用Fresco框架加载gif图片
     *
     * @param gifImageView gif的ImageView
     * @param uri          gif的路径
     */
    public static void setGifByFresco(SimpleDraweeView gifImageView, Uri uri) {
        // Auto-play starts the animation as soon as the controller has the frames, so the caller
        // never starts it by hand.
        gifImageView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build());
    }





    /**
     * 判断bitmap对象是否为空
     *
     * @param src 源图片
     * @return {@code true}: 是<br>{@code false}: 否
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        // A bitmap with zero width or zero height counts as empty, so save() refuses it just as it
        // refuses null.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // The first 23 characters are dropped without any check. A shorter string throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException. Malformed base64
        // in the rest makes Base64.decode throw IllegalArgumentException.
        base64Data = base64Data.substring(23);
        return ImageUtils.bytes2Bitmap(Base64.decode(base64Data, Base64.DEFAULT));
    }

    public static boolean base64ToFile(String base64, String filePath) {
        // Strips and decodes the same way as base64ToBitmap, then writes the bitmap as JPEG
        // through the library save and returns its boolean unchanged.
        base64 = base64.substring(23);
        Bitmap bitmap = ImageUtils.bytes2Bitmap(Base64.decode(base64, Base64.DEFAULT));
        return ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 保存图片
     *
     * @param src     源图片
     * @param file    要保存到的文件
     * @param format  格式
     * @param quality 质量
     * @param recycle 是否回收
     * @return {@code true}: 成功<br>{@code false}: 失败
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // The old file is deleted and a new one created before anything is written. If that fails,
        // or the bitmap is empty, no stream is opened and the method returns false.
        if (isEmptyBitmap(src) || !FileUtils.createFileByDeleteOldFile(file)) return false;
        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // ret reflects compress() alone. An IOException while opening the stream leaves ret
            // false, and a failed close is only logged and does not change it.
            ret = src.compress(format, quality, os);
            // Recycling comes after compress() because compress needs the pixels. A bitmap that is
            // already recycled is left alone.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Reads straight from Fresco's main disk cache. The key must equal the URI string the image
     * was loaded with. Null when the image is not in that cache; decodeFile yields null if the
     * cached file cannot be decoded.
     */
    public static Bitmap getFrescoBitmap(Uri loadUri) {
        FileBinaryResource bRes = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(loadUri.toString()));
        if (bRes == null) return null;
        return BitmapFactory.decodeFile(bRes.getFile().getPath());
    }

    public static void clearFrescoCache(String path) {
        Uri uri = Uri.parse("file://".concat(path));
        clearFrescoCache(uri);
    }

    public static void clearFrescoCache(Uri uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // evictFromCache drops the URI from Fresco's memory and disk caches, so the next request
        // reads the source again.
        imagePipeline.evictFromCache(uri);// 清除当前图片缓存
    }

    /**
     * Shows the viewer with no title, no subtitle and no action buttons. Those keep whatever
     * visibility the layout declares.
     */
    public static void imageToWatchDetail(Context context, int position, List<String> list) {
        imageToWatchDetail(context, position, list, null, null, null, null);
    }

    /**
     * The overlay is built and its listener wired before show(). Title, subtitle and the two
     * buttons are filled in after show() through the same view references. Each button becomes
     * visible only when its runnable is given, and the runnable receives the live ImageViewer.
     */
    public static void imageToWatchDetail(Context mContext, int position, final List<String> photoPathList, String title,
                                          String subTitle, final Util_Runnable.Util_TypeRunnable<ImageViewer> confirmRunnable, final Util_Runnable.Util_TypeRunnable<ImageViewer> cancelRunnable) {
        ImageViewer.Builder builder = new ImageViewer.Builder<>(mContext, photoPathList);
        View overView = LayoutInflater.from(mContext).inflate(R.layout.detailphoto, null);
        // A colour value of zero is fully transparent, so the title strip does not hide the photo
        // behind it.
        overView.findViewById(R.id.ll_title).setBackgroundColor(0);
        TextView tv_title = overView.findViewById(R.id.tv_title);
        TextView tv_subTitle = overView.findViewById(R.id.tv_subTitle);
        ImageView iv_cancel = overView.findViewById(R.id.iv_cancel);
        ImageView iv_confirm = overView.findViewById(R.id.iv_confirm);
        // Multiplying by black removes the icon's own RGB and leaves only the added colour. Cancel
        // becomes orange (255,120,0) and confirm green (50,255,50), whatever colour the drawable
        // had.
        iv_cancel.setColorFilter(new LightingColorFilter(0xFF000000, Color.rgb(255, 120, 0)));
        iv_confirm.setColorFilter(new LightingColorFilter(0xFF000000, Color.rgb(50, 255, 50)));
        tv_title.setTextColor(0xFFFFFFFF);
        tv_subTitle.setTextColor(mContext.getResources().getColor(R.color.dddddd));
        final TextView tv_position = overView.findViewById(R.id.tv_position);
        final ImageViewer imageViewer = builder.setImageChangeListener(new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
                // Positions are zero-based, so the third of five photos shows 3/5.
                tv_position.setText(String.valueOf(position + 1)
                        .concat("/")
                        .concat(String.valueOf(photoPathList.size())));
            }
        }).setOverlayView(overView).setStartPosition(position).show();
        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (subTitle != null) {
            tv_subTitle.setVisibility(View.VISIBLE);
            tv_subTitle.setText(subTitle);
        }
        if (confirmRunnable != null) {
            iv_confirm.setVisibility(View.VISIBLE);
            iv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRunnable.run(imageViewer);
                }
            });
        }
        if (cancelRunnable != null) {
            iv_cancel.setVisibility(View.VISIBLE);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelRunnable.run(imageViewer);
                }
            });
        }
    }

    public static void imageToIntentActivityByCustom(Activity mContext, boolean isOnlyTaker, boolean isCompress,
                                                     boolean isCrop, int photoNum, ImagePickerCallBack imagePickerCallBack) {
        // The callback goes through a static field, not the Intent, so each launch replaces the
        // callback stored by the one before it.
        Act_ImagePicker.imagePickerCallBack = imagePickerCallBack;
        BeanLocal_ImageOptions options = new BeanLocal_ImageOptions();
        options.setEnableCrop(isCrop);
        options.setEnableCompress(isCompress);
        options.setMaxPhotoCount(photoNum);
        options.setOnlyTakePhoto(isOnlyTaker);
        Intent intent = new Intent(mContext, Act_ImagePicker.class);
        intent.putExtra(Act_ImagePicker.Extra_Bean_ImageOptions, options);
        mContext.startActivity(intent);
    }

    /**
     * The picker reports through these methods. Success and failure both carry the TResult,
     * failure also carries a message, and cancel carries nothing.
     */
    public interface ImagePickerCallBack {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

}
