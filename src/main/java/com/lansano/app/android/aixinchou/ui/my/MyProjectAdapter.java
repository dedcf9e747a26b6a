/*
 * Binds each project to a row by copying its title, addtime and remain into three text views as
 * they are, with no formatting and no click handling.
 */
package com.lansano.app.android.aixinchou.ui.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Project;

/**
 * The user's projects: title, start date and what remains.
 */
public class MyProjectAdapter extends BaseQuickAdapter<Project.DataBean, BaseViewHolder> {

    public MyProjectAdapter() {
        super(R.layout.my_project_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Project.DataBean item) {
        // Values appear exactly as received, and a null value shows as empty text.
        helper.setText(R.id.my_project_item_tv_title, item.title)
                .setText(R.id.my_project_item_tv_time, item.addtime)
                .setText(R.id.my_project_item_tv_remain, item.remain);
    }
}
