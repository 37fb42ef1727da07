/*
 * Bottom sheet for picking a product specification and a quantity, then either adding it to the
 * basket or going on to order confirmation. onCreateDialog styles a full-width window pinned to
 * the bottom and hands it to initView, which binds the views, wires the quantity, close, add and
 * buy buttons, and calls getdata. getdata loads the product whose id is stored under "gid" and
 * selects its first SKU, and later grid taps replace that selection. The skuId, imagesUrl and name
 * fields are the state that addgouwu and the buy button read, so they stay null until the detail
 * response arrives.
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

import org.json.JSONObject;

/**
 * 选择规格并加入购物车或立即购买的底部弹层
 */
public class JinmiAddCarDialog extends DialogFragment {
    ImageView iv_guanbi;
    GridView gridview;
    TextView tv_add;
    TextView tv_buy;
    EditText number;
    /**
     * Id of the selected SKU. It is set from the first SKU when details load, replaced on each
     * grid tap, and sent by both add and buy.
     */
    String skuId;
    TextView tv_productPrice;
    ImageView iv_avator;
    SpecificationsAdapter specificationsAdapter;
    /**
     * Picture URL of the selected SKU, kept so the buy button can pass it to the order screen.
     */
    String imagesUrl;
    /**
     * SKUs parsed from the detail response, in the same order as the grid items, so a grid
     * position indexes straight into this list.
     */
    List<SkuListBean> skuListBeans;
    TextView tv_name;
    /**
     * Product name from the detail response, forwarded with the buy intent.
     */
    String name;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //Dialog去掉标题

        dialog.setContentView(R.layout.fragment_dialog_addcar);

        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

// 设置宽度为屏宽、靠近屏幕底部。
        final Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.AnimBottom);  //添加动画
        window.setGravity(Gravity.BOTTOM); // 紧贴底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width is the full screen width in pixels, so the sheet spans edge to edge.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.alpha = 9f; // 透明度
        window.setAttributes(lp);
        initView(dialog);
        return dialog;
    }

    /**
     * The grid only gets an adapter, and so only has items, once getdata has filled
     * specificationsAdapter and skuListBeans. Because of that, the item handler attached below
     * never runs while either is null.
     */
    private void initView(final Dialog dialog) {
        iv_guanbi = (ImageView) dialog.findViewById(R.id.iv_guanbi);

        gridview = (GridView) dialog.findViewById(R.id.gridview);
        tv_add = (TextView) dialog.findViewById(R.id.tv_add);
        number = (EditText) dialog.findViewById(R.id.number);
        // Quantity starts at 1, so an immediate add or buy passes the zero check.
        number.setText("1");
        ll_jian = (LinearLayout) dialog.findViewById(R.id.ll_jian);
        ll_jia = (LinearLayout) dialog.findViewById(R.id.ll_jia);
        tv_buy = (TextView) dialog.findViewById(R.id.tv_buy);
        tv_productPrice = (TextView) dialog.findViewById(R.id.tv_productPrice);
        iv_avator = (ImageView) dialog.findViewById(R.id.iv_avator);
        tv_name = (TextView) dialog.findViewById(R.id.tv_name);

        ll_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-numeric text makes Integer.valueOf throw, and the empty catch leaves the
                // field unchanged.
                try {
                    // "0" is left as is, so the minus button stops at zero. For example, "2"
                    // becomes "1", then "0", then stays "0".
                    if (number.getText().toString().equals("0")) {
                        number.setText("0");
                    } else {
                        number.setText(Integer.valueOf(number.getText().toString()) - 1 + "");
                    }

                } catch (Exception e) {

                }
            }
        });
        ll_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Adds one to the typed quantity, e.g. "3" becomes "4". Text that cannot be
                    // parsed throws and is ignored, leaving the field as it was.
                    number.setText(Integer.valueOf(number.getText().toString()) + 1 + "");

                } catch (Exception e) {

                }


            }
        });

        iv_guanbi.setOnClickListener(v->{
            dialog.dismiss();
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of exactly "0" after trimming is refused with a toast. Any other text
                // goes to addgouwu as the count.
                if ("0".equals(number.getText().toString().trim())) {
                    MToast.getInstance(getContext()).show("购买数量不能为0");
                } else {

                    addgouwu();
                }


            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(number.getText().toString().trim())) {
                    MToast.getInstance(getContext()).show("购买数量不能为0");
                } else {
                    // Sends the price exactly as shown in the price view, together with the
                    // product name, selected SKU, its picture and the trimmed quantity, then
                    // closes the sheet.
                    Intent intent = new Intent(getActivity(), MiaoSureorderActivity.class);
                    intent.putExtra("price", tv_productPrice.getText().toString());
                    intent.putExtra("name", name);
                    intent.putExtra("skuId", skuId);
                    intent.putExtra("imagesUrl", imagesUrl);
                    intent.putExtra("num", number.getText().toString().trim());

                    startActivity(intent);

                    dialog.dismiss();

                }


            }
        });


        getdata();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item as selected and invalidates the grid so the highlight is
                // redrawn.
                specificationsAdapter.setSelectItem(position);
                specificationsAdapter.notifyDataSetInvalidated();

                // Copies the tapped SKU into the selection fields and refreshes the picture and
                // price, so later add or buy actions use this SKU.
                SkuListBean skuListBean = skuListBeans.get(position);
                skuId = skuListBean.getSkuId();
                imagesUrl = skuListBean.getPic();
                Picasso.with(iv_avator.getContext()).load(imagesUrl).into(iv_avator);
                tv_productPrice.setText(skuListBean.getPrice());

            }
        });


    }
    /**
     * Posts the trimmed quantity and the selected skuId as a JSON body with the stored token. The
     * server's message is shown whether or not the call succeeded.
     */
    private void addgouwu() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", number.getText().toString().trim());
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
                MToast.getInstance(getContext()).show(parser.getMsg());
            }
        });
        request.postJson();
    }

    LinearLayout ll_jian, ll_jia;

    /**
     * Fetches details for the product id kept in preferences under "gid". It then fills the name,
     * builds the SKU grid and preselects the first SKU.
     */
    private void getdata() {


        YunRequest request = new YunRequest(getContext());
        request.addToken(SPUtils.init(getActivity()).getString("TOKEN"));
        request.setUrl(Url.HOST + "/product/gold/product/relation/getProductDetail?id="+ SPUtils.init(getActivity()).getString("gid")  );
        request.callback(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                Log.d("查询商品详情", parser.getJson());
                if (parser.isSuccess()) {

                    // An empty data object ends the callback without touching any view or field.
                    if (parser.isEmptyJsonObject("data"))
                        return;
                    String product = parser.getString("product");

                    // The product arrives as a JSON string and is parsed with org.json. getString
                    // throws if skuList or prodName is missing, which stops the rest of the
                    // callback.
                    JSONObject jsonObject = new JSONObject(product);
                    String skuList = jsonObject.getString("skuList");
                    String prodName = jsonObject.getString("prodName");
                    name = prodName;
                    tv_name.setText(prodName);


                    if (!TextUtils.isEmpty(skuList)) {
                        skuListBeans = new ArrayList<>();
                        // fastjson maps each array element to a SkuListBean, and the list order
                        // fixes the grid positions used by the item handler.
                        skuListBeans = JSON.parseArray(skuList, SkuListBean.class);
                        specificationsAdapter = new SpecificationsAdapter<>(getActivity(), skuListBeans);
                        gridview.setAdapter(specificationsAdapter);

                        // Defaults the selection to the first SKU, so add and buy have a skuId
                        // before any grid tap.
                        SkuListBean skuListBean = skuListBeans.get(0);
                        skuId = skuListBean.getSkuId();
                        imagesUrl = skuListBean.getPic();
                        Picasso.with(iv_avator.getContext()).load(skuListBean.getPic()).into(iv_avator);
                        tv_productPrice.setText(skuListBean.getPrice());

                    }


                } else {

                    // On failure only the server message is shown, and the selection fields keep
                    // their previous values.
                    MToast.getInstance(getContext()).show(parser.getMsg());
                }

            }
        });
        request.get();
    }

}
