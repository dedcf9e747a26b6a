package com.lansano.app.android.aixinchou;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public final class AppPaths {

    public static String getAppDir(Context context) {
        return new File(context.getFilesDir(), "axc").getPath();
    }
}
