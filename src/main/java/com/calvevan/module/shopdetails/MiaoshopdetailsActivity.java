/*
 * Shows one flash-sale product: a request keyed by the "fid" value in SPUtils fills a one-item
 * banner list, the name, the per-person limit, the first SKU's price and an HTML description. Each
 * img tag in the description gets an empty LevelListDrawable whose bitmap is downloaded on its own
 * thread and posted to handler. The handler fills that drawable by its index in mDrawables and
 * sets the text again so the image appears. The request callback writes to views found in
 * initView, so initView must have run before the callback fires.
 */
package com.calvevan.module.shopdetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.module.Dialog.MiaoAddCarDialog;
import com.calvevan.module.Dialog.SkuListBean;
import com.calvevan.module.main.bean.IndexBean;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MiaoshopdetailsActivity extends YunActivity {
    private RecyclerView rv;
    private IndexAdapter adapter;
    /**
     * Backing list of the banner adapter. initData puts one placeholder IndexBean(2) at index 0,
     * and a successful load replaces that same slot rather than appending.
     */
    ArrayList<IndexBean>beanszero=new ArrayList<>();
    /**
     * When what is 0x0101, sets the description from a CharSequence in msg.obj and hides the
     * progress indicator. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x0101){
                tv_content.setText((CharSequence) msg.obj);
                getUtils().progress(false);
            }
            return false;
        }
    });
    TextView tv_content,tv_productPrice,tv_name,tv_totalStocks,tv_flashPromotionLimit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaoshopdetails);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        init();

    }

    @Override
    public void initView() throws Exception {
        tv_flashPromotionLimit=findViewById(R.id.tv_flashPromotionLimit);
        // The adapter wraps beanszero itself, so a later set(0, ...) on the list shows up after
        // notifyItemChanged(0).
        adapter =new IndexAdapter(beanszero);
        tv_productPrice=findViewById(R.id.tv_productPrice);
        tv_name=findViewById(R.id.tv_name);
        tv_content=findViewById(R.id.tv_content);
        tv_totalStocks=findViewById(R.id.tv_totalStocks);
        rv=findViewById(R.id.rv_index);
        rv.setAdapter(adapter);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MiaoAddCarDialog().show(getSupportFragmentManager(),"MiaoAddCarDialog");
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void initData() throws Exception {
        // The placeholder must exist before the request, because the callback replaces index 0
        // with set, which throws on an empty list.
        beanszero.add(new IndexBean(2));
        intdata();
    }

    private void intdata() {
        // Every branch of the callback below turns the indicator off again, including the early
        // return on empty imgs.
        getUtils().progress(true);
        // The product id comes from SPUtils under "fid", not from the launching intent.
        getRequestManager().getProductDetail(SPUtils.init(getActivity()).getString("fid"), new YunRequestCallback() {
            @Override
            public void onResult(final YunParser result) throws Exception {
                printLog("查询商品详情："+result.getJson());
                if (result.isSuccess()){
                    if (!result.isEmptyJsonObject("data")){
                        String flashPromotionLimit=result.getString("flashPromotionLimit");
                        tv_flashPromotionLimit.setText("每人限购量："+flashPromotionLimit);
                        String data=result.getString("product");
                        // org.json's getString throws when a key is missing, so imgs, price,
                        // prodName, skuList and content must all be present in product.
                        JSONObject jso=new JSONObject(data);
                        String imgs=jso.getString("imgs");
                        // Here the banner check comes first, so an empty imgs leaves the name,
                        // price and description unset.
                        if (TextUtils.isEmpty(imgs)){
                            getUtils().progress(false);
                            return;
                        }
                        // For example "a.jpg,b.jpg" gives two banner URLs. split drops trailing
                        // empty parts, so "a.jpg," gives one.
                        List<String>list= Arrays.asList(imgs.split(","));
                        printLog("软件list==="+list.toString());
                        // A new bean replaces the placeholder, and only position 0 is redrawn.
                        IndexBean bean=new IndexBean(2);
                        bean.setBannerList(list);
                        beanszero.set(0,bean);
                        adapter.notifyItemChanged(0);
                        jso.getString("price");
                        String prodName=jso.getString("prodName");
                        tv_name.setText(prodName);
                        String skuList=jso.getString("skuList");
                        if (!TextUtils.isEmpty(skuList) && !JSON.parseArray(skuList).isEmpty()){
                            // Only the first SKU's price is shown. An empty array shows no price.
                            List<SkuListBean> mDatas = JSON.parseArray(skuList, SkuListBean.class);
                            SkuListBean skuListBean = mDatas.get(0);
                            tv_productPrice.setText(skuListBean.getPrice());

                        }
                        String content=jso.getString("content");
                        // LinkMovementMethod makes links in the description respond to taps.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // fromHtml calls the ImageGetter once per img tag, synchronously on this
                        // thread. It returns a new drawable at once and loads the bitmap on a new
                        // thread, which posts it to handler as what 1123. FROM_HTML_MODE_COMPACT
                        // needs API 24.
                        tv_content.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT,new Html.ImageGetter(){
                            @Override
                            public Drawable getDrawable(final String source) {
                                final LevelListDrawable mDrawable = new LevelListDrawable();
                                // The index is the list size before adding, so the first img tag
                                // gets 0, the second 1, and so on. The handler finds the drawable
                                // by this number in msg.arg1.
                                final int index = mDrawables.size();
                                mDrawables.add(mDrawable);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 在这里设置图片的大小
                                        mDrawable.setBounds(0, 0, 200, 200);
                                        try {
                                            URL url = new URL(source);
                                            InputStream inputStream = url.openStream();
                                            // decodeStream gives null for data it can't decode,
                                            // and the handler ignores a null obj. A thrown
                                            // exception is only printed, so in either case the
                                            // drawable stays empty.
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                            // The message is built on the worker thread and queued
                                            // to handler, whose handleMessage runs on the main
                                            // thread.
                                            Message msg = handler.obtainMessage();
                                            msg.what = 1123;
                                            msg.arg1 = index;
                                            msg.obj = bitmap;
                                            handler.sendMessage(msg);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                // 返回修改了LevelListDrawable以后的对象mDrawable
                                return mDrawable;
                            }
                        }, null));
                       // The indicator hides as soon as the text is set, while image downloads may
                       // still be running.
                       getUtils().progress(false);
                    } else {
                        // an empty data object shows nothing, but loading still ends
                        getUtils().progress(false);
                    }
                }else {
                    getUtils().toast(result.getMsg());
                    getUtils().progress(false);
                }
            }
        });
    }

    /**
     * One LevelListDrawable for each img tag in the description, at the index its download's
     * message carries in arg1. Level 1 is filled once a bitmap arrives.
     */
    private List<LevelListDrawable> mDrawables = new ArrayList<>();
    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread and may touch tv_content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1123 && msg.obj != null) {
                LevelListDrawable mDrawable = mDrawables.get(msg.arg1);
                Bitmap bitmap = (Bitmap) msg.obj;
                // A 640x480 bitmap, for instance, is added as level 1, and the bounds become
                // 0,0,640,480 in place of the 200x200 set during download.
                BitmapDrawable bd = new BitmapDrawable(null, bitmap);
                mDrawable.addLevel(1, 1, bd);
                // 调整LevelListDrawable对应的小大
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay out its spans anew so the new
                // bounds take effect. invalidate then redraws it.
                CharSequence t = tv_content.getText();
                tv_content.setText(t);
                tv_content.invalidate();
            }

        }
    };

    @Override
    public void initTitleBar() throws Exception {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
