/*
 * Builds a swipeable set of share posters and lets the user save or share the one in view.
 * initData requests ShareInfo; when it arrives, loadVP creates one ShareFragment per share image
 * and installs them in a looping pager. Each page gets the common share URL and its own image URL
 * as arguments. The pager listener records the page index in currentPosition, and the Save and
 * Share buttons use it to pick the fragment to act on.
 */
package com.calvevan.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.core.view.pager.loop.LoopFragmentPagerAdapter;
import com.core.view.pager.loop.LoopViewPager;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.share.ShareFragment;
import com.calvevan.module.share.ShareInfo;
import com.calvevan.module.share.ShareTransformer;
import com.calvevan.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ShareNewFragment extends YunFragment {
    private static final String TAG = ShareNewFragment.class.getSimpleName();
    private LoopViewPager vpShare;
    private Button btnSave,btnShare;
    /**
     * Filled by loadVP, and empty until the share info response arrives.
     */
    private List<ShareFragment> fragments = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sharenew, null);
        vpShare = (LoopViewPager) v.findViewById(R.id.vpShare);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnShare = (Button) v.findViewById(R.id.btnShare);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops the button from indexing into the list before any pages exist;
                // until then a tap does nothing.
                if(!fragments.isEmpty()){
                    fragments.get(currentPosition).saveSharePic();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fragments.isEmpty()){
                    fragments.get(currentPosition).wechatSharePic();
                }
            }
        });

        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestShareInfo();
    }

    private void requestShareInfo() {

        getRequestManager().requestShareInfo(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                // A null result leaves the pager unloaded and both buttons inactive.
                if(result != null){
                    ShareInfo shareInfo = (ShareInfo) result;
                    loadVP(shareInfo);
                }
            }
        });
    }

    /**
     * Index into fragments of the page the buttons act on; it starts at 0.
     */
    private int currentPosition;
    @Override
    public void onResume() {
        super.onResume();
    }

    String shareurl;
    private void loadVP(ShareInfo shareInfo) {

        for (int i = 0; i < shareInfo.getShareImage().size(); i++) {
            ShareFragment shareFragment = new ShareFragment();

            Bundle bundle = new Bundle();
            // Every page receives the same share URL; only the image differs from page to page.
            bundle.putString("SHARE_URL", shareInfo.getShareUrl());
            shareurl = shareInfo.getShareUrl();
            bundle.putString("SHARE_IMAGE", shareInfo.getShareImage().get(i));
            shareFragment.setArguments(bundle);

            fragments.add(shareFragment);
        }
        vpShare.setOffscreenPageLimit(3);
        vpShare.setPageTransformer(false, new ShareTransformer());
        // The adapter uses the activity's support FragmentManager rather than this fragment's
        // child manager.
        vpShare.setAdapter(new LoopFragmentPagerAdapter<>(getActivity().getSupportFragmentManager(), fragments));
        vpShare.setLoopViewPagerListener(new LoopViewPager.LoopViewPagerListener() {
            @Override
            public void onPageScrolled(int position) {
                // Only positions 1 through size minus 2 are stored. With four pages, positions 1
                // and 2 update currentPosition, while 0 and 3 keep the previous value.
                if(position > 0 && position <= fragments.size() - 2 ){
                    currentPosition = position;
                }
            }
        });
        vpShare.load();

    }





    @Override
    public void updateData() {

    }
}
