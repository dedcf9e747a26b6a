package com.lansano.app.android.aixinchou.view;

import android.content.Context;

import com.lansano.app.android.aixinchou.R;

/**
 * The bottom-bar tab that starts a fundraiser: one icon for both looks and a fixed title. It does
 * not stay checked, since choosing it opens a page and the bar goes back to the current tab.
 */
public class SendTab extends ItemTab {

    public SendTab(Context context) {
        super(context);
    }

    public void init(int icon) {
        init(icon, icon, getContext().getString(R.string.send));
    }
}
