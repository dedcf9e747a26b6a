/*
 * Edits the user's name. The field starts with the name passed to start, and save sends the
 * trimmed text. The name is written to mApp.userName and to AppPrefs under "user_name", and the
 * screen closes, only after the server answers with error code 0. Otherwise both stay unchanged
 * and the screen stays open.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;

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
 * Sets the user's name on the server and in the session.
 */
public class UpdateNameActivity extends BaseActivity {

    public static void start(Context context, String name) {
        Intent intent = new Intent(context, UpdateNameActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_update_name;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        EditText edtName = findViewById(R.id.update_name_edt);
        edtName.setText(getIntent().getStringExtra("name"));
        // The text is trimmed when the button is clicked, so leading and trailing spaces never
        // reach the server or the stored name. An empty result is still sent.
        findViewById(R.id.update_name_tv_save).setOnClickListener(v -> save(edtName.getText().toString().trim()));
    }

    private void save(String name) {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("username", name);
        mDataLayer.getApi().updateName(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.mErrorCode == 0) {
                        // Stores the same trimmed value that was sent, so the session and prefs
                        // match what the server accepted.
                        mApp.userName = name;
                        AppPrefs.put(mApp, "user_name", name);
                        // The screen closes only on success; tapping save again after a failure
                        // sends a new request.
                        finish();
                    } else {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
