package com.calvevan.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.module.setting.SettingActivity;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Test
    public void anAddressAddedWhileOrderingIsPickedForTheOrder() throws Exception {
        Shopper.signIn();
        SPUtils sp = SPUtils.init(RuntimeEnvironment.getApplication());
        sp.putString("type", "2");
        sp.putString("fid", "");
        sp.putString("prodId", "101");
        MiaoSureorderActivity order = Robolectric.buildActivity(MiaoSureorderActivity.class, new Intent()
                .putExtra("skuId", "1011").putExtra("num", "1")).setup().get();
        TextView where = order.findViewById(R.id.tv_address);
        assertEquals("未查询到默认收货地址", where.getText().toString());

        order.findViewById(R.id.ll_select_address).performClick();
        AddressActivity picker = Shopper.next(order, AddressActivity.class);
        picker.findViewById(R.id.tv_create).performClick();
        AddAddressActivity form = Shopper.next(picker, AddAddressActivity.class);
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
        form.findViewById(R.id.tv_area).performClick();
        Shopper.confirm();
        assertEquals("北京 北京市 东城区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) form.findViewById(R.id.et_address)).setText("王府井大街2号");
        form.findViewById(R.id.tv_baocun).performClick();
        MainLooper.idleUntil(form::isFinishing);

        picker.onActivityResult(999, Activity.RESULT_CANCELED, null);
        RecyclerView lv = picker.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getItemCount() == 1);
        Shopper.row(lv, 0).findViewById(R.id.ll_v).performClick();
        MainLooper.idleUntil(picker::isFinishing);

        order.onActivityResult(999, Activity.RESULT_CANCELED, null);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        MainLooper.idleUntil(() -> "39.90".equals(total.getText().toString()));
        assertEquals("北京北京市东城区王府井大街2号", where.getText().toString());
        assertEquals("138****1111", ((TextView) order.findViewById(R.id.tv_receiverPhone)).getText().toString());
    }

    @Test
    public void anAddressIsEditedAndDeletedFromTheSettings() throws Exception {
        Shopper.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Shopper.saveAddress(settings, "张三", true);
        settings.findViewById(R.id.ll_dizhi).performClick();
        AddressActivity2 list = Shopper.next(settings, AddressActivity2.class);
        RecyclerView lv = list.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getItemCount() == 1);
        Shopper.row(lv, 0).findViewById(R.id.ll_v).performClick();
        assertNull(shadowOf(list).peekNextStartedActivity());

        Shopper.row(lv, 0).findViewById(R.id.iv_bianji).performClick();
        EditAddressActivity edit = Shopper.next(list, EditAddressActivity.class);
        EditText name = edit.findViewById(R.id.edit_name);
        MainLooper.idleUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("北京北京市东城区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        name.setText("王五");
        edit.findViewById(R.id.tv_baocun).performClick();
        Shopper.confirm();
        MainLooper.idleUntil(edit::isFinishing);
        list.onActivityResult(999, Activity.RESULT_CANCELED, null);
        MainLooper.idleUntil(() -> "王五".equals(((TextView) Shopper.row(lv, 0).findViewById(R.id.tv_name)).getText().toString()));

        Shopper.row(lv, 0).findViewById(R.id.iv_bianji).performClick();
        EditAddressActivity again = Shopper.next(list, EditAddressActivity.class);
        MainLooper.idleUntil(() -> ((EditText) again.findViewById(R.id.edit_name)).length() > 0);
        again.findViewById(R.id.tv_delete).performClick();
        Shopper.confirm();
        MainLooper.idleUntil(again::isFinishing);
        list.onActivityResult(999, Activity.RESULT_CANCELED, null);
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theNewAddressFormAsksForEachEmptyField() throws Exception {
        Shopper.signIn();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        form.findViewById(R.id.tv_baocun).performClick();
        Shopper.toasted("请输入姓名");
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        form.findViewById(R.id.tv_baocun).performClick();
        Shopper.toasted("请输入手机号");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
        form.findViewById(R.id.tv_baocun).performClick();
        Shopper.toasted("请选择您的地址");
        form.findViewById(R.id.tv_area).performClick();
        Shopper.confirm();
        form.findViewById(R.id.tv_baocun).performClick();
        Shopper.toasted("请输入您的详细地址");
        assertEquals(false, form.isFinishing());
    }
}
