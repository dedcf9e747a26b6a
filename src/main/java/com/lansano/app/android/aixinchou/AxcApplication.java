/*
 * Sets up the app process once at start: date-time support, startup and session state, push,
 * social sharing, the image picker and OCR, in that order. It keeps a static reference to itself
 * so static helpers such as the shared toast and getInstance can reach the application. The OCR
 * token is fetched asynchronously, and only a successful fetch sets ocrReady. clearWebViewCache
 * wipes web view data and the files and cache directories through the recursive
 * deleteExpiredFiles.
 */
package com.lansano.app.android.aixinchou;

import android.annotation.SuppressLint;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lansano.app.android.aixinchou.api.core.StartupInitializer;
import com.lansano.app.android.aixinchou.data.session.SessionStore;
import com.lansano.app.android.aixinchou.data.session.UserSessionManager;
import com.lansano.app.android.aixinchou.util.GlideImageLoader;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class AxcApplication extends MultiDexApplication {

    /**
     * Set in onCreate and null before then, so showToast and getInstance depend on onCreate having
     * run.
     */
    private static AxcApplication instance;

    public String expire, digest, phone, userName,
            nonceStr, memberCode, clientId;

    private static Toast toast;
    /**
     * Stays false until the OCR token callback returns a non-empty token; an error leaves it
     * false.
     */
    public boolean ocrReady;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AndroidThreeTen.init(this);
        StartupInitializer.init();
        SessionStore.INSTANCE.init(UserSessionManager.get().getSession());
        JPushInterface.init(this);
        // Keeps at most three of the newest push notifications in the tray.
        JPushInterface.setLatestNotificationNumber(this, 3);

        PlatformConfig.setWeixin(BuildConfig.WX_APP_ID, BuildConfig.WX_APP_SECRET);
        PlatformConfig.setQQZone(BuildConfig.QQ_APP_ID, BuildConfig.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(
                BuildConfig.WEIBO_APP_KEY,
                BuildConfig.WEIBO_APP_SECRET,
                "http://sns.whalecloud.com");
        com.umeng.socialize.utils.Log.LOG = true;
        Config.DEBUG = false;
        UMShareAPI.get(this);

        initImagePicker();
        initOcr();
    }

    private void initOcr() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                // An empty token is treated like a failure: the flag is left unchanged.
                if (!TextUtils.isEmpty(token)) {
                    ocrReady = true;
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        // Crop is off, so the rectangle frame, the 800 by 800 focus area and the 1000 by 1000
        // output set below apply only if cropping is turned on.
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Up to nine images per pick.
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);          //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @SuppressLint("ShowToast")
    public static void showToast(String text) {
        // One toast is created lazily and reused, so a new message replaces the one showing
        // instead of queuing behind it.
        if (toast == null) {
            toast = Toast.makeText(instance, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static synchronized AxcApplication getInstance() {
        return instance;
    }

    public void clearWebViewCache() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            final String webViewDirName = "/app_webview";
            final String parentPath = getFilesDir().getParent();
            final File webViewCacheDir = new File(parentPath + webViewDirName);
            // Passing the current time as the cut-off makes every entry modified before this call
            // count as expired.
            deleteExpiredFiles(webViewCacheDir, System.currentTimeMillis());
        } else {
            deleteDatabase("webview.db");
            deleteDatabase("webview.db-shm");
            deleteDatabase("webview.db-wal");
            deleteDatabase("webviewCache.db");
            deleteDatabase("webviewCache.db-shm");
            deleteDatabase("webviewCache.db-wal");
        }
        // Runs on every API level, after the web view data for that level has been handled.
        deleteExpiredFiles(getFilesDir(), System.currentTimeMillis());
        deleteExpiredFiles(getCacheDir(), System.currentTimeMillis());
    }

    /**
     * Returns how many entries were removed, directories included. Children are handled before the
     * parent test, so an emptied directory can itself be deleted: a directory holding one old
     * subdirectory with one old file returns 2. A null listing or any other failure is caught, and
     * the count so far is returned.
     */
    private int deleteExpiredFiles(File fileDir, long expiredTime) {
        int count = 0;
        if (fileDir != null && fileDir.isDirectory()) {
            try {
                for (File file : fileDir.listFiles()) {
                    if (file.isDirectory()) {
                        count += deleteExpiredFiles(file, expiredTime);
                    }
                    if (file.lastModified() < expiredTime) {
                        if (file.delete()) {
                            count++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
