/*
 * Binds a transaction to a row: the avatar is loaded from the face URL, and the title, amount,
 * status text and time are copied as received. Only the avatar is registered for child clicks.
 */
package com.lansano.app.android.aixinchou.ui.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * The user's transactions; the avatar reports a child click.
 */
public class TransactionAdapter extends BaseQuickAdapter<Transaction.DataBean.ListBean, BaseViewHolder> {

    public TransactionAdapter() {
        super(R.layout.my_transaction_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Transaction.DataBean.ListBean item) {
        // The image is loaded with the row's own context, so the adapter holds no activity
        // reference.
        CommonUtils.loadImage(helper.itemView.getContext(), item.face, helper.getView(R.id.my_transaction_item_iv));
        helper.setText(R.id.my_transaction_item_tv_title, item.title)
                .setText(R.id.my_transaction_item_tv_money, item.money)
                .setText(R.id.my_transaction_item_tv_status, item.statusStr)
                .setText(R.id.my_transaction_item_tv_time, item.addtime)
                .addOnClickListener(R.id.my_transaction_item_iv);
    }
}
