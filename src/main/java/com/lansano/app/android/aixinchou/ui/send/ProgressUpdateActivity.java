/*
 * Shows a project's progress timeline and lets the user post a text update with pictures.
 * onCreated reads projectId, attaches the picture grid adapter and loads the timeline, and
 * showProgress fills the title, cover image, record count and list. Sending first checks that
 * content is filled in, then uploadPics compresses each grid picture in place on an io thread.
 * After that, submitUpdate posts a multipart form and reloads the timeline on success. The
 * progress overlay shown by uploadPics stays up until the doFinally in submitUpdate.
 */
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

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.model.Donation;
import com.lansano.app.android.aixinchou.model.ProjectProgress;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.lansano.app.android.aixinchou.view.AxcGridView;
import com.lansano.app.android.aixinchou.view.AxcListView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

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
    /**
     * Rebuilt on each load by showProgress; showDonation replaces one entry in it by index, so a
     * load must have finished first.
     */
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

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent so a recreated screen keeps its project.
        if(savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
        } else {
            projectId = getIntent().getStringExtra("projectid");
        }

        picAdapter = new PicGridAdapter(this);

        mGridView.setAdapter(picAdapter);

        loadProgress();
    }

    /**
     * Requests the timeline with "from" set to "timeline" while the overlay shows; the response
     * goes to showProgress.
     */
    private void loadProgress() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        params.put("from", "timeline");
        mDataLayer.getApi().getProgress(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProgress, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Fetches one donation by id and hands it to the overload that puts it at index in the list.
     */
    private void showDonation(String donationId, int index) {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        params.put("donateid", donationId);

        mDataLayer.getApi().getDonation(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(donation -> showDonation(donation, index), throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Only send_update acts; empty content toasts a prompt instead of sending.
     */
    @OnClick({R.id.rtv_progress, R.id.send_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_update:
                if(TextUtils.isEmpty(mEditText.getText())) {
                    AxcApplication.showToast("请填写更新内容");
                } else {
                    uploadPics();
                }
                break;
            default:
                break;
        }

    }

    /**
     * No observeOn is set, so the compression runs on io and the error and completion callbacks
     * switch to the UI thread themselves. useCompressed only sets elements and never changes the
     * list's size while it is iterated.
     */
    private void uploadPics() {
        Flowable.fromIterable(picAdapter.getPaths())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .subscribe(this::useCompressed, throwable -> runOnUiThread(() -> ErrorHandler.handle(throwable, mApp)), () -> runOnUiThread(this::submitUpdate));
    }

    /**
     * Sends the content as typed, without trimming, and attaches every grid path that exists as a
     * file under "main_files_preview[]".
     */
    final void submitUpdate() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        params.put("content", mEditText.getText().toString());

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "update");
        if (picAdapter.getPaths().size() > 0) {
            for (String s : picAdapter.getPaths()) {
                File file = new File(s);
                if(file.exists()) {
                    builder.addFormDataPart("main_files_preview[]", file.getName(),
                            CommonUtils.toImageBody(file));
                }
            }
        }

        mDataLayer.getApi().postProgress(params, builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submit -> {
                    // Success reloads the timeline so the new update appears.
                    if (submit.mErrorCode == 0) {
                        AxcApplication.showToast("更新成功");
                        loadProgress();
                    } else {
                        AxcApplication.showToast(submit.mError);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * A non-zero error code shows the server error and keeps the current list.
     */
    private void showProgress(ProjectProgress progress) {
        if (progress.mErrorCode != 0) {
            CommonUtils.showServerError(progress);
            return;
        }
        mTextView.setText(progress.data.title);
        CommonUtils.loadImage(mApp, progress.data.face, mImageView);
        mTvRecord.setText(getString(R.string.progress_count, progress.data.list.size()));
        listAdapter = new ProgressListAdapter(progress.data.list);
        mListView.setAdapter(listAdapter);
    }

    /**
     * A non-zero code shows the server error and leaves the entry unchanged.
     */
    private void showDonation(Donation donation, int index) {
        if (donation.mErrorCode == 0) {
            listAdapter.replace(index, donation.data);
        } else {
            CommonUtils.showServerError(donation);
        }
    }

    /**
     * Puts a compressed copy in place of the picked picture, which is what the update sends.
     */
    private void useCompressed(String path) {
        // indexOf finds the first equal path. If the same path appears twice, the first call
        // replaces the first copy and the second call then finds the second.
        picAdapter.getPaths().set(picAdapter.getPaths().indexOf(path), FileUtils.compressImage(path));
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
        // Saved under the key onCreated reads back.
        outState.putString("projectid", projectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "del_progress" key from rxBus when the screen is destroyed.
        rxBus.unregister("del_progress");
    }
}
