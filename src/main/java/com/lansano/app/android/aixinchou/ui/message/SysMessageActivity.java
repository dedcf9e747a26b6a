/*
 * Fetches the user's system messages once, when the activity is created, and shows them in a
 * two-line list. There is no refresh and no paging, so reopening the screen is the only way to
 * reload. The request carries only the auth params and is bound to the activity's lifetime. Error
 * code 0 fills the adapter, other codes go to the shared server-error display, and network
 * failures go to ErrorHandler.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.SysMessage;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The system messages the server holds for the user.
 */
public class SysMessageActivity extends BaseActivity {
    private final BaseQuickAdapter<SysMessage.Data, BaseViewHolder> adapter =
            new BaseQuickAdapter<SysMessage.Data, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(BaseViewHolder helper, SysMessage.Data item) {
                    // The second line joins time and content with two spaces, so time "X" and
                    // content "Y" show as "X  Y". A null part is concatenated as the text "null".
                    helper.setText(android.R.id.text1, item.title)
                            .setText(android.R.id.text2, item.addtime + "  " + item.content);
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.axc_list_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.axc_tv_title)).setText(R.string.sys_message);
        RecyclerView list = findViewById(R.id.axc_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        mDataLayer.getApi().getSysMessages(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    if (messages.mErrorCode == 0) {
                        // setNewData replaces any rows already shown.
                        adapter.setNewData(messages.data);
                    } else {
                        CommonUtils.showServerError(messages);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
