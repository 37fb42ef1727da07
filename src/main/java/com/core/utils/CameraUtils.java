/*
 * Camera helpers: check camera and storage permission, launch the system camera to write a photo
 * to a given Uri, build that Uri from a file path, and decode and resize photos. A photo that
 * cannot be opened or decoded yields null. Resizing goes through Bitmap.createScaledBitmap with
 * filtering, either to a caller-given size or to fixed caps chosen by orientation.
 */
package com.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.core.R;
import com.core.permission.EPermission;
import com.core.permission.PermissionCallback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 相机调用
 */
public class CameraUtils
{
    private static final String TAG = "CameraUtils";

    public static void addCameraPermission(Context context, PermissionCallback callback)
    {
        EPermission.getInstance(context)
                   .addCamera()
                   .addStorage()
                   .check(callback);
    }

    /**
     * 拍照
     */
    public static void takePhoto(Activity activity, Uri uri, int requestCode)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes the full-size image to uri rather than returning it; the result
        // arrives in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回文件URI，路径为空时返回 null
     * SDK 23 以上通过 FileProvider 生成 content://Uri，authority 取自 R.string.authority_provider；
     * 否则直接使用 file://Uri。
     */
    public static Uri getUri(Context context, String photo)
    {
        Log.d(TAG, "filePath = " + photo);

        Uri uri = null;
        if (!TextUtils.isEmpty(photo))
        {
            // Only API levels above M, that is 24 and later, use FileProvider; the authority must
            // match a provider declared in the manifest or getUriForFile throws.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            {
                String authority = context.getResources().getString(R.string.authority_provider);
                Log.d(TAG, "getUri: authority = " + authority);

                uri = FileProvider.getUriForFile(context, authority, new File(photo));
            } else
            {
                uri = Uri.fromFile(new File(photo));
            }
        }

        Log.d(TAG, "uri = " + uri);
        return uri;
    }

    public static Bitmap scaledBitmap(String photo, int width, int height)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(photo);
        // decodeFile gives null for a missing or undecodable file, and that null is returned
        // instead of being scaled.
        return bitmap == null ? null : scaledBitmap(bitmap, width, height);
    }

    public static Bitmap scaledBitmap(Context context, Uri photo, int width, int height)
    {
        Bitmap bitmap = null;
        Bitmap newBitmap = null;
        try
        {
            // openInputStream throws FileNotFoundException when the Uri cannot be opened; that
            // case and an undecodable stream both return null.
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(photo));

            if (bitmap != null)
            {
                newBitmap = scaledBitmap(bitmap, width, height);
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return newBitmap;
    }

    public static Bitmap scaledBitmap(Bitmap bitmap, int width, int height)
    {
        // Stretches to exactly width by height without keeping the aspect ratio; filter true
        // smooths the result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaledBitmap(Context context, Uri photo)
    {
        Bitmap bitmap = null;
        Bitmap newBitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(photo));

            if (bitmap != null)
            {
                newBitmap = scaledBitmap(bitmap);
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * 对图片进行压缩
     * 横图宽度超过 1328 时缩放为 1328x747，竖图高度超过 2560 时缩放为 1440x2560，否则保持原尺寸
     */
    public static Bitmap scaledBitmap(Bitmap bitmap)
    {
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        Log.d(TAG, "scaledBitmap: picWidth = " + picWidth);
        Log.d(TAG, "scaledBitmap: picHeight = " + picHeight);

        // Only width greater than height counts as landscape; square images take the portrait
        // branch, so 3000x3000 becomes 1440x2560.
        if (picWidth > picHeight)
        {
            if (picWidth > 1328)
            {
                picWidth = 1328;
                // Both sizes are fixed, not derived from the source: 4000x3000 and 1400x200 both
                // become 1328x747.
                picHeight = 747;
            }
        } else
        {
            if (picHeight > 2560)
            {
                picWidth = 1440;
                picHeight = 2560;
            }
        }
        Log.d(TAG, "scaledBitmap: picWidth = " + picWidth);
        Log.d(TAG, "scaledBitmap: picHeight = " + picHeight);

        // Images within the caps, such as 1080x1920, keep their own size.
        return Bitmap.createScaledBitmap(bitmap, picWidth, picHeight, true);
    }
}
