/*
 * Binds one team-member record per list row: the name is shown only when the real-name status is
 * "1", the phone is masked for display while the contact icon dials the full number, and the
 * counters and a grade badge are filled in. BaseQuickAdapter calls convert for each visible row
 * with that row's MemberDetailsBean, so every view is set from the item alone.
 */
package com.calvevan.module.team.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.team.bean.MemberDetailsBean;

import java.util.List;

public class MemberDetailsAdapter extends BaseQuickAdapter<MemberDetailsBean,BaseViewHolder> {
    public MemberDetailsAdapter(int layoutResId, List<MemberDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberDetailsBean item) {
        String name=item.getUserInfo().getName();
        // Any status other than "1", null included, shows the fixed unverified label instead of
        // the name.
        if ("1".equals(item.getUserInfo().getRealStatus())){
            helper.setText(R.id.tv_name,name);
        }else {
            helper.setText(R.id.tv_name,"未实名");
        }
        ImageView iv=helper.getView(R.id.tv_contact);
        // ACTION_DIAL opens the dialer with the full, unmasked number filled in but does not place
        // the call.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+item.getUserInfo().getPhone()));
                ActivityUtils.startActivity(intent);
            }
        });
        // Keeps the first three and last four characters, e.g. "12345678901" becomes "123 ***    *
        // 8901"; the phone needs at least four characters or substring throws.
        helper.setText(R.id.tv_mobile,new StringBuilder(item.getUserInfo().getPhone().substring(0,3)).append(" ***    * ").append(item.getUserInfo().getPhone().substring(item.getUserInfo().getPhone().length()-4)));
        // Swaps the T separator of an ISO-style date-time for a space.
        helper.setText(R.id.tv_time,item.getUserInfo().getCreateTime().replace("T"," "));
        helper.setText(R.id.tv_fensii,""+item.getDownUserCount());
        helper.setText(R.id.tv_shequnn,""+item.getPersonCount());
        helper.setText(R.id.tv_shimingg,""+item.getRealNameCount());
        helper.setText(R.id.tv_vip,""+item.getVIPCount());
        // Concatenating with "" turns the grade into text whatever its type, e.g. 2 becomes "2",
        // which shows the dj_2 badge with label F1; values outside 0 to 4 set neither view.
        String grade=""+item.getUserInfo().getGrade();
        if (grade.equals("0")){
            ((ImageView)helper.getView(R.id.iv_logo)).setImageResource(R.mipmap.dj_0);
            helper.setText(R.id.tv_grade,"免费会员");
        }else if (grade.equals("1")) {
            ((ImageView)helper.getView(R.id.iv_logo)).setImageResource(R.mipmap.dj_1);
            helper.setText(R.id.tv_grade,"VIP");
        }else if (grade.equals("2")) {
            ((ImageView)helper.getView(R.id.iv_logo)).setImageResource(R.mipmap.dj_2);
            helper.setText(R.id.tv_grade,"F1");
        }else if (grade.equals("3")) {
            ((ImageView)helper.getView(R.id.iv_logo)).setImageResource(R.mipmap.dj_3);
            helper.setText(R.id.tv_grade,"F2");
        }else if (grade.equals("4")) {
            ((ImageView)helper.getView(R.id.iv_logo)).setImageResource(R.mipmap.dj_4);
            helper.setText(R.id.tv_grade,"F3");
        }
    }
}
