/*
 * Binds each bank card to a list row: bank and holder names, a masked card number, a default
 * badge, the card type and a logo loaded by Picasso. Taps on the delete icon go to the adapter's
 * child-click listener.
 */
package com.calvevan.module.card.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.card.bean.CardBean;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    public CardAdapter(int layoutResId, List<CardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {

        helper.setText(R.id.tv_bank, item.getBankName());
        helper.setText(R.id.tv_name, item.getUserName());
        // Keeps the first and last two characters, e.g. 6222001234567890 becomes "62 **** ****
        // **** 90"; the card number needs at least two characters.
        String cardNo = item.getCardNo().substring(0, 2) + " **** **** **** ";
        cardNo += item.getCardNo().substring(item.getCardNo().length() - 2);
        helper.setText(R.id.tv_card_num, cardNo);
        // The badge is visible only when isDef equals "1".
        helper.setGone(R.id.tv_default, item.getIsDef().equals("1"));
        helper.setText(R.id.tv_card_type, item.getCardType() != null ? item.getCardType() : "");
        ImageView iv_bank = helper.getView(R.id.iv_bank);
        Picasso.with(iv_bank.getContext()).load(item.getLogo()).into(iv_bank);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
