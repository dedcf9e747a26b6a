/*
 * Shows a user's page for an id. start puts the id in the intent, and onCreated sends it in the
 * homepage request and fills the name and avatar views from the answer. The request carries only
 * the user id, with no auth params and no retry step, so a failure goes straight to ErrorHandler.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * One user's page: the name and avatar the server holds for them.
 */
public class HomepageActivity extends BaseActivity {

    public static void start(Context context, String userid) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_homepage;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Map<String, String> params = new ArrayMap<>();
        // A missing extra puts null into the map as the user id.
        params.put("userid", getIntent().getStringExtra("userid"));
        mDataLayer.getApi().getHomepage(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homepage -> {
                    // Views are looked up when the result arrives. Any other error code leaves the
                    // name and avatar as the layout set them.
                    if (homepage.mErrorCode == 0) {
                        ((TextView) findViewById(R.id.homepage_tv_name)).setText(homepage.data.username);
                        CommonUtils.loadImage(this, homepage.data.face, (ImageView) findViewById(R.id.homepage_iv));
                    } else {
                        CommonUtils.showServerError(homepage);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
