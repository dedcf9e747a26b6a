/*
 * Shows one list of a project's people, picked by the type extra. onCreated sets the title from
 * the type and builds an adapter that shows each entry's face, username and value. It then fetches
 * the list once, and the server's data replaces the adapter's contents. The request sends only
 * projectcode and type, with no auth parameters and no retry.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Armory;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * A project's supporters by the money they gave ("donate_money") or its spreaders by the shares
 * they made ("count_share").
 */
public class ArmoryActivity extends BaseActivity {

    public static void start(Context context, String projectCode, String type) {
        Intent intent = new Intent(context, ArmoryActivity.class);
        intent.putExtra("projectcode", projectCode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.axc_list_page;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.axc_tv_title)).setText("count_share".equals(type) ? R.string.armory_share : R.string.armory_donate);
        BaseQuickAdapter<Armory.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<Armory.DataBean, BaseViewHolder>(R.layout.send_armory_item) {
            @Override
            protected void convert(BaseViewHolder helper, Armory.DataBean item) {
                CommonUtils.loadImage(ArmoryActivity.this, item.face, helper.getView(R.id.armory_item_iv));
                // value is shown as the server sends it, so the same column holds an amount or a
                // share count depending on type.
                helper.setText(R.id.armory_item_tv_name, item.username).setText(R.id.armory_item_tv_value, item.value);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.axc_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Map<String, String> params = new ArrayMap<>();
        params.put("projectcode", getIntent().getStringExtra("projectcode"));
        params.put("type", type);
        // Fetched on the io scheduler, delivered on the main thread and disposed when the activity
        // is destroyed.
        mDataLayer.getApi().getArmoryList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(armory -> {
                    if (armory.mErrorCode == 0) {
                        // setNewData replaces whatever the adapter held. A non-zero mErrorCode
                        // leaves the list empty and shows the server's error.
                        adapter.setNewData(armory.data);
                    } else {
                        CommonUtils.showServerError(armory);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
