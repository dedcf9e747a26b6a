package com.lansano.app.android.aixinchou.ui.send;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the verification dialog open on Back: only its buttons close it.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final AuthDialogFragment fragment;

    DialogKeyListener(AuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && fragment.isAdded();
    }
}
