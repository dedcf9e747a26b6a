/*
 * Shows one transaction looked up by the id passed to start. onCreated sends the id with the auth
 * params, and on error code 0 fills four text views from the answer's data. The status line joins
 * laberStr and statusStr with a space. Other codes go to the shared server-error display and
 * network failures to ErrorHandler, which leaves the views as the layout set them.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * One transaction of the user: what it was for, the amount, its state and time.
 */
public class TransactionDetailActivity extends BaseActivity {

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_transaction_detail;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        // The id comes only from the intent, and a missing extra sends null.
        params.put("id", getIntent().getStringExtra("id"));
        mDataLayer.getApi().getTransactionDetail(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    if (detail.mErrorCode == 0) {
                        // The detail uses the same type as a list row, so it has the same fields
                        // that TransactionAdapter shows.
                        Transaction.DataBean.ListBean data = detail.data;
                        ((TextView) findViewById(R.id.transaction_detail_tv_title)).setText(data.title);
                        ((TextView) findViewById(R.id.transaction_detail_tv_money)).setText(data.money);
                        ((TextView) findViewById(R.id.transaction_detail_tv_status)).setText(data.laberStr + " " + data.statusStr);
                        ((TextView) findViewById(R.id.transaction_detail_tv_time)).setText(data.addtime);
                    } else {
                        CommonUtils.showServerError(detail);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
