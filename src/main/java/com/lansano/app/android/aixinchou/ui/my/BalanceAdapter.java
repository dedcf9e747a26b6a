/*
 * Binds withdrawable projects to rows that show the title and amount, with a radio button whose
 * state comes from two fields the owner sets. canWithdraw enables the radio, and selectedIds
 * decides whether it is checked. A tap on the radio only reaches the adapter's child-click
 * listener, so selection changes only through select, which rebinds every row.
 */
package com.lansano.app.android.aixinchou.ui.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.BalanceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The projects with money to withdraw; the radio of a row reports a child click and shows whether
 * the row is selected.
 */
public class BalanceAdapter extends BaseQuickAdapter<BalanceInfo.Data.Project, BaseViewHolder> {
    /**
     * select leaves exactly one id here. selectedIds returns this same list, so changes the caller
     * makes show up at the next bind.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private boolean canWithdraw;

    public BalanceAdapter() {
        super(R.layout.my_balance_item);
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    /**
     * Makes the project the only selected one.
     */
    public void select(String itemId) {
        selectedIds.clear();
        selectedIds.add(itemId);
        notifyDataSetChanged();
    }

    public List<String> selectedIds() {
        return selectedIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceInfo.Data.Project item) {
        helper.setText(R.id.my_balance_item_tv_title, item.mTitle)
                .setText(R.id.my_balance_item_tv_money, String.format("%.2f", item.mMoneyWithdraw))
                .addOnClickListener(R.id.my_balance_item_rb);
        android.widget.RadioButton radio = helper.getView(R.id.my_balance_item_rb);
        radio.setEnabled(canWithdraw);
        radio.setChecked(selectedIds.contains(item.mItemId));
    }
}
