package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * The bottom-bar tab that starts a fundraiser. It never stays checked: choosing it opens a page.
 */
public class SendTab extends BaseTabItem {
    private final ImageView mIvIcon;
    private final TextView mTvTitle;

    public SendTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_tab, this, true);
        mIvIcon = findViewById(R.id.item_tab_iv_icon);
        mTvTitle = findViewById(R.id.item_tab_tv_title);
        mTvTitle.setText(R.string.send);
    }

    public void init(int icon) {
        mIvIcon.setImageResource(icon);
    }

    public void setTextDefaultColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTextCheckedColor(int color) {
    }

    @Override
    public void setChecked(boolean checked) {
    }
}
