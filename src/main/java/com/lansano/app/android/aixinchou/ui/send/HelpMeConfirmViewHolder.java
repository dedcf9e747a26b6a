/*
 * Row holder for the confirmation list: the EasyAdapter library inflates the layout named in
 * @LayoutId, fills each @ViewId field from it, and calls onSetValues with one ListBean per shown
 * row.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import uk.co.ribot.easyadapter.ItemViewHolder;
import uk.co.ribot.easyadapter.PositionInfo;
import uk.co.ribot.easyadapter.annotations.LayoutId;
import uk.co.ribot.easyadapter.annotations.ViewId;

/**
 * One confirmation: who confirms, their relation to the patient and what they say.
 */
@LayoutId(R.layout.send_project_detail_help_item)
public class HelpMeConfirmViewHolder extends ItemViewHolder<HelpMeConfirm.DataBean.ListBean> {
    @ViewId(R.id.project_detail_help_item_iv)
    ImageView ivFace;
    @ViewId(R.id.project_detail_help_item_tv_name)
    TextView tvName;
    /**
     * The msg id of the help-item layout shows the relation, not a message.
     */
    @ViewId(R.id.project_detail_help_item_tv_msg)
    TextView tvRelation;
    @ViewId(R.id.project_detail_help_item_tv_content)
    TextView tvContent;

    public HelpMeConfirmViewHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(HelpMeConfirm.DataBean.ListBean item, PositionInfo positionInfo) {
        // Rows are reused, so every view is set for each item, replacing what an earlier item
        // left.
        CommonUtils.loadImage(getContext(), item.face, ivFace);
        tvName.setText(item.username);
        tvRelation.setText(item.relation);
        tvContent.setText(item.content);
    }
}
