/*
 * Phone binding screen with two requests to the server, both built from phoneParams(). "Get code"
 * asks the server to text a code to the typed number. "Bind" sends the same number with the typed
 * code. On success the number goes into mApp.phone and the "phone" preference, and the screen
 * closes. Both requests run on the io scheduler, deliver on the main thread and are dropped when
 * the screen is destroyed.
 */
package com.lansano.app.android.aixinchou.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Binds a phone number to the account: the server texts a code to the number, and the number is
 * bound with that code.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText edtPhone;
    private EditText edtCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bind_phone;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // These views are looked up directly rather than with @BindView.
        edtPhone = findViewById(R.id.bind_phone_edt_phone);
        edtCode = findViewById(R.id.bind_phone_edt_code);
        // Each tap sends a new request; nothing here disables the button while one is in flight.
        findViewById(R.id.bind_phone_tv_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.bind_phone_tv_bind).setOnClickListener(v -> bind());
    }

    /**
     * Builds a new map on every call, holding the auth parameters from CommonUtils plus the
     * trimmed phone text. Empty input is sent as an empty string; there is no check on the client
     * side.
     */
    private Map<String, String> phoneParams() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("phone", edtPhone.getText().toString().trim());
        return params;
    }

    private void sendCode() {
        Map<String, String> params = phoneParams();
        // The same params map is handed to retryWithRefresh, so a retry works with the map built
        // for this call.
        mDataLayer.getApi().sendSmsCode(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // An error code of 0 means success; any other code shows the server's error.
                    if (model.mErrorCode == 0) {
                        AxcApplication.showToast(getString(R.string.sms_code_sent));
                    } else {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void bind() {
        // Both fields are read at the moment of the tap. The number bound is the one in the field
        // now, not the one the code was sent to.
        Map<String, String> params = phoneParams();
        params.put("code", edtCode.getText().toString().trim());
        mDataLayer.getApi().bindPhone(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.mErrorCode == 0) {
                        // Taken from params rather than the EditText, so the stored number is the
                        // trimmed text that was sent.
                        mApp.phone = params.get("phone");
                        AppPrefs.put(mApp, "phone", mApp.phone);
                        // Closes only on success; on failure the user stays here to correct the
                        // input.
                        finish();
                    } else {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
