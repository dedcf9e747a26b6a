package com.lansano.app.android.aixinchou.util;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.exception.LoginRequiredException;

/**
 * Reports a failed request. A request that needs a sign-in has already opened the sign-in screen.
 */
public class ErrorHandler {

    public static void handle(Throwable e, AxcApplication app) {
        e.printStackTrace();
        if (!(e instanceof LoginRequiredException)) {
            AxcApplication.showToast(app.getString(R.string.network_error));
        }
    }
}
