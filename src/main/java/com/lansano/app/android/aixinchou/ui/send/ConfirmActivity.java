/*
 * Screen where a user sends a confirmation for a project. start passes the project code as an
 * extra, and the submit view posts that code with the typed relation, the content and the auth
 * parameters. On a zero error code it shows a toast and closes. Any other code or a thrown error
 * is shown to the user, and the screen stays open.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The user confirms (vouches for) a project: their relation to the patient and a few words.
 */
public class ConfirmActivity extends BaseActivity {

    public static void start(Context context, String projectCode) {
        Intent intent = new Intent(context, ConfirmActivity.class);
        intent.putExtra("projectcode", projectCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_confirm;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        findViewById(R.id.confirm_tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The entered texts go as typed, even when empty; nothing here checks them before sending.
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", getIntent().getStringExtra("projectcode"));
        params.put("relation", ((EditText) findViewById(R.id.confirm_edt_relation)).getText().toString());
        params.put("content", ((EditText) findViewById(R.id.confirm_edt_content)).getText().toString());
        // The same params map is handed to retryWithRefresh, so retries send those values. The
        // request runs on the io scheduler, and results arrive on the main thread, where toast and
        // finish are allowed. bindUntilEvent stops delivery once the activity is destroyed.
        mDataLayer.getApi().confirmProject(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.mErrorCode == 0) {
                        AxcApplication.showToast(getString(R.string.confirm_done));
                        finish();
                    } else {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
