/*
 * Loads one shipping address by the receiverId passed in the intent, fills the form with it, and
 * lets the user change the fields, pick a province, city and district with a three-level wheel
 * picker, then save or delete. The detail callback sets id, the three region parts and
 * defaultAddr; the picker and checkbox can later overwrite these, and baocunaddress sends them
 * together with the trimmed form text. Save and delete each go through a confirmation dialog, show
 * the server message and close the screen only on success.
 */
package com.calvevan.module.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.core.utils.StatusBarUtil;
import com.core.view.titlebar.MTitleBar;
import com.calvevan.R;
import com.calvevan.base.YunActivity;
import com.calvevan.common.view.titlebar.YunTitleBarAdapter;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import org.json.JSONObject;

public class EditAddressActivity extends YunActivity {

    private MTitleBar titleBar;
    private EditText edit_name,et_phone,et_address;
    private TextView tv_area;
    TextView tv_baocun,tv_delete;

    /**
     * receiverId comes from the launching intent; id is taken from the detail response and is what
     * save sends.
     */
    String id,receiverId;
    /**
     * These three parts are what save sends, kept apart from the tv_area text, which is used only
     * for display and the empty check.
     */
    private String provinceadress;
    private String cityadress;
    /**
     * Holds "1" or "0" once the checkbox has been used, otherwise the string the server returned.
     */
    private String districtadress,defaultAddr;

    CheckBox cb;
    /**
     * Created with the activity but usable only after init(this) in initView.
     */
    private CityPickerView cityPickerView = new CityPickerView();
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        StatusBarUtil.setLightMode(this);

        // Read before init() so the detail request made in initData has the id to query.
        receiverId=getIntent().getStringExtra("receiverId");
        init();
    }

    @Override
    public void initView() throws Exception {
        cityPickerView.init(this);
        cb=(CheckBox)findViewById(R.id.cb);
        // Because the listener is attached here, a state change made by cb.setChecked in the
        // detail callback also runs it and writes defaultAddr.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    defaultAddr="1";
                } else {
                    defaultAddr="0";
                }
            }
        });

        titleBar=(MTitleBar)findViewById(R.id.title);
        edit_name=(EditText)findViewById(R.id.edit_name);
        et_phone=(EditText)findViewById(R.id.et_phone);
        tv_area=(TextView)findViewById(R.id.tv_area);
        et_address=(EditText)findViewById(R.id.et_address);
        tv_baocun=(TextView)findViewById(R.id.tv_baocun);
        tv_delete=(TextView)findViewById(R.id.tv_delete);

        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAddress();
            }
        });
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save request is sent only from the positive button; the negative one just
                // dismisses.
                new AlertDialog.Builder(EditAddressActivity.this).setMessage("确认修改该地址?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        baocunaddress();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(EditAddressActivity.this).setMessage("是否删除该地址?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        deleteaddress();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    public void initData() throws Exception {
        addrDetail();
    }

    private void addrDetail() {

        // The request is asynchronous. id and the province, city and district parts are set only
        // in this callback, so saving before it returns uses null values.
        getRequestManager().postaddrDetail(receiverId, new YunRequestCallback() {

            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("APP查询单个收货地址详情"+parser.getJson());
                if (parser.isSuccess()) {
                    JSONObject jsonObject=new JSONObject(parser.getJson());
                    // getString returns a nested object as its JSON text, which is why the value
                    // is parsed a second time below.
                    String jsonObjectstr=jsonObject.getString("data");
                    if(!TextUtils.isEmpty(jsonObjectstr)) {
                        JSONObject jsonObject2 = new JSONObject(jsonObjectstr);
                        id=jsonObject2.getString("id");

                        String receiverName=jsonObject2.getString("receiverName");
                        edit_name.setText(receiverName);//姓名

                        String receiverPhone=jsonObject2.getString("receiverPhone");

                        et_phone.setText(receiverPhone);//手机号

                        String receiverProvince=jsonObject2.getString("receiverProvince");

                        String receiverCity=jsonObject2.getString("receiverCity");

                        String receiverArea=jsonObject2.getString("receiverArea");

                        // The loaded parts are joined with no separator, while the picker joins
                        // them with spaces; only the separate fields reach the server.
                        tv_area.setText(receiverProvince+receiverCity+receiverArea);//地址

                        String receiverAddress=jsonObject2.getString("receiverAddress");
                        et_address.setText(receiverAddress);//详细地址
                        defaultAddr=jsonObject2.getString("defaultAddr");
                        // Only the exact string "1" checks the box; any other value leaves it
                        // unchecked.
                        if(defaultAddr.equals("1")){//是否默认
                            cb.setChecked(true);
                        }else{
                            cb.setChecked(false);
                        }

                        // Kept so that saving without opening the picker still sends the loaded
                        // region.
                        provinceadress=receiverProvince;
                        cityadress=receiverCity;
                        districtadress=receiverArea;
                        printLog("defaultAddr=="+defaultAddr);
                    }
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    @Override
    public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext())
                .setTitle("编辑收货地址")
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_black)
                .setTitleColor(getResources().getColor(R.color.black))
                .setTitleColor(getResources().getColor(R.color.black))
                .setRightTextColor(getResources().getColor(R.color.black))
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void deleteaddress() {
        // The batch delete takes an array, so a single id becomes a one-element array. Until the
        // detail has loaded id (or when it failed), the id the screen was opened with is used.
        String[]idStr=(id!=null?id:receiverId).split(",");
        getRequestManager().postbatchDeleteAddr(idStr, new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("删除收货地址："+parser.getJson());
                if (parser.isSuccess()) {
                    getUtils().toast(parser.getMsg());
                    finish();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });
    }

    private void baocunaddress() {
        // All four inputs are trimmed, so a field holding only spaces counts as empty below.
        String name=edit_name.getText().toString().trim();
        String phone=et_phone.getText().toString().trim();
        String area=tv_area.getText().toString().trim();
        String address=et_address.getText().toString().trim();

        // Fields are checked in order and the first empty one stops the save with a toast; area
        // gets no focus because it is filled by tapping, not typing.
        if (TextUtils.isEmpty(name)) {
            getUtils().toast("请输入姓名");
            edit_name.requestFocus();
            return;
        }
        if(TextUtils.isEmpty(phone)){
            getUtils().toast("请输入手机号");
            et_phone.requestFocus();
            return;
        }
        if(TextUtils.isEmpty(area)){
            getUtils().toast("请选择您的地址");
            return;
        }
        if(TextUtils.isEmpty(address)){
            getUtils().toast("请输入您的详细地址");
            et_address.requestFocus();
            return;
        }



        // The user id is read from local storage under the key userId for each save.
        String userId=SPUtils.init(getActivity()).getString("userId");
        // Passing the loaded id together with the user id identifies the address being saved; the
        // region goes as the three stored parts, not the tv_area text.
        getRequestManager().postsaveOrUpdateAddr(userId,defaultAddr,id,name,phone,provinceadress,cityadress,districtadress,address, new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {
                printLog("保存收货地址："+parser.getJson());
                if (parser.isSuccess()) {
                    getUtils().toast(parser.getMsg());
                    finish();
                } else {
                    getUtils().toast(parser.getMsg());
                }
            }
        });

    }

    private void selectAddress() {
        //地址三级联动
        CityConfig cityConfig = new CityConfig.Builder()
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        // The config is rebuilt on every open with cycling off for all three wheels.
        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
//                    ProvinceBean 省份信息
//                    CityBean 城市信息
//                    DistrictBean 区县信息

                if (province != null && city != null && district != null) {
                    // For example picking A, B and C shows "A B C" while storing "A", "B" and "C"
                    // in the three fields.
                    tv_area.setText(province.toString() + " " + city.toString() + " " + district.toString());
                    provinceadress=province.toString();
                    cityadress=city.toString();
                    districtadress=district.toString();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the shown area and the stored parts unchanged.
                super.onCancel();
            }
        });
        // Shown on each tap of tv_area, so the user can pick again after an earlier choice.
        cityPickerView.showCityPicker();
    }
}
