/*
 * Edits the returns text of one project and saves it to the server. start passes the current text,
 * the project code and whether this is an edit, and onCreated prefills the field from that text.
 * The save button sends the trimmed text with the auth parameters and the project code. On success
 * an edit just closes, while a new project also opens its detail page; on a server error the
 * screen stays open.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The returns that supporters of a love-shelves project get, stored to the project. Once a newly
 * sent project has its returns, its page opens.
 */
public class AddReturnsSetActivity extends BaseActivity {

    public static void start(Context context, String returns, String projectCode, boolean isEdit) {
        Intent intent = new Intent(context, AddReturnsSetActivity.class);
        intent.putExtra("returns", returns);
        intent.putExtra("projectcode", projectCode);
        intent.putExtra("is_edit", isEdit);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_add_returns;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        EditText edtReturns = findViewById(R.id.add_returns_edt);
        edtReturns.setText(getIntent().getStringExtra("returns"));
        // The text is read when the button is clicked, so later typing counts; an empty field is
        // sent as an empty string.
        findViewById(R.id.add_returns_tv_save).setOnClickListener(v -> save(edtReturns.getText().toString().trim()));
    }

    private void save(String returns) {
        String projectCode = getIntent().getStringExtra("projectcode");
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);
        params.put("returns", returns);
        mDataLayer.getApi().setReturns(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.mErrorCode == 0) {
                        // is_edit defaults to false, so a caller that omits it gets the
                        // new-project path that opens IllProjectDetailActivity.
                        if (!getIntent().getBooleanExtra("is_edit", false)) {
                            IllProjectDetailActivity.start(this, projectCode);
                        }
                        // Runs in both cases after a zero mErrorCode, with the detail page started
                        // first so that it takes this screen's place.
                        finish();
                    } else {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
