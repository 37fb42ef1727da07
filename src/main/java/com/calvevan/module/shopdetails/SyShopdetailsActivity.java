/*
 * Shows one product's details: it reads a product id from SPUtils, requests the product from the
 * server, then fills in the name, stock, first SKU, an image banner and the HTML description. The
 * banner sits in a RecyclerView whose single row starts as a placeholder IndexBean that the
 * response replaces. Images in the HTML description download on background threads, and each
 * thread posts its bitmap to handler. handler puts the bitmap into the matching LevelListDrawable
 * in mDrawables and sets the text again so the image shows. The loading indicator turns on before
 * the request and off on each branch of the callback.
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
import com.calvevan.module.Dialog.SkuListBean;
import com.calvevan.module.Dialog.SyAddCarDialog;
import com.calvevan.module.main.bean.IndexBean;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 商品详情
 *
 */
public class SyShopdetailsActivity extends YunActivity {

    private RecyclerView rv;
    private IndexAdapter adapter;

    TextView tv_skuname1;
    TextView tv_productPrice;
    TextView tv_name;
    TextView tv_content;
    TextView tv_totalStocks;


    LinearLayout ll_guige;

    ArrayList<IndexBean> beanszero = new ArrayList<>();
    /**
     * For messages whose what is 1 + 0x100 (257), puts the text carried in msg.obj into tv_content
     * and ends the loading indicator; returning false lets the Handler's own handleMessage run as
     * well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            if (msg.what == 1 + 0x100) {
                Object obj = msg.obj;
                tv_content.setText((CharSequence) obj);
                getUtils().progress(false);
            }
            return false;
        }
    });
    /**
     * One drawable for each image in the HTML content, at the index its download's message
     * carries in arg1. Level 1 holds the downloaded bitmap, and a drawable draws nothing until
     * handler fills that level.
     */
    private List<LevelListDrawable> mDrawables = new ArrayList<>();
    /**
     * Created on the main thread, so it runs there, where views may be touched; download threads
     * only post to it. A message with what 1123 carries a bitmap in obj and the drawable's index
     * in arg1, and a null obj, as from a bitmap that could not be decoded, is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1123 && msg.obj != null) {
                LevelListDrawable mDrawable = mDrawables.get(msg.arg1);
                Bitmap temp = (Bitmap) msg.obj;
                BitmapDrawable d = new BitmapDrawable(null, temp);
                //level 1 对应下载好的图片
                mDrawable.addLevel(1, 1, d);
                // Replaces the 200 by 200 placeholder bounds with the bitmap's own size, so a 640
                // by 480 image takes 640 by 480 pixels.
                mDrawable.setBounds(0, 0, temp.getWidth(), temp.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView lay its spans out anew so the new
                // image size takes effect; invalidate alone would only redraw.
                CharSequence t = tv_content.getText();
                tv_content.setText(t);
                tv_content.invalidate();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushopdetails);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        init();
    }


    @Override
    public void initView() throws Exception {
        ll_guige = findViewById(R.id.ll_guige);
        // The spec row and the buy button open the same add-to-cart dialog.
        ll_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SyAddCarDialog().show(getSupportFragmentManager(),"SyAddCarDialog");
            }
        });
        // The adapter holds beanszero itself, so replacing its element 0 and notifying item 0
        // later redraws the banner row.
        adapter = new IndexAdapter(beanszero);
        tv_skuname1 = findViewById(R.id.tv_skuname1);
        tv_productPrice = findViewById(R.id.tv_productPrice);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_totalStocks = findViewById(R.id.tv_totalStocks);
        rv = findViewById(R.id.rv_index);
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
                new SyAddCarDialog().show(getSupportFragmentManager(),"SyAddCarDialog");
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
    }

    @Override
    public void initData() throws Exception {
        // A placeholder row must exist before the request, because the response replaces index 0
        // with set, which throws on an empty list.
        beanszero.add(new IndexBean(2));
        intdata();
    }

    private void intdata() {
        getUtils().progress(true);
        // The product id comes from shared preferences, so a caller has to store it under prodId
        // before this screen starts.
        getRequestManager().getpuProductDetail(SPUtils.init(getActivity()).getString("prodId"), new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("查询商品详情：" + parser.getJson());
                if(parser.isSuccess()) {
                    if (!parser.isEmptyJsonObject("data")) {
                        String prodId = parser.getString("prodId"); // 商品id
                        // 保存本地
                            SPUtils.init(getActivity()).putString("prodId", prodId);



                        String imgs = parser.getString("imgs");
                        String prodName = parser.getString("prodName"); // 商品名称
                        String price = parser.getString("price"); // 商品价格
                        String totalStocks = parser.getString("totalStocks"); // 库存
                        tv_totalStocks.setText("库存数量："+totalStocks);
                        String skuList = parser.getString("skuList");   // 规格列表
                        // Only the first SKU is shown as the default. An empty list shows no
                        // default.
                        if(!TextUtils.isEmpty(skuList) && !JSON.parseArray(skuList).isEmpty()) {
                            List<SkuListBean> skuListBeans = new ArrayList<>();
                            skuListBeans = JSON.parseArray(skuList, SkuListBean.class);
                            // The first SKU's name goes after the 默认： prefix, and its price fills
                            // the price field.
                            String skuName = skuListBeans.get(0).getSkuName();
                            String skuPrice = skuListBeans.get(0).getPrice();
                            tv_skuname1.setText("默认："+skuName);
                            tv_productPrice.setText(skuPrice);
                        }
                        String content = parser.getString("content");
                        // LinkMovementMethod makes links in the HTML respond to taps.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // fromHtml calls the ImageGetter once per image while parsing. Each call
                        // starts its own download thread and returns a new drawable at once, before
                        // any bitmap exists.
                        CharSequence charSequence = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(final String source) {
                                final LevelListDrawable mDrawable = new LevelListDrawable();
                                // The index is the list size before adding, so it equals the
                                // drawable's position: the third image gets index 2, and the
                                // message's arg1 carries that back to handler.
                                final int index = mDrawables.size();
                                mDrawables.add(mDrawable);
                                // 后台线程下载图片，完成后交给 handler 刷新显示
                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Until the bitmap arrives, the drawable reserves 200 by
                                        // 200 pixels but draws nothing.
                                        mDrawable.setBounds(0, 0, 200, 200);
                                        try {
                                            URL url = new URL(source);
                                            // decodeStream returns null for data it cannot decode;
                                            // that null is still sent, and handler skips it.
                                            Bitmap temp = BitmapFactory.decodeStream(url.openStream());
                                            Message m = handler.obtainMessage();
                                            m.what = 1123;
                                            m.arg1 = index;
                                            m.obj = temp;
                                            handler.sendMessage(m);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                t.start();
                                return mDrawable;
                            }
                        }, null);
                        tv_content.setText(charSequence);
                        tv_name.setText(prodName);
                        // With no banner images, the placeholder row stays as it is.
                        if (TextUtils.isEmpty(imgs)) {
                            getUtils().progress(false);
                            return;
                        } else {
                            // imgs is a comma-separated list, so a.jpg,b.jpg gives two banner
                            // entries.
                            List<String> list = Arrays.asList(imgs.split(","));
                            printLog("软件list===" + list.toString());
                            IndexBean bean = new IndexBean(2);
                            bean.setBannerList(list);
                            beanszero.set(0, bean);
                            adapter.notifyItemChanged(0);
                            getUtils().progress(false);
                        }

                    } else {
                        // an empty data object shows nothing, but loading still ends
                        getUtils().progress(false);
                    }
                }else{
                    // On failure the server's message is shown as a toast instead.
                    getUtils().toast(parser.getMsg());
                    getUtils().progress(false);
                }
            }
        });
    }


    /**
     * Only passes the result on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
