/*
 * Invite-friends screen that requests share info, builds one ShareFragment per share image and
 * shows them in a looping ViewPager with a gallery scale effect. Each fragment receives the shared
 * URL and its own image through arguments. The save button copies the share URL to the clipboard,
 * and the share button asks the fragment at currentPosition to share its rendered poster. Both
 * buttons do nothing until loadVP has filled fragments, and currentPosition is kept up to date by
 * the pager's loop listener.
 */
package com.calvevan.module.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ObjectUtils;
import com.core.view.MToast;
import com.core.view.pager.loop.LoopFragmentPagerAdapter;
import com.core.view.pager.loop.LoopViewPager;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.module.Dialog.CustomerDialog;
import com.calvevan.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends YunActivity {

    private static final String TAG = "ShareActivity";


    private MTitleBar titleBar;
    private LoopViewPager vpShare;

    private Button btnSave;
    private Button btnShare;
    /**
     * Index into fragments of the page being shown; starts at 0 and is only changed by the loop
     * listener.
     */
    private int currentPosition;
    /**
     * Filled once by loadVP; stays empty if the response is null or has no images.
     */
    private List<ShareFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        init();
    }

    @Override
    public void initView() throws Exception {
        titleBar = (MTitleBar) findViewById(R.id.titleBar);
        vpShare = (LoopViewPager) findViewById(R.id.vpShare);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnShare = (Button) findViewById(R.id.btnShare);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Until the share info arrives, or when it has no images, fragments is empty and
                 // the button does nothing.
                 if (!fragments.isEmpty()) {
                     ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                     // The copy happens before the emptiness check, so the clipboard is written
                     // even when the toast then reports the feature as not open.
                     clipboardManager.setText(shareurl);
                     if(ObjectUtils.isEmpty(shareurl)){
                         MToast.getInstance(getContext()).show("暂未开放");
                     }else{
                         CustomerDialog.isInstallWeChat(getActivity());
                         MToast.getInstance(getContext()).show("链接已复制到粘贴板，请使用");
                     }
                }


            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragments.isEmpty()) {
                    // currentPosition always lies within fragments, since the listener only stores
                    // positions from 1 to size-2 and it otherwise stays 0.
                    fragments.get(currentPosition).wechatSharePic();
                }
            }
        });
    }

    @Override
    public void initData() throws Exception {
        requestShareInfo();
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("邀请好友")
                .setRightTextColor(Color.WHITE)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build());
    }

    /**
     * Set in loadVP and null until a response with at least one image arrives.
     */
    String shareurl;
    private void requestShareInfo() {
        getRequestManager().requestShareInfo(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object o) {
                // A null response is ignored, which leaves the pager empty and both buttons inert.
                if (o != null) {
                    ShareInfo shareInfo = (ShareInfo) o;
                    loadVP(shareInfo);
                }
            }
        });
    }

    private void loadVP(ShareInfo shareInfo) {
        // One fragment per image, all with the same URL; shareurl is rewritten with that same
        // value on each pass, so with zero images it stays null.
        for (int i = 0; i < shareInfo.getShareImage().size(); i++) {
            ShareFragment fragment = new ShareFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SHARE_URL", shareInfo.getShareUrl());
            shareurl = shareInfo.getShareUrl();
            bundle.putString("SHARE_IMAGE", shareInfo.getShareImage().get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Keeps up to three pages on each side alive, so neighbouring pages stay built and visible
        // beside the centred one in the gallery layout.
        vpShare.setOffscreenPageLimit(3);/*解决左右缓存问题*/
        vpShare.setPageTransformer(false, new ShareTransformer());/*画廊效果*/
        vpShare.setAdapter(new LoopFragmentPagerAdapter<>(getSupportFragmentManager(), fragments));
        vpShare.setLoopViewPagerListener(new LoopViewPager.LoopViewPagerListener() {
            @Override
            public void onPageScrolled(int position) {
                // Only positions 1 to size-2 are stored: with 5 fragments, positions 1 to 3 update
                // currentPosition while 0 and 4 leave it unchanged, and with 1 or 2 fragments it
                // never changes from 0.
                if (position > 0 && position <= fragments.size() - 2) {
                    currentPosition = position;
                }
            }
        });
        // Called only after the adapter, transformer and listener are in place.
        vpShare.load();
    }

}
