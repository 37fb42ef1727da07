/*
 * Robolectric tests of the address screens: picking a new address while ordering, editing and
 * deleting from settings, reloading the list, and validating the new-address form. Robolectric
 * does not return to an earlier activity when a later one finishes. So each test calls
 * onActivityResult on the earlier screen itself, with request 999, RESULT_CANCELED and null data,
 * to make it reload. Passing tests therefore show the reloads do not depend on the result code or
 * data. Screens.next builds the activity the previous screen started, which is how the tests move
 * from one screen to the next.
 */
package com.calvevan.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvevan.MainLooper;
import com.calvevan.R;
import com.calvevan.Screens;
import com.calvevan.TestServer;
import com.calvevan.module.setting.SettingActivity;
import com.calvevan.module.sureorder.MiaoSureorderActivity;
import com.calvevan.module.sureorder.Shopper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Test
    public void anAddressAddedWhileOrderingIsPickedForTheOrder() throws Exception {
        TestServer.freshWithSignedInMember();
        Shopper.chosenProduct("2", "", "101");
        // The order screen is opened for sku 1011 with a quantity of "1", both passed as string
        // extras.
        MiaoSureorderActivity order = Robolectric.buildActivity(MiaoSureorderActivity.class, new Intent()
                .putExtra("skuId", "1011").putExtra("num", "1")).setup().get();
        TextView where = order.findViewById(R.id.tv_address);
        // Before any address exists, the order screen shows its placeholder text in tv_address.
        assertEquals("未查询到默认收货地址", where.getText().toString());

        order.findViewById(R.id.ll_select_address).performClick();
        AddressActivity picker = Screens.next(order, AddressActivity.class);
        picker.findViewById(R.id.tv_create).performClick();
        AddAddressActivity form = Screens.next(picker, AddAddressActivity.class);
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
        form.findViewById(R.id.tv_area).performClick();
        // Screens.confirm accepts the area dialog's current choice. The assert that follows pins
        // that choice, with spaces between province, city and district.
        Screens.confirm();
        assertEquals("北京 北京市 东城区", Screens.text(form, R.id.tv_area));
        ((EditText) form.findViewById(R.id.et_address)).setText("王府井大街2号");
        form.findViewById(R.id.tv_baocun).performClick();
        // Saving is asynchronous, so the test waits for the form to finish itself.
        MainLooper.idleUntil(form::isFinishing);

        picker.onActivityResult(999, Activity.RESULT_CANCELED, null);
        RecyclerView lv = picker.findViewById(R.id.lv);
        // The wait ends only when the reloaded list holds the single new address.
        MainLooper.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getItemCount() == 1);
        // In this picker, tapping a row's ll_v picks the address and closes the picker.
        Screens.row(lv, 0).findViewById(R.id.ll_v).performClick();
        MainLooper.idleUntil(picker::isFinishing);

        order.onActivityResult(999, Activity.RESULT_CANCELED, null);
        TextView total = order.findViewById(R.id.tv_totalProductPrice);
        // Waiting for the total to reach 39.90 shows the order screen has reloaded after the pick.
        MainLooper.idleUntil(() -> "39.90".equals(total.getText().toString()));
        // On the order screen the address parts are joined without spaces. The phone keeps its
        // first three and last four digits: 13800001111 becomes 138****1111.
        assertEquals("北京北京市东城区王府井大街2号", where.getText().toString());
        assertEquals("138****1111", Screens.text(order, R.id.tv_receiverPhone));
    }

    @Test
    public void anAddressIsEditedAndDeletedFromTheSettings() throws Exception {
        TestServer.freshWithSignedInMember();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The address is saved with the flag true, and later its row shows tv_moren.
        Shopper.saveAddress(settings, "张三", true);
        settings.findViewById(R.id.ll_dizhi).performClick();
        AddressActivity2 list = Screens.next(settings, AddressActivity2.class);
        RecyclerView lv = list.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getItemCount() == 1);
        // Once the list has loaded, its only row's id matches receiverId in SPUtils.
        assertEquals(((AddressAdapter2) lv.getAdapter()).getData().get(0).getId(), SPUtils.init(list).getString("receiverId"));
        Screens.row(lv, 0).findViewById(R.id.ll_v).performClick();
        // Unlike the picker, a row tap in the settings list starts no activity.
        assertNull(shadowOf(list).peekNextStartedActivity());

        Screens.row(lv, 0).findViewById(R.id.iv_bianji).performClick();
        EditAddressActivity edit = Screens.next(list, EditAddressActivity.class);
        EditText name = edit.findViewById(R.id.edit_name);
        // The edit form loads its detail asynchronously, so the test waits for the saved name
        // before changing it.
        MainLooper.idleUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("北京北京市东城区", Screens.text(edit, R.id.tv_area));
        name.setText("王五");
        edit.findViewById(R.id.tv_baocun).performClick();
        // Saving an edit asks for confirmation before it goes through.
        Screens.confirm();
        MainLooper.idleUntil(edit::isFinishing);
        list.onActivityResult(999, Activity.RESULT_CANCELED, null);
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 1
                && "王五".equals(((TextView) Screens.row(lv, 0).findViewById(R.id.tv_name)).getText().toString()));
        // The edited address is still marked by tv_moren after the name change.
        assertEquals(View.VISIBLE, Screens.row(lv, 0).findViewById(R.id.tv_moren).getVisibility());

        Screens.row(lv, 0).findViewById(R.id.iv_bianji).performClick();
        EditAddressActivity again = Screens.next(list, EditAddressActivity.class);
        // The test waits for the detail to fill in before deleting.
        MainLooper.idleUntil(() -> ((EditText) again.findViewById(R.id.edit_name)).length() > 0);
        again.findViewById(R.id.tv_delete).performClick();
        Screens.confirm();
        MainLooper.idleUntil(again::isFinishing);
        list.onActivityResult(999, Activity.RESULT_CANCELED, null);
        // Deleting the only address leaves the reloaded list empty.
        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theListShowsNoOldRowWhileItReloadsAndAFormWhoseDetailFailedStillDeletes() throws Exception {
        TestServer.freshWithSignedInMember();
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // "李四" is saved with the flag false and "张三" with true. The asserts below show the false
        // one at row 0 and the true one at row 1.
        Shopper.saveAddress(picker, "李四", false);
        Shopper.saveAddress(picker, "张三", true);
        picker.onActivityResult(999, Activity.RESULT_CANCELED, null);
        RecyclerView lv = picker.findViewById(R.id.lv);
        MainLooper.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getItemCount() == 2);
        Screens.row(lv, 0);
        // back from the form again: until the list reloads it has no old row to tap
        picker.onActivityResult(999, Activity.RESULT_CANCELED, null);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView lay out now, so an old
        // row would have a view holder if the adapter still had one.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        assertNull(lv.findViewHolderForAdapterPosition(0));

        MainLooper.idleUntil(() -> lv.getAdapter().getItemCount() == 2);
        View plain = Screens.row(lv, 0);
        assertEquals(View.GONE, plain.findViewById(R.id.tv_moren).getVisibility());
        // the row's view bound to the default address, as when the list scrolls
        ((AddressAdapter) lv.getAdapter()).bindViewHolder((BaseViewHolder) lv.getChildViewHolder(plain), 1);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_moren).getVisibility());

        // an address deleted elsewhere meanwhile: its detail fails, and a delete still closes the form
        String id = ((AddressAdapter) lv.getAdapter()).getData().get(1).getId();
        // The address is deleted on the server before its edit form opens, so the form's detail
        // request fails.
        TestServer.post("/user/receiver/batchDeleteAddr", "addrIds", new String[]{id});
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent().putExtra("receiverId", id)).setup().get();
        Screens.waitForToast("地址不存在");
        // Even with no detail loaded, delete plus confirm still finishes the form.
        edit.findViewById(R.id.tv_delete).performClick();
        Screens.confirm();
        MainLooper.idleUntil(edit::isFinishing);
    }

    @Test
    public void theNewAddressFormAsksForEachEmptyField() throws Exception {
        TestServer.freshWithSignedInMember();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        form.findViewById(R.id.tv_baocun).performClick();
        Screens.waitForToast("请输入姓名");
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        form.findViewById(R.id.tv_baocun).performClick();
        Screens.waitForToast("请输入手机号");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
        form.findViewById(R.id.tv_baocun).performClick();
        Screens.waitForToast("请选择您的地址");
        form.findViewById(R.id.tv_area).performClick();
        Screens.confirm();
        form.findViewById(R.id.tv_baocun).performClick();
        Screens.waitForToast("请输入您的详细地址");
        // None of the incomplete saves closes the form.
        assertEquals(false, form.isFinishing());
    }
}
