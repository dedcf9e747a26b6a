/*
 * A fluent wrapper over the platform AlertDialog.Builder. Each setter forwards its arguments and
 * returns the wrapper so calls can chain, and create builds the dialog without showing it. The
 * setters without a text argument label their buttons with the app's ok and cancel strings. A
 * button whose setter is never called does not appear.
 */
package com.lansano.app.android.aixinchou.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lansano.app.android.aixinchou.R;

/**
 * The app's dialogs.
 */
public class DialogHelper {

    /**
     * A message with an OK and a Cancel button.
     */
    public static class AlertDialogBuilder {
        private final AlertDialog.Builder builder;

        public AlertDialogBuilder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public AlertDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
            // Calling a positive setter twice keeps the last label and listener, as the platform
            // builder does.
            builder.setPositiveButton(R.string.ok, listener);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(R.string.cancel, listener);
            return this;
        }

        public Dialog create() {
            // The caller must call show() on the returned dialog.
            return builder.create();
        }
    }
}
