/*
 * Builds the home screen: a paged two-column product grid, a banner, a notice marquee, a promotion
 * grid, a sign-in grid and a row of nine shortcut tiles. The field page is shared by
 * pull-to-refresh, load-more, scroll-to-bottom and onResume, and the getappData callback moves it
 * back when a later page comes back empty. The counters count, maxCount and minCount are read from
 * the server by findSign and findSignLog, and they gate both the watch-video button and the
 * sign-in grid. When a reward video finishes, a view is logged and the counters are read again.
 * That either starts the next ad, stops at the limit, or calls sign once minCount is reached.
 */
package com.calvevan.module.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.utils.DisplayUtil;
import com.core.utils.SPUtils;
import com.core.view.dialog.MessageDialog;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.Dialog.NumberProgressBar;
import com.calvevan.module.free.FreeActivity;
import com.calvevan.module.main.adapter.SeckillAdapter;
import com.calvevan.module.main.adapter.SignAdapter;
import com.calvevan.module.main.bean.BannerBean;
import com.calvevan.module.main.bean.SeckillBean;
import com.calvevan.module.main.bean.SignBean;
import com.calvevan.module.notice.NoticeInfo;
import com.calvevan.module.notice.YunNoticeActivity;
import com.calvevan.module.redenvelopes.RedenvelopesActivity;
import com.calvevan.module.rob.RobshopActivity;
import com.calvevan.module.shop.JinmiAdapter;
import com.calvevan.module.shop.JinmiShopActivity;
import com.calvevan.module.shop.JinmishopBean;
import com.calvevan.module.shopdetails.MiaoshopdetailsActivity;
import com.calvevan.module.shopdetails.SyShopdetailsActivity;
import com.calvevan.module.suan.HuangliActivity;
import com.calvevan.module.suan.PhonesearchActivity;
import com.calvevan.module.suan.SearchActivity;
import com.calvevan.module.suan.XingzuoActivity;
import com.calvevan.module.upgrade.UpgradeActivity;
import com.calvevan.module.utils.MarqueeRoundTextView;
import com.calvevan.module.utils.MyImageLoader;
import com.calvevan.module.utils.ScrollInterceptScrollView;
import com.calvevan.module.utils.Util_View;
import com.calvevan.module.web.YunWebLoader;
import com.calvevan.net.RequestManager;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.fn.sdk.api.reward.FnRewardAd;
import com.fn.sdk.api.reward.FnRewardAdListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the nine ll_item tiles share the single onClick handler
 * below. Every other view gets its own anonymous listener.
 */
public class HomepageFragment extends YunFragment implements View.OnClickListener {
    LinearLayout ll_sousuo,ll_notice;
    LinearLayout ll_item9, ll_item1, ll_item2, ll_item3, ll_item4, ll_item5, ll_item6, ll_item7, ll_item8;
    TextView tv_statusbarheight, tv_xianshimore,tv_look,tv_ci;
    ImageView iv_vip;
    public static final String TAG = HomepageFragment.class.getName();
    TwinklingRefreshLayout refreshView;
    private RecyclerView lv;
    private JinmiAdapter adapter;
    MarqueeRoundTextView marqueeMessage;
    private SwipeRefreshLayout swipe_refresh;
    List<BannerBean> bannerBeans = new ArrayList<>();
    private Banner banner;
    private ArrayList<String> list_path = new ArrayList<>();
    private ArrayList<String> list_link = new ArrayList<>();
    /**
     * A 1-based page index for the product list. Load-more paths increment it before requesting,
     * and getappData decrements it again when that page is empty, so it stays on the last page
     * that returned items.
     */
    private int page = 1;
    private GridView gridviewseckill,gridView;
    ScrollInterceptScrollView nestedScrollView;
    /**
     * Stays null until requestgetpromotionhomeData answers. The grid click handler indexes into it
     * by the clicked position.
     */
    ArrayList<SeckillBean> seckillBeans;
    /**
     * The sign-in entries shown in gridView. After a successful sign-in the list is replaced, not
     * updated, and a new SignAdapter is built.
     */
    ArrayList<SignBean> beans;
     NumberProgressBar numberbar;

    /**
     * The URL returned by the last successful returnOilCard call. onActivityResult opens it again
     * for request code 101.
     */
    String dataURL;

    /**
     * Server counters filled by findSign, findSignLog and loadAd's completion path. All three
     * start at 0, so until the first response arrives, count>=maxCount and count>=minCount are
     * both true (0>=0), and both gates show their "done" toasts.
     */
    int count, maxCount, minCount;

    /*拉取app*/
    private void getappData(final boolean isRefresh) {
        // Fetches the current page. A refresh replaces the adapter's list, while a load-more
        // appends to it. Example: the list holds pages 1 and 2, and load-more asks for page 3; if
        // page 3 is null or empty, page goes back to 2 and the next load-more asks for 3 again.
        getRequestManager().requestgetapp(page, new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                ArrayList<JinmishopBean> products = (ArrayList<JinmishopBean>) obj;
                // Each branch ends only the indicator it matches: finishRefreshing for a refresh,
                // finishLoadmore for a load-more. Otherwise that spinner would keep running.
                if (isRefresh) {
                    adapter.setNewData(products);
                    refreshView.finishRefreshing();
                } else {
                    if (products == null || products.isEmpty()) {
                        page--;
                    } else {
                        adapter.addData(products);
                    }
                    refreshView.finishLoadmore();
                }
            }
        });
    }

    /**
     * Left empty. The data loads in initData and onResume instead.
     */
    @Override
    public void updateData() {

    }

    /**
     * Inflates the layout and wires every view and listener. It also starts the product refresh,
     * but the banner, notice, promotion and sign data are requested later in initData.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null, false);
        tv_ci= view.findViewById(R.id.tv_ci);
        iv_vip = view.findViewById(R.id.iv_vip);
        iv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(UpgradeActivity.class);
            }
        });
        tv_statusbarheight = view.findViewById(R.id.tv_statusbarheight);
        tv_xianshimore = view.findViewById(R.id.tv_xianshimore);
        tv_xianshimore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(RobshopActivity.class);
            }
        });
        tv_look= view.findViewById(R.id.tv_look);
        numberbar= view.findViewById(R.id.numberbar);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the count from the last counter response. Once today's cap is reached, no
                // dialog or ad is offered.
                if(count>=maxCount){
                    getUtils().toast("今日观看视频次数已达到上限！");
                    return;
                }
                //温馨提示
                getUtils().message("温馨提示", "观看视频获得收益,是否继续？", "下次再说", "继续", false, new MessageDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        // loadAd runs only when Util_View.isFastClick5 returns true. Otherwise the
                        // user is told to wait five seconds and try again.
                        if (Util_View.isFastClick5()) {
                            loadAd();
                        } else {
                            getUtils().toast("请不要频繁点击,稍等五秒后重试");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        ll_item1 = view.findViewById(R.id.ll_item1);
        ll_item2 = view.findViewById(R.id.ll_item2);
        ll_item3 = view.findViewById(R.id.ll_item3);
        ll_item4 = view.findViewById(R.id.ll_item4);
        ll_item5 = view.findViewById(R.id.ll_item5);
        ll_item6 = view.findViewById(R.id.ll_item6);
        ll_item7 = view.findViewById(R.id.ll_item7);
        ll_item8 = view.findViewById(R.id.ll_item8);
        ll_item9 = view.findViewById(R.id.ll_item9);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        ll_item3.setOnClickListener(this);
        ll_item4.setOnClickListener(this);
        ll_item5.setOnClickListener(this);
        ll_item6.setOnClickListener(this);
        ll_item7.setOnClickListener(this);
        ll_item8.setOnClickListener(this);
        ll_item9.setOnClickListener(this);

        lv = view.findViewById(R.id.lv);
        // The adapter starts with no data, and getappData fills it.
        adapter = new JinmiAdapter(R.layout.item_jinmishop, null);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv.setLayoutManager(gridLayoutManager);
        lv.setAdapter(adapter);
        refreshView = view.findViewById(R.id.refreshLayout);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The page resets to 1 so that getappData(true) replaces the list with the first
                // page.
                page = 1;
                getappData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Increments first. If the requested page is empty, getappData rolls the number
                // back.
                page++;
                getappData(false);
            }
        });
        // Called after the listener is set, so the refresh it starts reaches onRefresh above and
        // loads page 1.
        refreshView.startRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection goes to the details screen through shared-preference keys, not
                // Intent extras. Type is "2" here, fid is emptied, and prodId is the product id.
                // The promotion grid writes the same keys with type "1".
                JinmishopBean jinmishopBean = (JinmishopBean) adapter.getData().get(position);
                SPUtils.init(getActivity()).putString("type", "2");
                SPUtils.init(getActivity()).putString("fid", "");
                SPUtils.init(getActivity()).putString("prodId", jinmishopBean.getId());
                getUtils().jump(new Intent(getActivity(), SyShopdetailsActivity.class));
            }
        });
        banner = view.findViewById(R.id.banner);
        ll_notice= view.findViewById(R.id.ll_notice);
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //公告
                getUtils().jump(YunNoticeActivity.class);
            }
        });
        marqueeMessage = view.findViewById(R.id.marqueeMessage);
        // Sizes the spacer view to the status bar height, so the content below it starts under the
        // status bar.
        int height = DisplayUtil.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = tv_statusbarheight.getLayoutParams();
        layoutParams.height = height;
        tv_statusbarheight.setLayoutParams(layoutParams);

        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only clears the swipe spinner. No data is reloaded from this gesture.
                swipe_refresh.setRefreshing(false);
            }
        });

        nestedScrollView = view.findViewById(R.id.scrollView);
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 当内容布局高度等于scrollview高度+滑动距离，说明本次滑动到达了底部
                if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    page++;
                    getappData(false);
                }
            }
        });
        /*搜索*/
        ll_sousuo = view.findViewById(R.id.ll_sousuo);

    /*秒杀*/
        gridviewseckill = view.findViewById(R.id.gridviewseckill);
        // A transparent selector removes the default pressed highlight on grid cells.
        gridviewseckill.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridviewseckill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight to seckillBeans. fid is the promotion entry's id, and
                // prodId is the id of its nested product.
                SeckillBean bean = seckillBeans.get(i);
                SPUtils.init(getActivity()).putString("type", "1");
                SPUtils.init(getActivity()).putString("fid", String.valueOf(bean.getId()));
                SPUtils.init(getActivity()).putString("prodId", String.valueOf(bean.getProduct().getId()));
                getUtils().jump(new Intent(getActivity(), MiaoshopdetailsActivity.class));
            }
        });
    /*签到*/
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only entries with flag "0" react to a tap. count>=minCount means today's
                // required videos are already watched.
                if(beans.get(i).getFlag().equals("0")){ //可签到
                    if(count>=minCount){
                        getUtils().toast("今日签到已完成");
                        return;
                    }
                    getUtils().message("温馨提示", "需要观看视频完成签到,是否继续？", "下次再说", "继续", false, new MessageDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            if (Util_View.isFastClick5()) {
                                // loadAd2 differs from loadAd only after a video finishes. It
                                // signs in once minCount is reached, and otherwise starts another
                                // ad.
                                loadAd2();
                            } else {
                                getUtils().toast("请不要频繁点击,稍等五秒后重试");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });


                }
            }
        });
        return view;
    }

    /**
     * Sends four independent requests whose answers can arrive in any order. findSign then reads
     * the video counters that the two gates rely on.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    /*获取轮播图*/
        getRequestManager().requestBannerById("1", new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                // Replaces the bean list before setBannerData copies it into the banner's path and
                // link lists.
                bannerBeans = (List<BannerBean>) obj;
                setBannerData();
            }
        });
    /*公告*/
        getRequestManager().requestNotice(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                if (obj != null) {
                    NoticeInfo noticeInfo = (NoticeInfo) obj;
                    // Tests the title for emptiness but shows the content in the marquee.
                    if (!TextUtils.isEmpty(noticeInfo.getTitle())) {
                        marqueeMessage.setText(noticeInfo.getContent());
                    }

                }
            }
        });
        /*获取秒杀*/
        getRequestManager().requestgetpromotionhomeData(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                seckillBeans = (ArrayList<SeckillBean>) obj;
                gridviewseckill.setAdapter(new SeckillAdapter(getActivity(), seckillBeans));
            }
        });
        /*签到*/
        getRequestManager().requestgetfindSignData(new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object obj) {
                beans = (ArrayList<SignBean>) obj;
                gridView.setAdapter(new SignAdapter(getActivity(), beans));
            }
        });
        // A read-only counter refresh. It updates the progress bar and label but starts no ad.
        findSign();
    }

    /**
     * Copies banner URLs and links into parallel lists in the same order, so index i of list_link
     * belongs to image i. The lists are appended to, not cleared.
     */
    public void setBannerData() {
        // Logs the raw banner list before it is copied.
        printLog("========="+bannerBeans.toString());
        for (int i = 0; i < bannerBeans.size(); i++) {
            String url = bannerBeans.get(i).getPhotoUrl();
            list_path.add(url);
        }

        for (int i = 0; i < bannerBeans.size(); i++) {
            String link = bannerBeans.get(i).getLink();
            list_link.add(link);
        }

        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Gives a 2:1 banner. Example: a 1080 px wide screen gets a 540 px high banner.
        params.height = width / 2;
        banner.setLayoutParams(params);

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyImageLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Each resume resets paging and reloads the first page, replacing what the grid held.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getappData(true);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped tile. ll_item4 makes a network call before opening a
        // page, and ll_item5 only shows a "not open yet" toast.
        switch (view.getId()) {
            case R.id.ll_item1://免费领
                getUtils().jump(FreeActivity.class);
                break;
            case R.id.ll_item2://金米商城
                getUtils().jump(JinmiShopActivity.class);
                break;
            case R.id.ll_item3://红包雨
                getUtils().jump(RedenvelopesActivity.class);
                break;
            case R.id.ll_item4:
                // Sends the phone number saved under the "phone" preference key. On success, the
                // "data" field is kept in dataURL and opened through YunWebLoader. On failure, the
                // server's message is toasted.
                String phone = SPUtils.init(getActivity()).getString("phone");
                getRequestManager().returnOilCard(phone, new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("特惠加油" + parser.getJson());
                        if (parser.isSuccess()) {
                            dataURL = parser.getString("data");
                            YunWebLoader.init(getContext()).setUrl(dataURL).jump();
                        } else {
                            getUtils().toast(parser.getMsg());
                        }
                    }
                });


                break;
            case R.id.ll_item5:
                getUtils().toast("暂未开放");
                break;
            case R.id.ll_item6:
                getUtils().jump(HuangliActivity.class);
                break;
            case R.id.ll_item7: //手机
             getUtils().jump(PhonesearchActivity.class);
                break;
            case R.id.ll_item8: //搜索
                getUtils().jump(SearchActivity.class);
                break;
            case R.id.ll_item9: //星座
                getUtils().jump(XingzuoActivity.class);
                break;
        }
    }

    /**
     * True only when the permission is already granted to this fragment's context.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks through the host activity via ActivityCompat. Results go to the activity's callback,
     * not to this fragment's onRequestPermissionsResult.
     */
    private void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 reopens the stored dataURL whatever resultCode is. Other codes are
        // ignored.
        switch (requestCode) {
            case 101:
                YunWebLoader.init(getContext()).setUrl(dataURL).jump();
                break;
        }
    }

    /*激励广告*/
    private void loadAd() {
        // The progress dialog shown here is hidden in onLoaded or onError, whichever comes first.
        getUtils().progress(true);
        FnRewardAd rewardAd = new FnRewardAd();
        // The ad carries the user id saved under the "userId" preference key.
        rewardAd.setUserId(SPUtils.init(getActivity()).getString("userId"));
        rewardAd.setExtraInfo("extraInfo");
        rewardAd.loadAd(getActivity(), "YOUR_REWARD_AD_ID", new FnRewardAdListener() {
            @Override
            public void onCached() {

            }

            @Override
            public void onLoaded() {//广告拉取成功
                getUtils().progress(false);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onReward(String s) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onComplete() { //激励视频播放完成
                // After a finished video, the view is recorded on the server first, then the
                // counters are re-read. If either call fails, the chain stops silently.
                getRequestManager().addSignLog(new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("添加视频观看次数："+parser.getJson());
                        if (!parser.isSuccess()) {
                            return;
                        }
                        getRequestManager().findSignLog(new YunRequestCallback() {
                            @Override
                            public void onResult(YunParser parser) throws Exception {
                                printLog("查询视频观看次数："+parser.getJson());
                                if (!parser.isSuccess()) {
                                    return;
                                }
                                String data = parser.getString("data");

                                JSONObject json = new JSONObject(data);
                                // Example: with count 2, minCount 3 and maxCount 5, the label asks
                                // for 1 more video, and since 2<5 another ad loads at once. This
                                // repeats until count reaches maxCount or a request fails.
                                count = json.getInt("count");
                                maxCount = json.getInt("maxCount");
                                minCount = json.getInt("minCount");
                                numberbar.setMax(maxCount);
                                numberbar.setProgress(count);

                                if(count>=minCount){
                                    tv_ci.setText("今日签到已完成");
                                }else{
                                    tv_ci.setText("今日完成签到还需观看 "+String.valueOf(minCount-count)+" 次视频");
                                }

                                if(count>=maxCount){
                                    getUtils().toast("今日观看视频次数已达到上限！");
                                    return ;
                                }else{//再次拉取广告
                                    loadAd();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(int code, String msg, String detail) {
                // The error text carries the code and message, and detail is appended separately.
                // It is logged and toasted, and the progress dialog is closed so it does not stay
                // up after a failed load.
                String error = String.format("error [%d - %s]", code, msg, detail);
                Log.e(TAG, error + "- detail:" + detail);
                getUtils().toast(error + "detail==" + detail);
                getUtils().progress(false);
            }
        });
    }
    /*激励广告*/
    private void loadAd2() {
        // Loads and sets up the reward ad exactly as loadAd does. Only its onComplete path
        // differs: it hands off to findSignLog.
        getUtils().progress(true);
        FnRewardAd rewardAd = new FnRewardAd();
        rewardAd.setUserId(SPUtils.init(getActivity()).getString("userId"));
        rewardAd.setExtraInfo("extraInfo");
        rewardAd.loadAd(getActivity(), "YOUR_REWARD_AD_ID", new FnRewardAdListener() {
            @Override
            public void onCached() {

            }

            @Override
            public void onLoaded() {//广告拉取成功
                getUtils().progress(false);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onReward(String s) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onComplete() { //激励视频播放完成
                getRequestManager().addSignLog(new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser parser) throws Exception {
                        printLog("添加视频观看次数："+parser.getJson());
                        if (!parser.isSuccess()) {
                            return;
                        }
                        // findSignLog refreshes the counters and decides whether to sign in or
                        // show another ad.
                        findSignLog();
                    }
                });
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(int code, String msg, String detail) {
                String error = String.format("error [%d - %s]", code, msg, detail);
                getUtils().toast(error + "detail==" + detail);
                Log.e(TAG, error + "- detail:" + detail);
                getUtils().progress(false);
            }
        });
    }

    /**
     * Reads the counters and updates the progress bar and sign-in label, without starting an ad or
     * a sign-in.
     */
    private void findSign(){
        getRequestManager().findSignLog(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("查询视频观看次数："+parser.getJson());
                if (!parser.isSuccess()) {
                    return;
                }
                String data = parser.getString("data");

                JSONObject json = new JSONObject(data);
                count = json.getInt("count");
                maxCount = json.getInt("maxCount");
                minCount = json.getInt("minCount");
                numberbar.setMax(maxCount);
                numberbar.setProgress(count);
                if(count>=minCount){
                    tv_ci.setText("今日签到已完成");
                }else{
                    tv_ci.setText("今日完成签到还需观看 "+String.valueOf(minCount-count)+" 次视频");
                }
                }

        });
    }
    /**
     * Same counter update as findSign, then it continues the sign-in chain: ad, addSignLog,
     * findSignLog, and again until count>=minCount, then sign. Example: with minCount 3 and count
     * 1, two more ads are shown before sign is called.
     */
    private void findSignLog(){
        getRequestManager().findSignLog(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("查询视频观看次数："+parser.getJson());
                if (!parser.isSuccess()) {
                    return;
                }
                String data = parser.getString("data");

                JSONObject json = new JSONObject(data);
                count = json.getInt("count");
                maxCount = json.getInt("maxCount");
                minCount = json.getInt("minCount");
                numberbar.setMax(maxCount);
                numberbar.setProgress(count);
                if(count>=minCount){
                    tv_ci.setText("今日签到已完成");
                }else{
                    tv_ci.setText("今日完成签到还需观看 "+String.valueOf(minCount-count)+" 次视频");
                }
              if(count>=minCount){
                    sign();
                }else{
                     loadAd2();
                }
            }
        });
    }
    /**
     * Posts the sign-in. Only a successful response shows the confirmation; a failed one is just
     * logged.
     */
    private void sign(){
        getRequestManager().signData(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("签到接口："+parser.getJson());

                if (parser.isSuccess()) {
                    getUtils().message("温馨提示", "今日签到已完成！", "我知道了", new MessageDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            // 刷新数据
                            beans.clear();
                            // Both dialog buttons empty the current list, refetch the sign-in
                            // entries and build a new SignAdapter, so the grid shows the updated
                            // flags.
                            getRequestManager().requestgetfindSignData(new RequestManager.YunRequestManagerCallback() {
                                @Override
                                public void onReceived(Object obj) {
                                    beans = (ArrayList<SignBean>) obj;
                                    gridView.setAdapter(new SignAdapter(getActivity(), beans));
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // 刷新数据
                            beans.clear();
                            getRequestManager().requestgetfindSignData(new RequestManager.YunRequestManagerCallback() {
                                @Override
                                public void onReceived(Object obj) {
                                    beans = (ArrayList<SignBean>) obj;
                                    gridView.setAdapter(new SignAdapter(getActivity(), beans));
                                }
                            });
                        }
                    });
                        }
                    }

        });
    }
}
