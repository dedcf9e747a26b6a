package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.lansano.app.android.aixinchou.AiXinChouApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.AppUtil;
import com.lansano.app.android.aixinchou.view.AxcGridView;
import com.lansano.app.android.aixinchou.view.AxcListView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 进展更新
 */
public class ProgressUpdateActivity extends BaseActivity {

    @BindView(2131558878)
    TextView mTextView;
    @BindView(R.id.header_icon)
    ImageView mImageView;
    @BindView(R.id.fl_progress)
    FrameLayout mFlProgress;
    @BindView(2131558968)
    AxcGridView mGridView;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.edt_content)
    EditText mEditText;
    @BindView(R.id.lv_progress)
    AxcListView mListView;
    ProgressListAdapter listAdapter;

    String projectId;
    PicGridAdapter picAdapter;

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, ProgressUpdateActivity.class);
        intent.putExtra("projectid", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_update;
    }

    /**
     * A recreated activity takes projectid from the saved bundle, and a fresh one takes it from
     * the extra put by start().
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
        } else {
            projectId = getIntent().getStringExtra("projectid");
        }

        // The adapter is set before loadProgress so there is a grid to fill.
        picAdapter = new PicGridAdapter(this);

        mGridView.setAdapter(picAdapter);

        loadProgress();
    }

    /**
     * Loads the project's timeline with "from" = "timeline". Results go through the ProgressLoad*
     * helpers, and it runs again after every successful update.
     */
    private void loadProgress() {
        Map<String, String> params = new HashMap<>();
        AppUtil.addCommonParams(params);
        params.put("member_code", mApplication.getMemberCode());
        params.put("projectid", projectId);
        params.put("from", "timeline");
        mDataLayer.getApi().getProgress(params)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new ProgressLoadStartAction(this))
                .d(new ProgressLoadEndAction(this))
                .a(e.a.b.a_2.a())
                .b(new ProgressLoadResultAction(this), new ProgressLoadErrorAction(this));
    }

    /**
     * index is passed along with the response to DonationResultAction.
     */
    private void showDonation(String donationId, int index) {
        Map<String, String> params = new HashMap<>();
        AppUtil.addCommonParams(params);
        params.put("member_code", mApplication.getMemberCode());
        params.put("projectid", projectId);
        params.put("donateid", donationId);

        mDataLayer.getApi().getDonation(params)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new DonationLoadStartAction(this))
                .d(new DonationLoadEndAction(this))
                .a(e.a.b.a_2.a())
                .b(new DonationResultAction(this, index), new DonationErrorAction(this));
    }

    @OnClick({R.id.rtv_progress, R.id.send_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_update:
                // Update text is required; pictures are optional.
                if(TextUtils.isEmpty(mEditText.getText())) {
                    AiXinChouApplication.showToast("请填写更新内容");
                } else {
                    uploadPics();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Grid paths are processed on a background scheduler by the UpdatePics* helpers before
     * posting.
     */
    private void uploadPics() {
        e.bq.c(picAdapter.getPaths())
                .d(e.i.c_2.e())
                .b(new UpdatePicsStartAction(this))
                .b(new UpdatePicsNextAction(this), new UpdatePicsErrorAction(this), new UpdatePicsCompleteAction(this));
    }

    /**
     * Content is sent untrimmed. Only grid paths that exist as local files go out as
     * main_files_preview[].
     */
    final void submitUpdate() {
        Map<String, String> params = new HashMap<>();
        AppUtil.addCommonParams(params);
        params.put("member_code", mApplication.getMemberCode());
        params.put("projectid", projectId);
        params.put("content", mEditText.getText().toString());

        b.bb builder = new b.bb().a(b.ba.e);
        builder.a("type", "update");
        if (picAdapter.getPaths().size() > 0) {
            for (String s : picAdapter.getPaths()) {
                File file = new File(s);
                if(file.exists()) {
                    builder.a("main_files_preview[]", file.getName(),
                            b.bo.create(b.az.a("image/jpg"), file));
                }
            }
        }

        mDataLayer.getApi().postProgress(params, builder.a())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .d(new UpdateSubmitEndAction(this))
                .a(e.a.b.a_2.a())
                .b(submit -> {
                    // Success reloads the timeline. The editor text and picked pictures are left
                    // as they are.
                    if (submit.status == 1) {
                        AiXinChouApplication.showToast("更新成功");
                        loadProgress();
                    } else {
                        AiXinChouApplication.showToast(submit.msg);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片列表的选择结果
        if (resultCode == RESULT_OK && requestCode == 999) {
            picAdapter.getPaths().clear();
            picAdapter.getPaths().addAll(data.getStringArrayListExtra("select_result"));
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid", projectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "del_progress" is always unregistered here.
        rxBus.unregister("del_progress");
    }
}
