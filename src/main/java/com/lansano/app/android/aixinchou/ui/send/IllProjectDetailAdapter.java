/*
 * Binds Comment rows to four layouts, chosen by item.itemType: 1 is a section title, 2 a progress
 * entry, 3 a support record, and any other value the full-dynamics row. The constructor registers
 * one layout per type before any data arrives. The taps on the system-article icon, the reply
 * button and the full-dynamics row are registered as child clicks, so the owning screen handles
 * them through the adapter's child-click listener rather than here. One flag, shared by every
 * support row, decides whether the reply button shows.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

/**
 * The project page's rows: section titles, progress entries (with their system article), support
 * records with their replies, and the "full dynamics" row.
 */
public class IllProjectDetailAdapter extends BaseMultiItemQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Starts true, so every support row shows the reply button until setShowReplyView(false) is
     * called.
     */
    private boolean showReplyView = true;

    public IllProjectDetailAdapter() {
        // Starts without rows; the rows are supplied to the adapter later.
        super(null);
        addItemType(1, R.layout.send_project_detail_item_title);
        addItemType(2, R.layout.send_project_detail_item_progress);
        addItemType(3, R.layout.send_project_detail_item_support);
        addItemType(4, R.layout.send_project_detail_item_full);
    }

    /**
     * Whether support records offer the reply button.
     */
    public void setShowReplyView(boolean showReplyView) {
        this.showReplyView = showReplyView;
        // The flag affects every support row that is already bound, so all rows are rebound rather
        // than one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        switch (item.itemType) {
            case 1:
                helper.setText(R.id.my_project_detail_item_tv_title, item.text);
                break;
            case 2:
                // The system-article icon is visible only when sys_info is present.
                helper.setText(R.id.my_project_detail_item_tv_content, item.content)
                        .setText(R.id.my_project_detail_item_tv_time, item.addtime)
                        .setVisible(R.id.my_project_detail_item_iv_sys, item.sys_info != null)
                        .addOnClickListener(R.id.my_project_detail_item_iv_sys);
                break;
            case 3:
                CommonUtils.loadImage(helper.itemView.getContext(), item.face, helper.getView(R.id.my_project_detail_item_iv));
                // comments_list is read without a null check, so a support item must carry a list,
                // which may be empty; with an empty list the replies text is hidden.
                helper.setText(R.id.my_project_detail_item_tv_name, item.username)
                        .setText(R.id.my_project_detail_item_tv_money, item.money)
                        .setText(R.id.my_project_detail_item_tv_content, item.content)
                        .setText(R.id.my_project_detail_item_tv_replies, replies(item))
                        .setVisible(R.id.my_project_detail_item_tv_replies, !item.comments_list.isEmpty())
                        .setVisible(R.id.my_project_detail_item_iv_reply, showReplyView)
                        .addOnClickListener(R.id.my_project_detail_item_iv_reply);
                break;
            default:
                // Reached by type 4 and by any type value not handled above.
                helper.addOnClickListener(R.id.my_project_detail_item_full_dynamics);
        }
    }

    /**
     * One "name: reply" line per reply.
     */
    static String replies(Comment item) {
        StringBuilder text = new StringBuilder();
        for (Comment.CommentsListBean reply : item.comments_list) {
            // A newline goes before every reply except the first, so replies from A ("hi") and B
            // ("ok") give "A: hi\nB: ok" with no trailing newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(reply.username).append(": ").append(reply.content);
        }
        // With no replies the builder is empty and "" is returned.
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }
}
