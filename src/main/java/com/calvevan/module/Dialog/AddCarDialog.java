/*
 * Bottom-sheet dialog for picking a product specification and a quantity, then either posting the
 * choice to the basket endpoint or opening SureorderActivity to buy at once. onCreateDialog builds
 * the window and calls initView, which wires the quantity buttons and the two actions and then
 * starts getdata. The getdata callback fills prodId, name, the price and the SKU grid, and
 * preselects the first SKU; a grid tap replaces skuId, imagesUrl and the price. The add and buy
 * handlers read these fields when clicked, so they send whatever the last response or tap left
 * there.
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
import com.calvevan.module.sureorder.SureorderActivity;
import com.calvevan.net.Url;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequest;
import com.calvevan.net.YunRequestCallback;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddCarDialog extends DialogFragment {
    GridView gridview;
    ImageView iv_guanbi;
    TextView tv_add;
    EditText  number;
    LinearLayout  ll_jian;
    LinearLayout  ll_jia;
    TextView  tv_buy;
    TextView  tv_productPrice;
    ImageView  iv_avator;
    String imagesUrl;
    TextView  tv_name;
    /**
     * Set from the product-info response and written back to SPUtils under "prodId"; read by
     * addgouwu and by the buy intent.
     */
    String prodId;
    /**
     * Id of the chosen SKU; stays null until getdata finds a non-empty skuList or the user taps a
     * grid item.
     */
    String skuId;
    String name;

    SpecificationsAdapter specificationsAdapter;
    /**
     * The same list instance is handed to specificationsAdapter, so a grid position indexes both
     * in the same way.
     */
    List<SkuListBean> skuListBeans;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_addcar);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        wlp.y = 0;
        // Full screen width combined with bottom gravity makes the dialog span the bottom edge.
        wlp.width = getResources().getDisplayMetrics().widthPixels;
        wlp.alpha = 9f;//  这句就是设置dialog透明度的
        window.setAttributes(wlp);
        // Must follow setContentView, because initView looks up its views inside this content.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        iv_guanbi = dialog.findViewById(R.id.iv_guanbi);
        gridview = dialog.findViewById(R.id.gridview);
        tv_add = dialog.findViewById(R.id.tv_add);
        number = dialog.findViewById(R.id.number);
        // Quantity starts at 1; the minus, plus, add and buy handlers all read this text back
        // rather than keeping an int.
        number.setText("1");
        ll_jian = dialog.findViewById(R.id.ll_jian);
        ll_jia = dialog.findViewById(R.id.ll_jia);
        tv_buy = dialog.findViewById(R.id.tv_buy);
        tv_productPrice = dialog.findViewById(R.id.tv_productPrice);
        iv_avator = dialog.findViewById(R.id.iv_avator);
        tv_name = dialog.findViewById(R.id.tv_name);


        ll_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the exact text "0" stops the count, so "1" goes to "0" and then stays
                    // there; text that is not an integer makes Integer.valueOf throw, the
                    // exception is swallowed and the text is left unchanged.
                    if (number.getText().toString().equals("0")) {
                        number.setText("0");
                    } else {
                        number.setText((Integer.valueOf(number.getText().toString()) - 1) + "");
                    }
                }catch (Exception e){}
            }
        });
        ll_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Plain int addition, so "5" becomes "6" and the int maximum would wrap to a
                    // negative value; unparsable text is left as it is.
                    number.setText((Integer.valueOf(number.getText().toString()) + 1) + "");

                }catch (Exception e){}
            }
        });
        iv_guanbi.setOnClickListener(view -> {
            dialog.dismiss();
        });

        //加入购物车
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加入购物车
                if("0".equals(number.getText().toString().trim())){
                    MToast.getInstance(getContext()).show("购买数量不能为0");

                }else {
                    addgouwu();
                }
            }
        });


        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("0".equals(number.getText().toString().trim())){
                    MToast.getInstance(getContext()).show("购买数量不能为0");

                }else {
                  //立即购买
                    Intent intent = new Intent(getActivity(), SureorderActivity.class);
                    intent.putExtra("prodId",prodId);
                    // The price is taken from the label, so it is the SKU price after a grid tap
                    // and the product price from getdata otherwise.
                    intent.putExtra("price",tv_productPrice.getText().toString());
                    intent.putExtra("name",name);
                    intent.putExtra("skuId",skuId);
                    intent.putExtra("imagesUrl",imagesUrl);
                    intent.putExtra("num",number.getText().toString().trim());
                    startActivity(intent);
                    dialog.dismiss();
                }
            }

        });
        // Runs before the grid listener is attached; the listener only reads skuListBeans when an
        // item is tapped, and items exist only once getdata has set the adapter.
        getdata();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                // notifyDataSetInvalidated makes the grid redraw so the adapter can show the new
                // selection.
                specificationsAdapter.setSelectItem(position);
                specificationsAdapter.notifyDataSetInvalidated();
                SkuListBean skuListBean = skuListBeans.get(position);
                skuId = skuListBean.getSkuId();
                imagesUrl = skuListBean.getPic();
                // Shows the SKU picture and price, replacing the product-level values that getdata
                // set.
                Picasso.with(iv_avator.getContext()).load(imagesUrl).into(iv_avator);
                tv_productPrice.setText(skuListBean.getPrice());
            }
        });

    }

    //加入购物车
    private void addgouwu() {
        // Body for the basket change call: count is sent as the trimmed quantity string, together
        // with the current prodId and skuId.
        Map<String,Object> map = new HashMap<>();
        map.put("count",number.getText().toString().trim());
        map.put("prodId",prodId);
        map.put("skuId",skuId);
        YunRequest yunRequest = new YunRequest(getContext());
        yunRequest.setTag("加入购物车");
        yunRequest.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        yunRequest.setUrl(Url.HOST + "/product/basket/changeItem");
        yunRequest.addJsonParams(map);
        yunRequest.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser response) throws Exception {
                Log.d("加入购物车",response.getJson());
                // Both outcomes only toast the server message; the dialog stays open either way.
                if (response.isSuccess()){
                    MToast.getInstance(getContext()).show(response.getMsg());
                }else {
                    MToast.getInstance(getContext()).show(response.getMsg());

                }
            }
        });
        yunRequest.postJson();
    }

    private void getdata() {
        YunRequest yunRequest = new YunRequest(getContext());
        yunRequest.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        // The product id in the query comes from SPUtils, not from the prodId field, so the value
        // stored under "prodId" decides which product is loaded.
        yunRequest.setUrl(Url.HOST + "/product/product/prodInfo?prodId="+ SPUtils.init(getActivity()).getString("prodId"));
        yunRequest.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser response) throws Exception {
                Log.d("查询商品详情",response.getJson());
                if (response.isSuccess()){
                    if (!response.isEmptyJsonObject("data")){
                        // The raw JSON is parsed again to reach the data object that holds
                        // skuList; JSONObject.getString throws if a key is missing, and onResult
                        // is declared to throw.
                        JSONObject dataJo = new JSONObject(response.getJson());
                        String data = dataJo.getString("data");
                        JSONObject coupon = new JSONObject(data);

                        // Stores the returned id back under the same key, keeping the field and
                        // SPUtils in step.
                        prodId = response.getString("prodId");
                        SPUtils.init(getActivity()).putString("prodId",prodId);
                        String prodName = response.getString("prodName");
                        String price = response.getString("price");


                        name = prodName;
                        tv_productPrice.setText(price);
                        tv_name.setText(prodName);

                        String skuList = coupon.getString("skuList");
                        // When skuList is empty no adapter is set, so the grid stays empty and
                        // skuId stays unset.
                        if (!TextUtils.isEmpty(skuList)){
                            skuListBeans = new ArrayList<>();
                            // The ArrayList made on the previous line is replaced at once by the
                            // parsed list.
                            skuListBeans = JSON.parseArray(skuList,SkuListBean.class);
                            specificationsAdapter = new SpecificationsAdapter(getActivity(), skuListBeans);
                            gridview.setAdapter(specificationsAdapter);

                            // preselect the first specification, if there is one
                            if (skuListBeans != null && !skuListBeans.isEmpty()) {
                                // Preselection sets skuId and the picture but leaves the price
                                // label at the product price until a grid item is tapped.
                                SkuListBean skuListBean = skuListBeans.get(0);
                                skuId = skuListBean.getSkuId();
                                imagesUrl = skuListBean.getPic();
                                Picasso.with(iv_avator.getContext()).load(skuListBean.getPic()).into(iv_avator);
                            }

                        }
                    }
                }else {
                    MToast.getInstance(getContext()).show(response.getMsg());
                }
            }
        });
        yunRequest.get();

    }

}
