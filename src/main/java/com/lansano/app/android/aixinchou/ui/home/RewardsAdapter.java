/*
 * List adapter for invited friends' rewards: each row uses the my_view_rewards_item layout and
 * shows the item's title, the friend's username and the money.
 */
package com.lansano.app.android.aixinchou.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.ViewRewards;

/**
 * The projects of invited friends that earned a reward: title, friend and money.
 */
public class RewardsAdapter extends BaseQuickAdapter<ViewRewards.ListBean, BaseViewHolder> {

    public RewardsAdapter() {
        super(R.layout.my_view_rewards_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewRewards.ListBean item) {
        // The calls are chained because each setText returns the holder.
        helper.setText(R.id.my_view_rewards_item_tv_title, item.title)
                .setText(R.id.my_view_rewards_item_tv_name, item.username)
                .setText(R.id.my_view_rewards_item_tv_money, item.money);
    }
}
