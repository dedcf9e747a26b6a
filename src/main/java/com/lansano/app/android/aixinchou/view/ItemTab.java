/*
 * A tab view for the bottom-bar library. It inflates item_tab into itself and keeps an icon id and
 * a title colour for each of the two states. Every setter stores its value and then reapplies the
 * current checked state, so init and the colour setters can be called in any order and the tab
 * shows the latest values.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom-bar tab with an icon and a title, each in its default or checked look.
 */
public class ItemTab extends BaseTabItem {
    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    /**
     * Zero until set. An icon id of 0 shows no image and a colour of 0 is transparent, so the tab
     * looks blank until init and both colours have been set.
     */
    private int defaultIcon, checkedIcon, defaultColor, checkedColor;
    private boolean checked;

    public ItemTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_tab, this, true);
        mIvIcon = findViewById(R.id.item_tab_iv_icon);
        mTvTitle = findViewById(R.id.item_tab_tv_title);
    }

    public void init(int defaultIcon, int checkedIcon, String title) {
        this.defaultIcon = defaultIcon;
        this.checkedIcon = checkedIcon;
        mTvTitle.setText(title);
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Stored so that later setters can redraw the tab in the same state.
        this.checked = checked;
        mIvIcon.setImageResource(checked ? checkedIcon : defaultIcon);
        mTvTitle.setTextColor(checked ? checkedColor : defaultColor);
    }
}
