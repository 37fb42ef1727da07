/*
 * One page of the share poster, made of a background image from the "SHARE_IMAGE" argument and a
 * QR code generated from the "SHARE_URL" argument, both inside rlRoot. The two actions render
 * rlRoot to a bitmap and write it as share.png under App.DIR_ROOT; the WeChat variant then shares
 * that file as an image through ShareSDK. Arguments must be set before the fragment is shown, or
 * initData leaves both images empty.
 */
package com.calvevan.module.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.core.utils.BitmapUtils;
import com.core.utils.QRCodeUtils;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.app.App;
import com.mob.MobSDK;

import it.sephiroth.android.library.picasso.Picasso;

public class ShareFragment extends YunFragment {

   private static final String TAG = ShareFragment.class.getSimpleName();



    private RelativeLayout rlRoot;
    private ImageView ivImage;
    private ImageView ivUrl;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params declared on the root element are not
        // applied by a container.
        View view = inflater.inflate(R.layout.fragment_share, null);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
        ivImage = (ImageView) view.findViewById(R.id.ivImage);
        ivUrl = (ImageView) view.findViewById(R.id.ivUrl);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString("SHARE_URL");
            // The QR code encodes the share URL, so scanning the poster yields the same link that
            // ShareActivity copies.
            QRCodeUtils.setImageBitmap(ivUrl, url);

            String image = bundle.getString("SHARE_IMAGE");
            // fit() waits for the view to be measured and sizes the image to it, and noFade skips
            // the fade-in animation.
            Picasso.with(getContext())
                    .load(image)
                    .noFade()
                    .fit()
                    .into(ivImage);
        }
    }

    @Override
    public void updateData() {

    }



    public void saveSharePic() {
        QRCodeUtils.saveToAlbum(getContext(), rlRoot, App.DIR_ROOT, "share.png");
    }

    public void wechatSharePic() {
        // Both actions use the same file name, so each call overwrites the previous poster file.
        wechatShare(getContext(), rlRoot, App.DIR_ROOT, "share.png");
    }

    /**
     * The context must be an Activity because of the cast; drawing the view into a bitmap runs on
     * the UI thread through runOnUiThread.
     */
    public static void wechatShare(final Context context, final View view, final String filePath, final String fileName) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean success = BitmapUtils.saveToFile(
                        BitmapUtils.drawBitmap(view),
                        filePath,
                        fileName
                );
                // Sharing only happens if the file was written; a failed write is silently
                // dropped.
                if (success) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Wechat.SHARE_IMAGE);
                    // The path is plain string concatenation, so filePath must already end with a
                    // separator for this to match the saved file.
                    sp.setImagePath(filePath + fileName);
                    sp.setTitle(MobSDK.getContext().getString(R.string.app_name));
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.share(sp);
                }
            }
        });
    }
}
