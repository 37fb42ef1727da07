/*
 * Shows the user's total earnings and three entry rows. initData requests the account total
 * through getfindAccountRate. On a successful parse it puts the "data" string into tv_1 and keeps
 * it in money. The first two rows open GuangShouyiActivity and ShareShouyiActivity; the third only
 * shows a not-yet-available toast.
 */
package com.calvevan.module.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.jinmi.GuangShouyiActivity;
import com.calvevan.module.jinmi.ShareShouyiActivity;
import com.calvevan.net.YunParser;
import com.calvevan.net.YunRequestCallback;

public class Rate1Fragment extends YunFragment implements View.OnClickListener {

    TextView tv_1, tv_jinmi, tv_yue;
    LinearLayout ll_item1, ll_item2, ll_item3;


    @Override
    public void updateData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        View v = inflater.inflate(R.layout.fragment_rate1, null, false);

        tv_1 = (TextView) v.findViewById(R.id.tv_1);
        ll_item1 = (LinearLayout) v.findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) v.findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) v.findViewById(R.id.ll_item3);
        ll_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(GuangShouyiActivity.class);
            }
        });
        ll_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().jump(ShareShouyiActivity.class);
            }
        });
        ll_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUtils().toast("暂未开放");
            }
        });

        return v;
    }

    /**
     * Last total read from the response; it stays null until a successful reply arrives.
     */
    String money;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRequestManager().getfindAccountRate(new YunRequestCallback() {
            @Override
            public void onResult(YunParser parser) throws Exception {


                // Logs the raw JSON before the success check, so failed replies are logged too.
                printLog("查询用户总收益：" + parser.getJson());

                // On a failed reply, tv_1 and money keep their previous values.
                if (parser.isSuccess()) {
                    money = parser.getString("data");
                    tv_1.setText(parser.getString("data"));
                }


            }
        });
    }

    /**
     * The items use their own listeners, so this method does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
