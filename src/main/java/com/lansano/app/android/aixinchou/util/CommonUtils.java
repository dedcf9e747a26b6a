package com.lansano.app.android.aixinchou.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.lansano.app.android.aixinchou.AppPaths;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.exception.LoginRequiredException;
import com.lansano.app.android.aixinchou.exception.TokenExpiredException;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

public class CommonUtils {

    public static Consumer<? super Subscription> showLayout(FrameLayout layout) {
        return subscription -> {
            if (layout != null && layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
        };
    }

    public static Action hideLayout(FrameLayout layout) {
        return () -> {
            if (layout != null) {
                layout.post(() -> layout.setVisibility(View.GONE));
            }
        };
    }

    public static Consumer<? super Subscription> showRefresh(SwipeRefreshLayout refresh) {
        return subscription -> {
            if (refresh != null && !refresh.isRefreshing()) {
                refresh.setRefreshing(true);
            }
        };
    }

    public static Action hideRefresh(SwipeRefreshLayout refresh) {
        return () -> {
            if (refresh != null && refresh.isRefreshing()) {
                refresh.setRefreshing(false);
            }
        };
    }

    public static void putAuthParams(Map<String, String> params, AxcApplication app) {
        params.put("member_code", app.memberCode);
        putCommonParams(params, app);
    }

    private static void putCommonParams(Map<String, String> params, AxcApplication app) {
        params.put("expire", app.expire);
        params.put("digest", app.digest);
        params.put("clientId", app.clientId);
        params.put("nonceStr", app.nonceStr);
        params.put("device_type", "1");
    }


    public static void putAuthBodies(Map<String, RequestBody> bodies, AxcApplication app) {
        bodies.put("member_code", toTextBody(app.memberCode));
        bodies.put("expire", toTextBody(app.expire));
        bodies.put("digest", toTextBody(app.digest));
        bodies.put("clientId", toTextBody(app.clientId));
        bodies.put("nonceStr", toTextBody(app.nonceStr));
        bodies.put("device_type", toTextBody("1"));
    }

    public static RequestBody toTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static RequestBody toImageBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpg"), file);
    }

    public static String contentDisposition(String field, String filename) {
        return field + "\"; filename=\"" + filename;
    }

    /**
     * 设置span样式
     */
    public static void setSpanText(TextView view, String text, int color) {
        String s = view.getText().toString();
        SpecialTextUnit stringSpan = createSpan(text, color);
        applySpans(view, s, stringSpan);
    }

    /**
     * 高亮
     */
    public static void setHighlightText(TextView view, String content, String highlight, int color) {
        SpecialTextUnit stringSpan = createSpan(highlight, color);
        applySpans(view, content, stringSpan);
    }

    public static void applySpans(TextView view, String content, SpecialTextUnit... spans) {
        CharSequence spanned = new SimplifySpanBuild(content, spans).build();
        view.setText(spanned);
    }

    /**
     * 高亮
     */
    public static void setHighlightTextSized(TextView view, String content, String text,
                                             int color, int sizeSp) {
        SpecialTextUnit sizedSpan = createSpan(text, color);
        sizedSpan.setTextSize(sizeSp);
        CharSequence spanned = new SimplifySpanBuild(content, sizedSpan).build();
        view.setText(spanned);
    }

    public static SpecialTextUnit createSpan(String text, int color) {
        SpecialTextUnit span = new SpecialTextUnit(text);
        if (color != 0) {
            span.setTextColor(color);
        }
        span.setConvertMode(3);
        return span;
    }

    public static SpecialTextUnit[] createSpans(List<String> texts, int color) {
        int size = texts.size();
        if (size == 0) {
            return null;
        }
        SpecialTextUnit[] spans = new SpecialTextUnit[size];
        for (int i = 0; i < size; i++) {
            spans[i] = createSpan(texts.get(i), color);
        }
        return spans;
    }

    /**
     * 银行卡号格式化，4位一空格
     */
    public static void addBankCardSpacing(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int lastLen = 0;
            int len = 0;
            private char[] chars;
            boolean iscompose = false;
            int location = 0;
            private StringBuffer buffer = new StringBuffer();
            int iweizhi = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLen = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                iweizhi = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        iweizhi++;
                    }
                }

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                len = s.length();
                buffer.append(s.toString());
                if (len != lastLen && len > 3 && !iscompose) {
                    iscompose = true;
                } else {
                    iscompose = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (iscompose) {
                    location = editText.getSelectionEnd();
                    int colnum = 0;
                    
                    int j = 0;
                    while (j < buffer.length()) {
                        if (buffer.charAt(j) == ' ') {
                            buffer.deleteCharAt(j);
                            continue;
                        }
                        j++;
                    }
                    for (j = 0; j < buffer.length(); j++) {
                        if (j == 4 || j == 9|| j==14 ||j==19) {

                            buffer.insert(j, ' ');
                            //插入的空格数
                            colnum++;

                        }

                    }
                    //修改光标位置
                    if(colnum>iweizhi){
                        location+=colnum-iweizhi;
                    }
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    iscompose = false;
                }
            }
        });

    }



    public static int getBankIconRes(String bankCode) {
        switch (bankCode) {
            case "ccb":
                return R.mipmap.ccb;

            case "cmbchina":
                return R.mipmap.cmbchina;

            case "boc":
                return R.mipmap.boc;

            case "icbc":
                return R.mipmap.icbc;

            case "cmbc":
                return R.mipmap.cmbc;

            case "bankcomm":
                return R.mipmap.bankcomm;

            case "abchina":
                return R.mipmap.abchina;

            case "ecitic":
                return R.mipmap.ecitic;

            case "psbc":
                return R.mipmap.psbc;

            case "cib":
                return R.mipmap.cib;

            case "cebbank":
                return R.mipmap.cebbank;

            case "pufab":
                return R.mipmap.pufab;

            case "baotoub":
                return R.mipmap.baotoub;

            case "beijingb":
                return R.mipmap.beijingb;

            case "shanghaib":
                return R.mipmap.shanghaib;

            case "huaxiab":
                return R.mipmap.huaxiab;

            case "pinganb":
                return R.mipmap.pinganb;

            case "nanjingb":
                return R.mipmap.nanjingb;

            case "hangzhoub":
                return R.mipmap.hangzhoub;

            case "gaungfab":
                return R.mipmap.gaungfab;

            case "dalianb":
                return R.mipmap.dalianb;

            case "hengfengb":
                return R.mipmap.hengfengb;

            case "jiangsub":
                return R.mipmap.jiangsub;

            case "zheshangb":
                return R.mipmap.zheshangb;

            case "bohaib":
                return R.mipmap.bohaib;

            case "ningbob":
                return R.mipmap.ningbob;

            case "kunlunb":
                return R.mipmap.kunlunb;

            case "yl":
                return R.mipmap.yl;

            default:
                return R.mipmap.axc;
        }
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        return info.versionName;
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        return info.versionCode;
    }

    /**
     * 日志输出，当前为空实现
     */
    public static void logMessage(String message) {
    }


    public static long getDisplayLength(CharSequence text) {
        double len = 0;
        for (int i = 0; i < text.length(); i++) {
            int ascii = text.charAt(i);
            if ('\u0000' < ascii && ascii < '\u007f') {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return Math.round(len);
    }

    /**
     * 仅判断格式，无法判断真假
     */
    public static boolean isMobileNumber(CharSequence phoneNumber) {
        String regExp = "^(1[34578][0-9])\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 仅判断位数，无法判断真假
     */
    public static boolean isIdCardNumber(CharSequence number) {
        int length = number.length();
        return !TextUtils.isEmpty(number) && (length == 15 || length == 18);
    }

    public static void setIdCardKeyListener(EditText... editText) {
        for (EditText t : editText) {
            t.setKeyListener(new NumberKeyListener() {
                @Override
                @NonNull
                protected char[] getAcceptedChars() {
                    char[] chars = new char[]{
                            'x', 'X', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'
                    };
                    return chars;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.loading);
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.color.clr_f5)
                .error(R.mipmap.loading)
                .centerCrop()
                .dontAnimate()
                .into(view);
    }
    public static void showSoftInput( Context context) {
        //此时调出软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static void hideSoftInput( Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    public static void copyRawToFile(Context context, String filePath, int rawId) {
        try {
            File appDir = new File(AppPaths.getAppDir(context));
            if (!appDir.exists()) {
                logMessage("Mkdirs==" + appDir.mkdirs());
            }
            File file = new File(filePath);
            if (!file.exists()) {
                InputStream is = context.getResources().openRawResource(rawId);
                FileOutputStream fos = new FileOutputStream(filePath);
                byte[] buffer = new byte[7168];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A part-copied file would pass the existence check, so the next call copies it again.
            new File(filePath).delete();
        }
    }

    /**
     * 判断应用后台进程是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            for (int i = 0; i < processes.size(); ++i) {
                if (processes.get(i).processName.equals(packageName)) {
                    logMessage(String.format("the %s is running, isAppAlive return true", packageName));
                    return true;
                }
            }
        }
        logMessage(String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }



    public static HorizontalDividerItemDecoration createLineDivider(Context context) {
        return buildDivider(context, R.color.clr_line, R.dimen.one);
    }

    public static HorizontalDividerItemDecoration createNoColorDivider( Context context) {
        return createDivider(context, 0);
    }

    public static HorizontalDividerItemDecoration createDivider(Context context, int colorId) {
        return buildDivider(context, colorId, R.dimen.common_divider);
    }

    public static HorizontalDividerItemDecoration buildDivider(Context context, int colorId, int dimenId) {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(colorId == 0 ? R.color.transparent : colorId)
                .sizeResId(dimenId)
                .build();
    }

    public static HorizontalDividerItemDecoration createWhiteDivider( Context context) {
        return buildDivider(context, R.color.white, R.dimen.fifteen);
    }

    public static String buildAuthQuery(AxcApplication application) {
        StringBuilder sb = new StringBuilder();
        sb.append("&source=app");
        sb.append("&nonceStr=").append(application.nonceStr);
        sb.append("&expire=").append(application.expire);
        sb.append("&digest=").append(application.digest);
        sb.append("&clientId=").append(application.clientId);
        sb.append("&member_code=").append(application.memberCode);
        return sb.toString();
    }
    public static void saveAuth(BaseModel content) {
        AxcApplication app = AxcApplication.getInstance();
        app.expire = content.mExpire;
        app.digest = content.mDigest;
        app.nonceStr = content.mNonceStr;
        app.clientId = content.mClientId;
        AppPrefs.putString(app, "expire", content.mExpire);
        AppPrefs.putString(app, "digest", content.mDigest);
        AppPrefs.putString(app, "nonceStr", content.mNonceStr);
        AppPrefs.putString(app, "clientId", content.mClientId);
    }

    public static void showServerError(BaseModel content) {
        AxcApplication.showToast(content.mError);
    }
    @NonNull
    public static Function<Flowable<? extends Throwable>, Flowable<?>> retryWithRefresh(
            Context context, Map<String, String> params) {
        return errors -> errors.zipWith(Flowable.range(1, 3), (err, i) -> i < 3 ? err : Exceptions.propagate(err)
        ).flatMap(err -> {
            if (err instanceof TokenExpiredException) {
                putCommonParams(params, AxcApplication.getInstance());
                return delayRetry();
            }
            return handleRetryError(context, err);
        });
    }

    @NonNull
    public static Function<Flowable<? extends Throwable>, Flowable<?>> retryWithRefreshBody(
            Context context, Map<String, RequestBody> bodies) {
        return errors -> errors.zipWith(Flowable.range(1, 3), (err, i) -> i < 3 ? err : Exceptions.propagate(err)
        ).flatMap(err -> {
            if (err instanceof TokenExpiredException) {
                putAuthBodies(bodies, AxcApplication.getInstance());
                return delayRetry();
            }
            return handleRetryError(context, err);
        });
    }

    private static Publisher<?> delayRetry() {
        return Flowable.timer(100L, TimeUnit.MILLISECONDS);
    }

    private static Publisher<?> handleRetryError(Context context, Throwable err) {
        if (err instanceof LoginRequiredException) {
            LoginActivity.start(context);
        }
        return Flowable.error(err);
    }


    /**
     * The height that the view takes at its parent's inner width, also while it is hidden.
     */
    public static int measureHeight(View view) {
        View parent = (View) view.getParent();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * 下拉刷新颜色
     */
    public static void setRefreshColor(SwipeRefreshLayout refresh, AxcApplication app) {
        refresh.setColorSchemeColors(android.support.v4.content.ContextCompat.getColor(app, R.color.clr_progress));
    }



    public static void copyToClipboard(String text, AxcApplication app) {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        ClipData data = ClipData.newPlainText(null, text.trim());
        cm.setPrimaryClip(data);
    }

    public static boolean openUri(Context context, String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
    public static File getOcrFile(Context context) {
        return new File(context.getFilesDir(), "ocr.jpg");
    }
    public static void deleteLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("http")) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The day a fundraiser of the given length ends, counted from today.
     */
    public static String formatDeadline(int days) {
        return org.threeten.bp.LocalDate.now().plusDays(days).toString();
    }

    /**
     * Colours the prefix at the start of the view's text.
     */
    public static void setPrefixColor(TextView view, String prefix, int color) {
        CharSequence text = view.getText();
        android.text.SpannableString spanned = new android.text.SpannableString(text);
        if (text.toString().startsWith(prefix)) {
            spanned.setSpan(new android.text.style.ForegroundColorSpan(color), 0, prefix.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spanned);
    }

    /**
     * Shows the characters from start to end of the view's text in the proportion and the colour.
     */
    public static void setSpanStyle(TextView view, float proportion, int color, int start, int end) {
        CharSequence text = view.getText();
        android.text.SpannableString spanned = new android.text.SpannableString(text);
        int from = Math.min(start, text.length());
        int to = Math.min(end, text.length());
        spanned.setSpan(new android.text.style.RelativeSizeSpan(proportion), from, to, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new android.text.style.ForegroundColorSpan(color), from, to, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanned);
    }
}
