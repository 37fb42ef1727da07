package com.calvevan.module.web;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * @describe H5页面压栈打开的下一级页面
 * Opens the page a YunWebActivitywechat page pushed (extras "h5url" and "newtoken"), with the same
 * page actions as the container that pushed it.
 */
public class YunWebActivity2 extends YunWebActivitywechat {

    /**
     * 图片转为字节数组（PNG），needRecycle为true时回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
