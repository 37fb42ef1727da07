/*
 * Shows a full-width bottom sheet for the product whose id is stored under "prodId" in SPUtils,
 * where the user picks a SKU and a quantity, then adds it to the basket or goes on to
 * MiaoSureorderActivity. initView binds the views and the quantity buttons, then calls getdata.
 * When the product response arrives, it fills the SKU grid and makes the first SKU the default.
 * Grid clicks replace the chosen skuId, image and price. The fields skuId, imagesUrl, name,
 * skuListBeans and specificationsAdapter are written by the response and the grid click and read
 * by the two action buttons.
 */
package com.calvevan.module.Dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.utils.SPUtils;
import com.core.view.MToast;
import com.calvevan.R;
import com.calvevan.module.shopdetails.SpecificationsAdapter;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyAddCarDialog extends DialogFragment {
    GridView gridview;
    ImageView iv_avator;
    ImageView iv_guanbi;
    LinearLayout ll_jia;
    LinearLayout ll_jian;
    EditText number;
    TextView tv_add;
    TextView tv_buy;
    TextView tv_name;
    TextView tv_productPrice;
    /**
     * Null until the product response selects the first SKU; afterwards it always holds the SKU
     * most recently shown.
     */
    String skuId;
    String imagesUrl;
    /**
     * Holds the SKUs in the same order as the adapter, so a grid position indexes straight into
     * this list.
     */
    List<SkuListBean> skuListBeans;
    SpecificationsAdapter specificationsAdapter;
    /**
     * Product name from the response, passed to the order screen along with the chosen SKU.
     */
    String name;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_addcar);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is set to the screen width in pixels, so the sheet spans the whole bottom
        // edge.
        lp.width =  getResources().getDisplayMetrics().widthPixels;
        lp.alpha =  9f; //透明度
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    private void initView(final Dialog dialog) {
        iv_guanbi =  dialog.findViewById(R.id.iv_guanbi);
        gridview =  dialog.findViewById(R.id.gridview);
        tv_add = dialog. findViewById(R.id.tv_add);
        number = dialog. findViewById(R.id.number);
        // The quantity starts at 1, so both action buttons are usable without pressing plus.
        number.setText("1");
        ll_jian = dialog. findViewById(R.id.ll_jian);
        ll_jia = dialog. findViewById(R.id.ll_jia);

        tv_buy = dialog. findViewById(R.id.tv_buy);
        tv_productPrice = dialog. findViewById(R.id.tv_productPrice);
        iv_avator = dialog. findViewById(R.id.iv_avator);
        tv_name = dialog. findViewById(R.id.tv_name);
        ll_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The exact text "0" stays at 0, so minus never goes below zero from the
                    // buttons alone; for example, "3" becomes "2". Non-numeric text makes
                    // Integer.valueOf throw, the exception is swallowed, and the text is left
                    // unchanged.
                    if (number.getText().toString().equals("0")){
                        number.setText("0");
                    }else {
                        int i = Integer.valueOf(number.getText().toString()) -1;
                        number.setText(""+i);
                    }
                }catch (Exception e){

                }
            }
        });
        ll_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plus has no upper bound, so "9" becomes "10"; unparsable text is left as it
                    // is, as with minus.
                    int i = Integer.valueOf(number.getText().toString()) + 1;
                    number.setText(""+i);
                }catch (Exception e){

                }
            }
        });

        iv_guanbi.setOnClickListener(v -> dialog.dismiss());
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact trimmed text "0" is rejected; any other text is sent as the
                // count.
                if ("0".equals(number.getText().toString().trim())){
                    MToast.getInstance(getContext()).show("购买数量不能为0");
                }else {
                    addgouwu();
                }
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(number.getText().toString().trim())){
                    MToast.getInstance(getContext()).show("购买数量不能为0");
                }else {
                    // The price passed on is the text currently shown, which is the selected SKU's
                    // price.
                    Intent intent = new Intent(getActivity(), MiaoSureorderActivity.class);
                    intent.putExtra("price",tv_productPrice.getText().toString());
                    intent.putExtra("name",name);
                    intent.putExtra("skuId",skuId);
                    intent.putExtra("imagesUrl",imagesUrl);
                    intent.putExtra("num",number.getText().toString().trim());
                    startActivity(intent);
                    // The sheet is dismissed after the order screen starts, so going back from
                    // that screen does not show it again.
                    dialog.dismiss();
                }
            }
        });
        getdata();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is marked first, then the grid is invalidated so that it redraws
                // the highlight.
                specificationsAdapter.setSelectItem(position);
                specificationsAdapter.notifyDataSetInvalidated();
                SkuListBean skuListBean = skuListBeans.get(position);
                skuId = skuListBean.getSkuId();
                imagesUrl=skuListBean.getPic();
                Picasso.with(iv_avator.getContext()).load(imagesUrl).into(iv_avator);
                tv_productPrice.setText(skuListBean.getPrice());
            }
        });
    }

    private void addgouwu() {
        Map<String, String> params = new HashMap<>();
        params.put("count", number.getText().toString().trim());
        // skuId is whatever SKU is currently selected, and it is null if the product response has
        // not yet set it.
        params.put("skuId", skuId);
        YunRequest request = new YunRequest(getContext());
        request.setTag("加入购物车");
        request.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        request.setUrl(Url.HOST + "/product/basket/changeItem");
        request.addJsonParams(params);
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                Log.d("加入购物车", parser.getJson());
                // The server message is toasted whether or not the request succeeded, and the
                // sheet stays open either way.
                MToast.getInstance(getContext()).show(parser.getMsg());
            }
        });
        request.postJson();
    }

    private void getdata() {
        YunRequest request = new YunRequest(getContext());
        request.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        // The stored prodId is added to the query string as it is, with no encoding.
        request.setUrl(Url.HOST + "/product/product/prodInfo?prodId="+ SPUtils.init(getActivity()).getString("prodId"));
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                Log.d("查询商品详情", parser.getJson());
                if (parser.isSuccess()) {
                    if (!parser.isEmptyJsonObject("data")) {
                        String sku = parser.getString("skuList");
                        String prodName = parser.getString("prodName");
                        name = prodName;
                        tv_name.setText(prodName);
                        if (!TextUtils.isEmpty(sku)) {
                            skuListBeans = new ArrayList<>();
                            // The ArrayList created just above is replaced at once by fastjson's
                            // parsed list.
                            skuListBeans  = JSON.parseArray(sku,SkuListBean.class);
                            specificationsAdapter = new SpecificationsAdapter<SkuListBean>(getActivity(),skuListBeans);
                            gridview.setAdapter(specificationsAdapter);
                            // The first SKU becomes the default choice; an empty skuList array
                            // makes get(0) throw here.
                            SkuListBean skuListBean = skuListBeans.get(0);
                            skuId = skuListBean.getSkuId();
                            imagesUrl=skuListBean.getPic();
                            Picasso.with(iv_avator.getContext()).load(skuListBean.getPic()).into(iv_avator);
                            tv_productPrice.setText(skuListBean.getPrice());
                        }
                    }
                }else {
                    // Only a failed request shows a message; a success with empty data leaves the
                    // sheet without a name or SKUs.
                    MToast.getInstance(getContext()).show(parser.getMsg());
                }
            }
        });
        request.get();
    }
}
