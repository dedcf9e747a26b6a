/*
 * Binds each Comment to a row: avatar, name, amount, content and a replies summary built by
 * IllProjectDetailAdapter.replies. One flag for the whole adapter decides whether rows show their
 * reply button, and changing it redraws every row. Taps on the avatar and the reply button go to
 * whatever child click listener is set on the adapter.
 */
package com.lansano.app.android.aixinchou.ui.send;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * Support records with their replies; the avatar and the reply button report child clicks.
 */
public class SupportRecordAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Shared by all rows; it stays false until setShowReplyView is called.
     */
    private boolean showReplyView;

    public SupportRecordAdapter() {
        super(R.layout.send_support_record_item);
    }

    public void setShowReplyView(boolean showReplyView) {
        this.showReplyView = showReplyView;
        // convert reads the flag only when a row is bound, so without this the rows already on
        // screen would keep the old button visibility.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        CommonUtils.loadImage(helper.itemView.getContext(), item.face, helper.getView(R.id.support_record_item_iv));
        // comments_list must not be null here, since isEmpty is called on it; an empty list makes
        // the replies line not visible.
        helper.setText(R.id.support_record_item_tv_name, item.username)
                .setText(R.id.support_record_item_tv_money, item.money)
                .setText(R.id.support_record_item_tv_content, item.content)
                .setText(R.id.support_record_item_tv_replies, IllProjectDetailAdapter.replies(item))
                .setVisible(R.id.support_record_item_tv_replies, !item.comments_list.isEmpty())
                .setVisible(R.id.support_record_item_iv_reply, showReplyView)
                .addOnClickListener(R.id.support_record_item_iv)
                .addOnClickListener(R.id.support_record_item_iv_reply);
    }
}
