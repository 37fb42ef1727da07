/*
 * Collects a receiver name, phone number, province/city/district choice and street address, then
 * posts them as a new address for the stored user id and closes the screen on success. The area is
 * chosen with a city wheel picker. Its callback fills both the visible area text and three
 * separate province, city and district fields, and the save request sends those fields, not the
 * text. The default-address flag is a "1"/"0" string that starts at "1" and then follows the
 * checkbox. initView must run before initTitleBar, because initView is what assigns the title bar
 * view.
 */
package com.calvevan.module.address;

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

public class AddAddressActivity extends YunActivity {

    private MTitleBar titleBar;
    private EditText edit_name,et_phone,et_address;
    private TextView tv_area;
    private CityPickerView cityPickerView = new CityPickerView();
    /**
     * These are filled only by the picker callback and stay null until an area is chosen. The
     * shown code sets tv_area only in that same callback, so the empty-area check in baocunaddress
     * also keeps a save from going out with them unset.
     */
    private String provinceadress,cityadress,districtadress,defaultAddr;
    TextView tv_baocun;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addaddress);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Set before init() so the flag has a value even if the checkbox never fires a change
        // event.
        defaultAddr="1";
        init();
    }

    @Override public void initView() throws Exception {
        // Binds the picker to this activity before selectAddress calls setConfig and
        // showCityPicker on it.
        cityPickerView.init(this);
        CheckBox cb = (CheckBox) findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is kept and sent as a string rather than a boolean.
                if(isChecked){
                    defaultAddr="1";
                }else {
                    defaultAddr="0";
                }
            }
        });
            titleBar = (MTitleBar) findViewById(R.id.title);
            edit_name= (EditText)findViewById(R.id.edit_name);
            et_phone= (EditText)findViewById(R.id.et_phone);
            tv_area= (TextView)findViewById(R.id.tv_area);
            et_address= (EditText)findViewById(R.id.et_address);
            tv_baocun= (TextView)findViewById(R.id.tv_baocun);
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddress();
            }
        });

        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               baocunaddress();
            }
        });
    }

    @Override public void initTitleBar() throws Exception {
        titleBar.load(new YunTitleBarAdapter.Builder(getContext()).setTitle("新建收货地址").setBackgroundColor(getResources().getColor(R.color.white))
                .setLeftResourceId(R.mipmap.ic_back_black).setTitleColor(getResources().getColor(R.color.black)).setTitleColor(getResources().getColor(R.color.black)).setRightTextColor(getResources().getColor(R.color.black)).build());
    }

    @Override public void initData() throws Exception {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Checks the four inputs in screen order and stops at the first empty one with a toast. Every
     * field except the area also gets focus. Values are trimmed, so input made only of spaces
     * counts as empty.
     */
    private void baocunaddress(){
        String name = edit_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String diqu = tv_area.getText().toString().trim();
        String adress = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            getUtils().toast("请输入姓名");
            edit_name.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            getUtils().toast("请输入手机号");
            et_phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(diqu)) {
            getUtils().toast("请选择您的地址");
            return;
        }
        if (TextUtils.isEmpty(adress)) {
            getUtils().toast("请输入您的详细地址");
            et_address.requestFocus();
            return;
        }

       // The user id is read from shared preferences, and the third request argument is sent as an
       // empty string. Either way the parser's message is toasted, but the screen closes only on
       // success.
       String userId= SPUtils.init(getActivity()).getString("userId");
        getRequestManager().postsaveOrUpdateAddr(userId,defaultAddr,"",name,phone,provinceadress,
                cityadress,districtadress,adress,new YunRequestCallback() {
                    @Override public void onResult(YunParser parser) throws Exception {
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

    /**
     * Opens the wheel at the current selection when there is one, and otherwise at a fixed
     * default.
     */
    private void selectAddress() {

        String address = tv_area.getText().toString().trim();
//弹出位置
        CityConfig cityConfig = new CityConfig.Builder()
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//县滚轮是否可以循环滚动
                .build();

        if (address.equals("")) {
            cityConfig.setDefaultProvinceName("北京");
            cityConfig.setDefaultCityName("北京市");
            cityConfig.setDefaultDistrict("东城区");
        } else {
            // The callback below writes the area text as three names joined by single spaces, so
            // splitting on a space gives back province, city and district in order. For example,
            // "A B C" gives ads[0]="A", ads[1]="B" and ads[2]="C".
            String[] ads = address.split(" ");
            //设置默认选中的省市区，必需是准确的省市区名称
            cityConfig.setDefaultProvinceName(ads[0]);
            cityConfig.setDefaultCityName(ads[1]);
            cityConfig.setDefaultDistrict(ads[2]);
        }

        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The text and the three fields change only together, and only when all three
                // levels are chosen, so they stay consistent.
                if (province != null && city != null && district != null) {
                    tv_area.setText(province.toString() + " " + city.toString() + " " + district.toString());
                    provinceadress=province.toString();
                    cityadress=city.toString();
                    districtadress=district.toString();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        //显示
        cityPickerView.showCityPicker();
    }


}
