/*
 * Asks the server for the hint rule with status "terms" as soon as the view exists, and puts the
 * rule's content into the text view. The progress overlay shows from subscription until the
 * request ends. A nonzero error code goes to CommonUtils.showServerError, and a failed request
 * goes to ErrorHandler. The cancel view dismisses the dialog.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The terms of launching a project, as the server's hint rules give them.
 */
public class TermsLaunchedDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.send_money_goes;
    }

    /**
     * Left empty because the views are looked up and the request is started in onViewCreated.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.money_goes_dialog_tv_cancel).setOnClickListener(v -> dismiss());
        TextView content = view.findViewById(R.id.money_goes_dialog_tv_content);
        FrameLayout progress = view.findViewById(R.id.axc_fl_progress);
        Map<String, String> params = new ArrayMap<>();
        params.put("status", "terms");
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // setText and the overlay changes happen on the UI thread. doFinally hides the overlay
        // after success, after failure or when the subscription is disposed.
        mDataLayer.getApi().getHintRule(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(progress))
                .doFinally(CommonUtils.hideLayout(progress))
                .subscribe(hintRule -> {
                    // Only error code 0 counts as success, and rule is read only in that case.
                    if (hintRule.mErrorCode == 0) {
                        content.setText(hintRule.rule.content);
                    } else {
                        CommonUtils.showServerError(hintRule);
                    }
                }, throwable -> ErrorHandler.handle(throwable, AxcApplication.getInstance()));
    }
}
