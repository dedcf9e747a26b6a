/*
 * Lets the user end a project. It loads the project's title, icon and a highlighted termination
 * note, then collects a required reason and compressed images and posts them as a multipart
 * request. The project code arrives as the "projectcode" extra from start and is kept across
 * recreation through the saved state. While fewer than nine images are held, the image grid's list
 * ends with an empty add-image entry; onActivityResult restores that entry as images are picked or
 * removed in preview, and onClick passes over it when building the upload. Both network calls run
 * on an io thread and are disposed when the activity is destroyed.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.DeathTermination;
import com.lansano.app.android.aixinchou.model.SuccessTips;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.lansano.app.android.aixinchou.view.SpacingItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 死筹终止
 */

public class DeathTerminationActivity extends BaseActivity {

    /**
     * Holds the image list that onClick uploads and onActivityResult edits. The RecyclerView shows
     * it through the drag-drop wrapper, and list changes are notified on this adapter.
     */
    private ImageAdapter imageAdapter;

    @BindView(R.id.send_image_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;
    @BindView(R.id.project_iv_icon)
    ImageView mImageView;
    @BindView(R.id.project_tv_name)
    TextView mTextView;
    @BindView(R.id.send_death_termination_edt)
    EditText mEditText;
    @BindView(R.id.send_death_termination_tv_hint)
    TextView mTvHint;
    @BindView(R.id.send_death_termination_rb)
    RadioButton mRadioButton;
    /**
     * Identifies the project in both requests. It is read in onCreated and written back in
     * onSaveInstanceState under the same "projectcode" key that start uses.
     */
    private String projectCode;

    /**
     * Opens the screen for one project by passing the code as the "projectcode" extra, which
     * onCreated reads when there is no saved state.
     */
    public static void start(Context context, String projectCode) {
        Intent starter = new Intent(context, DeathTerminationActivity.class);
        starter.putExtra("projectcode", projectCode);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_death_termination;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state is read before the intent, so a recreated activity keeps the code it already
        // had.
        if (savedInstanceState != null)
            projectCode = savedInstanceState.getString("projectcode");
        else
            projectCode = getIntent().getStringExtra("projectcode");

        // The detail request starts before the grid is set up; its result only touches the title,
        // icon and hint views.
        loadDetail();
        imageAdapter = new ImageAdapter();
        // trailing empty item is the "add image" slot
        imageAdapter.getImages().add(new ImageItem());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL,false);

        // Both drag triggers are turned off, so neither a long press nor a move starts a drag on
        // its own. The wrapped adapter, not imageAdapter, is the one set on the RecyclerView.
        final RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnLongPress(false);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(imageAdapter);

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mWrappedAdapter);
        // A dragged thumbnail is drawn at twice its normal size.
        mRecyclerViewDragDropManager.setDraggingItemScale(2.0f);

        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        //设置radioButton
        String text = mRadioButton.getText().toString();
        // Highlights characters 7 to 26 of the button label in clr_text8 at size 12. The label
        // must be at least 27 characters long, or substring throws.
        CommonUtils.setHighlightTextSized(
                mRadioButton,
                text,
                text.substring(7, 27),
                ContextCompat.getColor(mApp, R.color.clr_text8),
                12
        );
    }

    /**
     * Fetches the project's details with the auth params plus the project code and fills the
     * header and hint. A non-zero mErrorCode is shown as a server error, and a failure that
     * retryWithRefresh lets through goes to ErrorHandler.
     */
    private void loadDetail() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);
        mDataLayer.getApi().getDeathTermination(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Consumer<Subscription>() {
                            // Because it is placed after subscribeOn, this runs on the subscribing
                            // thread, which here is the main thread. That is why it can show the
                            // progress overlay directly.
                            @Override
                            public void accept(Subscription subscription) {
                                mFlProgress.setVisibility(View.VISIBLE);
                            }
                        }
                )
                .doFinally(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                CommonUtils.hideLayout(mFlProgress).run();
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DeathTermination>() {
                            @Override
                            public void accept(DeathTermination deathTermination) {
                                if (deathTermination.mErrorCode == 0) {
                                    DeathTermination.Data data = deathTermination.data;
                                    mTextView.setText(data.title);
                                    CommonUtils.loadImage(mApp, data.face, mImageView);
                                    // The remark content is applied with red spans that
                                    // createSpans builds from mKey.
                                    CommonUtils.applySpans(mTvHint, data.terminate_remark.mContent, CommonUtils.createSpans(data.terminate_remark.mKey, ContextCompat.getColor(mApp, R.color.red)));
                                } else {
                                    CommonUtils.showServerError(deathTermination);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ErrorHandler.handle(throwable, mApp);
                            }
                        }
                );
    }

    /**
     * Submits the termination. An empty reason stops with a toast before any request is made.
     * Otherwise the auth bodies, project code, reason text and each existing image file are put
     * into a multipart map and sent with terminateProject.
     */
    @SuppressWarnings("unchecked")
    @OnClick(R.id.send_death_termination_rtv_submit)
    public void onClick() {
        if (TextUtils.isEmpty(mEditText.getText())) {
            AxcApplication.showToast("请输入项目终止原因");
            return;
        }

        Map<String, RequestBody> params = new ArrayMap<>();
        CommonUtils.putAuthBodies(params, mApp);
        params.put("projectcode", CommonUtils.toTextBody(projectCode));
        params.put("content", CommonUtils.toTextBody(mEditText.getText().toString()));
        // The loop also covers the empty add-image entry; the path check below drops it, and the
        // exists check drops files no longer on disk.
        if (imageAdapter.getImages().size() > 0) {
            for (ImageItem item : imageAdapter.getImages()) {
                if (!TextUtils.isEmpty(item.path)) {
                    File file = new File(item.path);
                    if (file.exists()) {
                        // Each image is keyed by contentDisposition from the field
                        // main_files_preview[] and the file's name.
                        params.put(CommonUtils.contentDisposition("main_files_preview[]", file.getName()), CommonUtils.toImageBody(file));
                    }
                }
            }
        }
        mDataLayer.getApi().terminateProject(params)
                .retryWhen(CommonUtils.retryWithRefreshBody(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) {
                                // An overlay that is already visible is left as it is. As in
                                // loadDetail, this runs on the main thread that onClick is called
                                // on.
                                if (mFlProgress.getVisibility() == View.GONE) {
                                    mFlProgress.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                )
                .doFinally(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                CommonUtils.hideLayout(mFlProgress).run();
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<SuccessTips>() {
                            @Override
                            public void accept(SuccessTips successTips) {
                                // The local image files are deleted only after the server reports
                                // mErrorCode 0. Deletion happens before opening the tips screen
                                // and closing this one.
                                if (successTips.mErrorCode == 0) {
                                    if (imageAdapter.getImages().size() > 0) {
                                        FileUtils.deleteImageFiles(imageAdapter.getImages());
                                    }
                                    SuccessTipActivity.start(DeathTerminationActivity.this, successTips.tips);
                                    finish();
                                } else {
                                    CommonUtils.showServerError(successTips);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ErrorHandler.handle(throwable, mApp);
                            }
                        }
                );
    }

    /**
     * Handles two picker results. Items returned with RESULT_CODE_ITEMS for REQUEST_CODE_TAKE are
     * compressed and appended, and a list returned from REQUEST_CODE_PREVIEW replaces the current
     * one when its size differs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // drop the trailing "add image" slot before appending
                    if (imageAdapter.getImages().size() > 0)
                        imageAdapter.getImages().remove(imageAdapter.getImages().size() - 1);
                    // Each picked path is replaced by the result of FileUtils.compressImage on an
                    // io thread, and the items then arrive one by one on the main thread.
                    Flowable.fromIterable(images)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(item -> item.path = FileUtils.compressImage(item.path))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new DisposableSubscriber<ImageItem>() {
                                        @Override
                                        public void onComplete() {
                                            // The add slot comes back only while fewer than nine
                                            // entries are held. For example, with 7 images the
                                            // slot is removed, 2 picks make 9, and no slot is
                                            // added back.
                                            if (imageAdapter.getImages().size() < 9) {
                                                imageAdapter.getImages().add(new ImageItem());
                                                DeathTerminationActivity.this.runOnUiThread(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                imageAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                );
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            CommonUtils.logMessage("---onError---" + e.toString());
                                            // The add slot comes back as it does on completion.
                                            onComplete();
                                        }

                                        @Override
                                        public void onNext(final ImageItem item) {
                                            String path = item.path;
                                            // Items whose compressed path came back empty are left
                                            // out of the list.
                                            if (!TextUtils.isEmpty(path)) {
                                                item.path = path;
                                                imageAdapter.getImages().add(item);
                                                DeathTerminationActivity.this.runOnUiThread(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                imageAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                );
                                            }
                                        }
                                    }
                            );
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The list is rebuilt only when the sizes differ. With 3 entries held and 2 images
                // returned, it becomes those 2 plus a new add slot, 3 entries in all; equal sizes
                // leave it untouched.
                if (images != null && imageAdapter.getImages().size() != images.size()) {
                    imageAdapter.getImages().clear();
                    imageAdapter.getImages().addAll(images);
                    if (imageAdapter.getImages().size() < 9) {
                        imageAdapter.getImages().add(new ImageItem());
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
    }
}
