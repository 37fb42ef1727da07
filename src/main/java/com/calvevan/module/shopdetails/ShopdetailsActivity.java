/*
 * Shows a product's details in one of two modes. initData picks getItemInfo when SPUtils holds "0"
 * under "isfree", and postqueryProductDetailByProductId otherwise; both requests pass the freeId
 * intent extra. Each callback saves the returned prodId to SPUtils and fills the stock, the first
 * SKU's name and price, and an HTML description. Img tags in the description are downloaded on
 * worker threads and posted to handler by their index in mDrawables. The callback then sets the
 * name and a one-item banner. The spec row, buy and add buttons each open AddCarDialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.module.Dialog.AddCarDialog;
import com.calvevan.module.Dialog.SkuListBean;
import com.calvevan.module.main.bean.IndexBean;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopdetailsActivity extends YunActivity {
    private RecyclerView rv;
    private IndexAdapter adapter;
    /**
     * Banner list for the adapter. It holds one placeholder from initData, which a successful load
     * replaces at index 0.
     */
    ArrayList<IndexBean> beanszero = new ArrayList<>();
    TextView tv_content,tv_skuname1,tv_productPrice,tv_name,tv_totalStocks,tv_transportPrice;
    /**
     * Both come from the launching intent in onCreate. The callbacks declare their own local
     * prodId, so this field keeps the intent value.
     */
    String prodId,freeId;
    LinearLayout ll_guige;
    /**
     * When what is 0x0101, shows msg.obj as the description and hides the progress indicator.
     * Returning false lets Handler.handleMessage run too.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetails);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        prodId=getIntent().getStringExtra("prodId");
        // freeId is the key for both detail requests, whichever mode initData picks.
        freeId=getIntent().getStringExtra("freeId");
        init();

    }

    @Override
    public void initView() throws Exception {
        tv_transportPrice=findViewById(R.id.tv_transportPrice);
        ll_guige=findViewById(R.id.ll_guige);
        // Tapping the spec row opens the same AddCarDialog as the buy and add buttons.
        ll_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddCarDialog().show(getSupportFragmentManager(),"AddCarDialog");
            }
        });
        // Created over beanszero itself, so replacing index 0 and notifying position 0 updates the
        // banner.
        adapter =new IndexAdapter(beanszero);
        tv_skuname1=findViewById(R.id.tv_skuname1);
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
                new AddCarDialog().show(getSupportFragmentManager(),"AddCarDialog");
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddCarDialog().show(getSupportFragmentManager(),"AddCarDialog");
            }
        });
    }

    @Override
    public void initData() throws Exception {
        // Needed before either request, because both callbacks replace index 0 with set, which
        // throws on an empty list.
        beanszero.add(new IndexBean(2));
        // Only the exact string "0" selects the free-item request. Any other stored value goes to
        // intdata.
        if ("0".equals(SPUtils.init(getActivity()).getString("isfree"))){
            intdata1();
        }else {
            intdata();

        }
    }

    private void intdata1() {
        // Each branch of the callback, including the early return on empty imgs, hides the
        // indicator again.
        getUtils().progress(true);
        getRequestManager().getItemInfo(freeId, new YunRequestCallback() {
            @Override
            public void onResult(final YunParser result) throws Exception {
                printLog("查询免费领商品详情："+result.getJson());
                if (result.isSuccess()){
                    if (!result.isEmptyJsonObject("data")){
                        // The shipping price is shown only on this free-item path.
                        String transportPrice=result.getString("transportPrice");
                        tv_transportPrice.setText("运费："+transportPrice);
                        String prodId=result.getString("prodId");
                        // The returned prodId overwrites any earlier "prodId" stored in SPUtils.
                        SPUtils.init(getActivity()).putString("prodId",prodId);
                        String imgs=result.getString("imgs");
                        String prodName=result.getString("prodName");
                        String totalStocks=result.getString("totalStocks");
                        tv_totalStocks.setText("库存数量："+totalStocks);
                        String skuList=result.getString("skuList");
                        if (!TextUtils.isEmpty(skuList) && !JSON.parseArray(skuList).isEmpty()){
                            // Only the first SKU is shown as the default spec and price. An empty
                            // array shows no default.
                            List<SkuListBean> mDatas = JSON.parseArray(skuList, SkuListBean.class);
                            SkuListBean skuListBean = mDatas.get(0);
                            tv_skuname1.setText("默认："+skuListBean.getSkuName());
                            tv_productPrice.setText(skuListBean.getPrice());
                        }
                        String content=result.getString("content");
                        // LinkMovementMethod makes links in the description tappable.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // fromHtml calls the ImageGetter once per img tag on this thread. It
                        // returns a new drawable immediately and loads the bitmap on a new thread,
                        // which posts it to handler as what 1123.
                        tv_content.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT,new Html.ImageGetter(){
                            @Override
                            public Drawable getDrawable(final String source) {
                                final LevelListDrawable mDrawable = new LevelListDrawable();
                                // The index is the list size before adding, so the first img tag
                                // gets 0 and the next 1. The handler looks drawables up by this
                                // value from msg.arg1.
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
                                            // A null bitmap from decodeStream is still posted and
                                            // then dropped by the handler's null check. An
                                            // exception is only printed, which leaves the drawable
                                            // empty.
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                            // The message goes from the worker thread to handler,
                                            // which runs on the main thread.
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
                        // Name and description are set before the imgs check. An empty imgs
                        // therefore skips only the banner update.
                        tv_name.setText(prodName);
                        if (TextUtils.isEmpty(imgs)){
                            getUtils().progress(false);
                            return;
                        }
                        // "x.png,y.png" gives two banner URLs. split drops trailing empty parts.
                        List<String>list= Arrays.asList(imgs.split(","));
                        printLog("软件list==="+list.toString());
                        IndexBean bean=new IndexBean(2);
                        bean.setBannerList(list);
                        // The new bean replaces the placeholder, and only position 0 is redrawn.
                        beanszero.set(0,bean);
                        adapter.notifyItemChanged(0);
                        getUtils().progress(false);
                    } else {
                        // an empty data object shows nothing, but loading still ends
                        getUtils().progress(false);
                    }
                }else {
                    // On failure the server message is shown as a toast and loading ends.
                    getUtils().toast(result.getMsg());
                    getUtils().progress(false);
                }
            }
        });
    }

    /**
     * Regular-product path. Unlike intdata1 it shows no shipping price, but it fills the same
     * stock, SKU, description, name and banner views.
     */
    private void intdata() {
        getUtils().progress(true);
        getRequestManager().postqueryProductDetailByProductId(freeId, new YunRequestCallback() {
            @Override
            public void onResult(final YunParser result) throws Exception {
                printLog("查询商品详情："+result.getJson());
                if (result.isSuccess()){
                    if (!result.isEmptyJsonObject("data")){
                        // Stored in SPUtils under "prodId", replacing any earlier value. This
                        // local hides the field of the same name.
                        String prodId=result.getString("prodId");
                        SPUtils.init(getActivity()).putString("prodId",prodId);
                        String imgs=result.getString("imgs");
                        String prodName=result.getString("prodName");
                        String totalStocks=result.getString("totalStocks");
                        tv_totalStocks.setText("库存数量："+totalStocks);
                        String skuList=result.getString("skuList");
                        // First SKU supplies the default spec name and price. An empty array
                        // supplies none.
                        if (!TextUtils.isEmpty(skuList) && !JSON.parseArray(skuList).isEmpty()){
                            List<SkuListBean> mDatas = JSON.parseArray(skuList, SkuListBean.class);
                            SkuListBean skuListBean = mDatas.get(0);
                            tv_skuname1.setText("默认："+skuListBean.getSkuName());
                            tv_productPrice.setText(skuListBean.getPrice());
                        }
                        String content=result.getString("content");
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Same image loading as the free-item path. Every img tag gets its own
                        // drawable, and bitmaps arrive through handler as what 1123.
                        tv_content.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT,new Html.ImageGetter(){
                            @Override
                            public Drawable getDrawable(final String source) {
                                // As on the free-item path, each img tag appends one drawable and
                                // remembers its position for its download's message.
                                final LevelListDrawable mDrawable = new LevelListDrawable();
                                final int index = mDrawables.size();
                                mDrawables.add(mDrawable);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 在这里设置图片的大小
                                        mDrawable.setBounds(0, 0, 200, 200);
                                        try {
                                            // Any failure to open or read the URL lands in the
                                            // catch below, which only prints the trace.
                                            URL url = new URL(source);
                                            InputStream inputStream = url.openStream();
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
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
                        tv_name.setText(prodName);
                        // Name and description are already set here. An empty imgs skips only the
                        // banner.
                        if (TextUtils.isEmpty(imgs)){
                            getUtils().progress(false);
                            return;
                        }
                        List<String>list= Arrays.asList(imgs.split(","));
                        printLog("软件list==="+list.toString());
                        IndexBean bean=new IndexBean(2);
                        bean.setBannerList(list);
                        // Replacing the placeholder in the list and notifying position 0 swaps in
                        // the new banner without rebuilding other rows.
                        beanszero.set(0,bean);
                        adapter.notifyItemChanged(0);
                        // The indicator hides once the text and banner are set, though description
                        // images may still be downloading.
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
     * message carries in arg1.
     */
    private List<LevelListDrawable> mDrawables = new ArrayList<>();
    /**
     * Built while the activity is constructed and without a Looper argument, so it handles
     * messages on the main thread and can update tv_content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only image messages that carry a decoded bitmap are handled. Others are ignored.
            if (msg.what == 1123 && msg.obj != null) {
                LevelListDrawable mDrawable = mDrawables.get(msg.arg1);
                Bitmap bitmap = (Bitmap) msg.obj;
                BitmapDrawable bd = new BitmapDrawable(null, bitmap);
                // The bitmap becomes level 1, and the bounds then switch from 200x200 to its pixel
                // size, e.g. 0,0,800,600 for an 800x600 image.
                mDrawable.addLevel(1, 1, bd);
                // 调整LevelListDrawable对应的小大
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again forces a fresh layout of the spans with the new
                // bounds, and invalidate redraws.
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
