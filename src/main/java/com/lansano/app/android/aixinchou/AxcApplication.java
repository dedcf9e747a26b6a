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

    private static AxcApplication instance;

    public String baseUrl, userAgent, deviceId, channel,
            packageName, appVersionName, cookie;

    private static Toast toast;
    public boolean ocrReady;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so showToast and getInstance work for the rest of startup; both see null
        // before onCreate.
        instance = this;

        com.c.b.a_2.a(this);
        StartupInitializer.init();
        SessionStore.INSTANCE.init(UserSessionManager.get().getSession());
        JPushInterface.init(this);
        // JPush keeps at most three of its latest notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(this, 3);

        PlatformConfig.setWeixin(BuildConfig.WX_APP_ID, BuildConfig.WX_APP_SECRET);
        PlatformConfig.setQQZone(BuildConfig.QQ_APP_ID, BuildConfig.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(
                BuildConfig.WEIBO_APP_KEY,
                BuildConfig.WEIBO_APP_SECRET,
                "http://sns.whalecloud.com");
        com.umeng.socialize.utils.c_2.d = true;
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
                // ocrReady stays false on error or an empty token. It is set from the callback, so
                // a read right after startup may still be false.
                if (!TextUtils.isEmpty(token)) {
                    ocrReady = true;
                }
            }

            @Override
            public void onError(OCRError error) {
                com.b.a.a.a.a.a.a_2.b(error);
            }
        }, getApplicationContext());
    }

    private void initImagePicker() {
        com.lzy.imagepicker.d imagePicker = com.lzy.imagepicker.d.a();
        imagePicker.a(new GlideImageLoader());   //设置图片加载器
        imagePicker.c(true);
        imagePicker.b(false);
        imagePicker.d(true);
        imagePicker.a(9);
        imagePicker.a(CropImageView.c_2.RECTANGLE);          //裁剪框的形状
        imagePicker.d(800);
        imagePicker.e(800);
        imagePicker.b(1000);
        imagePicker.c(1000);
    }

    @SuppressLint("ShowToast")
    public static void showToast(String strResId) {
        // One Toast is reused, so quick calls replace the text rather than stacking toasts. The
        // argument is shown as the text itself.
        if (toast == null) {
            toast = Toast.makeText(instance, strResId, Toast.LENGTH_SHORT);
        }
        toast.setText(strResId);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static synchronized AxcApplication getInstance() {
        return instance;
    }

    public void clearWebViewCache() {
        // From API 19 the WebView keeps its data in app_webview beside the files directory; older
        // releases use the webview database files.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            final String packageName = "/app_webview";
            final String parentPath = getFilesDir().getParent();
            final File webViewCacheDir = new File(parentPath + packageName);
            // The cutoff is the current time, so nearly every existing file counts as expired.
            deleteExpiredFiles(webViewCacheDir, System.currentTimeMillis());
        } else {
            deleteDatabase("webview.db");
            deleteDatabase("webview.db-shm");
            deleteDatabase("webview.db-wal");
            deleteDatabase("webviewCache.db");
            deleteDatabase("webviewCache.db-shm");
            deleteDatabase("webviewCache.db-wal");
        }
        deleteExpiredFiles(getFilesDir(), System.currentTimeMillis());
        deleteExpiredFiles(getCacheDir(), System.currentTimeMillis());
    }

    /**
     * Recurses into subdirectories before testing the directory itself, so an emptied directory
     * can then be deleted. Returns the number of files and directories removed, or 0 for null or a
     * non-directory. An exception ends this level and keeps the count so far.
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
                com.b.a.a.a.a.a.a_2.b(e);
            }
        }
        return count;
    }
}
