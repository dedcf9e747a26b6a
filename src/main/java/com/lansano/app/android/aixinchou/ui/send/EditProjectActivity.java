/*
 * Loads a project's editable details from the server by project code, fills the form and a
 * draggable three-column picture grid, checks the input and sends the edited project back as a
 * multipart request. The type string picks the form variant: "0" keeps the base form, "5" inflates
 * delivery-time and duration fields, and the other handled types inflate a money-use field plus
 * duration. Pictures live in the adapter's list, which ends with an empty add-slot item while it
 * has fewer than nine entries. Picker and preview results edit that list. Submitting splits it
 * into remote images, sent as JSON, and local files, sent as image parts, both keyed by list
 * position.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.RequestBody;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.model.ProjectEditInfo;
import com.lansano.app.android.aixinchou.model.SortFile;
import com.lansano.app.android.aixinchou.model.SuccessTips;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.view.SpacingItemDecoration;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditProjectActivity extends BaseActivity {
    private static final String TAG = EditProjectActivity.class.getSimpleName();

    /**
     * Request codes passed to WriteActivity, so onActivityResult can tell whether the returned
     * text belongs to the description or to the money-use field.
     */
    private static final int REQUEST_CODE_CONTENT = 4;
    private static final int REQUEST_CODE_MONEY_USE = 5;

    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    @BindView(R.id.send_nav_title)
    TextView tvTitle;

    @BindView(R.id.send_tv_tip)
    TextView mTvTip;

    @BindView(R.id.send_edt_title)
    EditText edtTitle;

    @BindView(R.id.send_tv_content)
    TextView mTvContent;

    @BindView(R.id.send_edt_money)
    EditText edtMoney;

    @BindView(R.id.send_cb_provision)
    CheckBox cbProvision;

    @BindView(R.id.send_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.send_tv_promise)
    TextView mTvPromise;

    @BindView(R.id.send_tv_drug_hint)
    TextView mTvDrugHint;

    @BindView(R.id.send_rtv_next)
    RoundTextView rtvNext;

    @BindView(R.id.send_tv_photo_hint)
    TextView tvPhotoHint;

    @BindView(R.id.send_tv_provision)
    TextView tvProvision;

    @BindView(R.id.send_tv_hint)
    TextView tvHint;

    /**
     * Set only when the money-use stub is inflated (types other than "0" and "5"), so it stays
     * null for those two types; onClick and submitProject test the same type flags before touching
     * it.
     */
    private TextView tvMoneyUse;

    /**
     * Set only when type is "5" and the love-shelves stub is inflated.
     */
    private EditText edtDeliveryTime;

    private TextView tvDeadline;

    private TextView tvDayCount;

    private ImageAdapter picAdapter;

    /**
     * Remote pictures to keep, each with its list position; the list is rebuilt on every submit
     * attempt and turned into the sort_files JSON.
     */
    private List<SortFile> sortFiles;

    private String projectCode;

    private String type;

    /**
     * Derived once from type in onCreated and used throughout to pick the form variant, the checks
     * and the submitted fields.
     */
    private boolean isTypeZero;

    private boolean isLoveShelves;

    /**
     * Written only by the duration seek bar listener, with a floor of 3, and sent as duration for
     * every type except "0".
     */
    private int days;

    /**
     * Entry point; the two extras use the same keys that onSaveInstanceState writes, so a
     * recreated activity reads them back from the saved bundle instead.
     */
    public static void start(Context context, String projectCode, String type) {
        Intent intent = new Intent(context, EditProjectActivity.class);
        intent.putExtra("projectcode", projectCode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A saved state takes priority over the launching intent, so project code and type survive
        // recreation.
        if (savedInstanceState != null) {
            projectCode = savedInstanceState.getString("projectcode");
            type = savedInstanceState.getString("type");

        } else {
            projectCode = getIntent().getStringExtra("projectcode");
            type = getIntent().getStringExtra("type");
        }

        isTypeZero = TextUtils.equals(type, "0");
        isLoveShelves = TextUtils.equals(type, "5");

        // Starts the async load before the static texts are set; the form fields and picture grid
        // are filled later, in the load callback.
        loadProjectInfo();

        tvTitle.setText("");
        rtvNext.setText("");
        // Only type "0" gets clickable links in the provision text; the other listed types get a
        // different string with no spans, and any other type sets neither tip nor provision text.
        switch (type) {
            case "0":
                mTvTip.setText(getString(R.string.send_project_ill_tip));
                CommonUtils.applySpans(tvProvision,
                        getString(R.string.provision),
                        buildProvisionSpan("《项目发起条款》", 0),
                        buildProvisionSpan("《发起人承诺书》", 1));

                break;

            case "1":
            case "2":
            case "3":
            case "5":
                mTvTip.setText(getString(R.string.send_project_tip));
                CommonUtils.applySpans(tvProvision,
                        getString(R.string.provision_two),
                        new SpecialTextUnit[]{});

                break;
        }
    }

    /**
     * Builds one green clickable span for the provision text; index 0 opens the launch-terms
     * dialog and index 1 opens the promise dialog, and any other index does nothing on click.
     */
    private SpecialTextUnit buildProvisionSpan(final String text, final int index) {
        return CommonUtils.createSpan(text, ContextCompat.getColor(this, R.color.green))
                .setSpecialClickableUnit(new SpecialClickableUnit(tvProvision, new OnClickableSpanListener() {
                    @Override
                    public void onClick(TextView clickableTextView, String s) {
                        if (index == 0) {
                            new TermsLaunchedDialogFragment().show(getFragmentManager(), TAG);
                        } else if (index == 1) {
                            new PromiseDialogFragment().show(getFragmentManager(), TAG);
                        }
                    }
                }));
    }

    /**
     * Fetches the edit info using auth params plus the project code; the progress layer shows on
     * subscribe and is hidden when the stream ends either way, and bindUntilEvent drops the
     * request when the activity is destroyed.
     */
    private void loadProjectInfo() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);

        mDataLayer
                .getApi()
                .getProjectEditInfo(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        CommonUtils.hideLayout(mFlProgress).run();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProjectEditInfo>() {
                    @Override
                    public void accept(ProjectEditInfo projectEditInfo) {
                        applyProjectInfo(projectEditInfo);
                    }

                    private void applyProjectInfo(ProjectEditInfo info) {
                        // A nonzero error code means the server answered but refused, so only the
                        // server message is shown and the form stays empty.
                        if (info.mErrorCode == 0) {
                            ProjectEditInfo.DataBean bean = info.data;

                            String durationRemark = bean.rule.duration_remark;
                            if (!TextUtils.isEmpty(durationRemark)) {
                                tvHint.setText(durationRemark);
                                tvHint.setVisibility(View.VISIBLE);
                            }

                            edtMoney.setText(bean.money_need);
                            // Puts the cursor after the loaded amount; this needs money_need to be
                            // non-null.
                            edtMoney.setSelection(bean.money_need.length());

                            edtTitle.setText(bean.title);
                            mTvContent.setText(bean.content);

                            // Three columns of pictures; with the nine-item cap this gives at most
                            // three rows.
                            GridLayoutManager layoutManager = new GridLayoutManager(EditProjectActivity.this,
                                    3,
                                    LinearLayoutManager.VERTICAL,
                                    false);
                            // Drag starts on long press or on move, which lets the user reorder
                            // pictures; the order of the adapter list later gives each picture its
                            // key.
                            RecyclerViewDragDropManager itemAnimator = new RecyclerViewDragDropManager();
                            itemAnimator.setInitiateOnLongPress(true);
                            itemAnimator.setInitiateOnMove(true);

                            picAdapter = new ImageAdapter();
                            // addTime gets the current time plus the index, so each loaded picture
                            // has a distinct, increasing value; for example, three pictures loaded
                            // at time t get t, t+1 and t+2.
                            for (int i = 0, size = bean.pics.size(); i < size; i++) {
                                Pic pic = bean.pics.get(i);
                                ImageItem item = new ImageItem();
                                item.path = pic.addr;
                                item.name = pic.addr_thumb;
                                item.addTime = org.threeten.bp.Instant.now().toEpochMilli() + i;

                                picAdapter.getImages().add(item);
                            }
                            // a trailing empty item serves as the add-picture slot
                            if (picAdapter.getImages().size() < 9) {
                                picAdapter.getImages().add(new ImageItem());
                            }

                            updateDrugHint();

                            // The RecyclerView receives the wrapped adapter rather than
                            // picAdapter, so the drag manager can handle item moves; it is
                            // attached only after the adapter and layout manager are set.
                            RecyclerView.Adapter wrappedAdapter = itemAnimator.createWrappedAdapter(picAdapter);

                            mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
                            mRecyclerView.setLayoutManager(layoutManager);
                            mRecyclerView.setNestedScrollingEnabled(false);
                            mRecyclerView.setAdapter(wrappedAdapter);
                            itemAnimator.setDraggingItemScale(2.0f);
                            itemAnimator.attachRecyclerView(mRecyclerView);

                            mTvContent.setHint(bean.rule.content_remark);
                            tvPhotoHint.setText(bean.rule.pic_remark);

                            // Colours each key phrase from the promise remark red inside its
                            // content text.
                            CommonUtils.applySpans(mTvPromise,
                                    bean.rule.promise_remark.mContent,
                                    CommonUtils.createSpans(bean.rule.promise_remark.mKey, ContextCompat.getColor(mApp, R.color.red)));

                            // The stub is inflated here, once per load; the views inside it only
                            // exist after inflate, which is why the findViewById calls and
                            // setupDuration come after it.
                            if (isLoveShelves) {
                                ViewStub viewStub = findViewById(R.id.send_view_stub);
                                viewStub.setLayoutResource(R.layout.send_love_shelves);
                                viewStub.inflate();

                                edtDeliveryTime = findViewById(R.id.send_edt_delivery_time);
                                edtDeliveryTime.setText(bean.delivery_time);

                                setupDuration(bean.duration);

                                CommonUtils.applySpans((TextView) findViewById(R.id.send_tv_pinkage),
                                        bean.rule.shipping_remark.mContent,
                                        CommonUtils.createSpans(bean.rule.shipping_remark.mKey,
                                                ContextCompat.getColor(mApp, R.color.red)));

                            } else if (!isTypeZero) {
                                ViewStub viewStub = findViewById(R.id.send_view_stub);
                                viewStub.setLayoutResource(R.layout.send_other);
                                viewStub.inflate();

                                tvMoneyUse = findViewById(R.id.send_tv_money_use);
                                tvMoneyUse.setText(bean.content_item);
                                tvMoneyUse.setHint(bean.rule.item_remark);
                                // Tapping the money-use field opens WriteActivity with the current
                                // text and hint; the edited text comes back under
                                // REQUEST_CODE_MONEY_USE.
                                tvMoneyUse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WriteActivity.start(EditProjectActivity.this,
                                                tvMoneyUse.getText().toString(),
                                                tvMoneyUse.getHint().toString(),
                                                REQUEST_CODE_MONEY_USE);
                                    }
                                });

                                setupDuration(bean.duration);
                            }

                        } else {
                            CommonUtils.showServerError(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleLoadError(throwable);
                    }

                    // A failed load closes the screen before the error is reported, since the form
                    // cannot be edited without the loaded data.
                    private void handleLoadError(Throwable throwable) {
                        finish();
                        ErrorHandler.handle(throwable, mApp);
                    }
                });
    }

    /**
     * Wires the duration seek bar, then sets its progress to the server's duration; maxDays must
     * be a decimal integer, or parseInt throws.
     */
    private void setupDuration(String maxDays) {
        tvDeadline = findViewById(R.id.send_tv_deadline);
        tvDayCount = findViewById(R.id.send_tv_day_count);
        SeekBar sbDays = findViewById(R.id.send_sb_days);
        final int color = ContextCompat.getColor(this, R.color.green);
        sbDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // at least 3 days
                days = progress < 3 ? 3 : progress;
                tvDeadline.setText(CommonUtils.formatDeadline(days));
                // Shows the day-count string with the number itself drawn green at size 21.
                CommonUtils.setHighlightTextSized(tvDayCount,
                        getString(R.string.day_counts, days),
                        String.valueOf(days),
                        color,
                        21);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setProgress calls the listener when the value changes, which fills days and both labels
        // from the server value.
        sbDays.setProgress(Integer.parseInt(maxDays));
    }

    @OnClick({R.id.send_tv_money_goes, R.id.send_tv_content, R.id.send_rtv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_tv_money_goes:
                MoneyGoesDialogFragment.newInstance(type).show(getFragmentManager(), EditProjectActivity.class.getSimpleName());
                break;

            case R.id.send_tv_content:
                WriteActivity.start(EditProjectActivity.this,
                        mTvContent.getText().toString(),
                        mTvContent.getHint().toString(),
                        REQUEST_CODE_CONTENT);

                break;

            // Checks run in a fixed order and stop at the first failure, so only one toast appears
            // per tap: money, then money use (other types) or delivery time (type "5"), title, a
            // title of at least 2 characters, description, a description of at least 10
            // characters, and finally the provision checkbox.
            case R.id.send_rtv_next:
                if (TextUtils.isEmpty(edtMoney.getText())) {
                    showInputHint("");

                } else if (!isTypeZero && !isLoveShelves && TextUtils.isEmpty(tvMoneyUse.getText())) {
                    showInputHint("筹款资金用途");

                } else if (isLoveShelves && TextUtils.isEmpty(edtDeliveryTime.getText())) {
                    showInputHint("");

                } else if (TextUtils.isEmpty(edtTitle.getText())) {
                    showInputHint("");

                } else if (edtTitle.getText().length() < 2) {
                    AxcApplication.showToast("请输入最少2个字的项目标题");

                } else if (TextUtils.isEmpty(mTvContent.getText())) {
                    showInputHint("");

                } else if (mTvContent.getText().length() < 10) {
                    AxcApplication.showToast("请输入最少10个字的项目描述");

                } else if (!cbProvision.isChecked()) {
                    showInputHint("请同意项目发起条款");

                } else {
                    uploadPictures();
                }

                break;
        }
    }

    /**
     * Despite the name, nothing is sent here; it collects remote (http) pictures with their list
     * positions into sortFiles, then hands off to submitProject on completion, and also on error.
     */
    private void uploadPictures() {
        if (sortFiles == null) {
            sortFiles = new ArrayList<>();
        } else {
            sortFiles.clear();
        }

        // The filter keeps only non-empty paths starting with "http", so local files and the empty
        // add slot are left for submitProject.
        Flowable.fromIterable(picAdapter.getImages())
                .filter(new Predicate<ImageItem>() {
                    @Override
                    public boolean test(ImageItem imageItem) {
                        return isRemoteImage(imageItem);
                    }

                    private Boolean isRemoteImage(ImageItem imageItem) {
                        return !TextUtils.isEmpty(imageItem.path) && imageItem.path.startsWith("http");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Consumer<ImageItem>() {
                    @Override
                    public void accept(ImageItem imageItem) {
                        addSortFile(imageItem);
                    }

                    private void addSortFile(ImageItem imageItem) {
                        SortFile file = new SortFile();
                        // The key is the picture's position in the adapter list; for example, a
                        // remote picture in the third cell gets key "2".
                        file.key = "" + picAdapter.getImages().indexOf(imageItem);
                        file.addr = imageItem.path;
                        file.addr_thumb = imageItem.name;
                        sortFiles.add(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleUploadError(throwable);
                    }

                    private void handleUploadError(Throwable throwable) {
                        submitProject();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        submitProject();
                    }
                });
    }

    /**
     * Builds the multipart form: auth bodies, trimmed text fields, type and project code,
     * duration, the variant field, the sort_files JSON when any remote pictures exist, and one
     * image part per existing local file.
     */
    private void submitProject() {
        Map<String, RequestBody> params = new ArrayMap<>();
        CommonUtils.putAuthBodies(params, mApp);
        params.put("title", getTrimmedText(edtTitle));
        params.put("content", getTrimmedText(mTvContent));
        params.put("type", CommonUtils.toTextBody(type));
        params.put("projectcode", CommonUtils.toTextBody(projectCode));
        params.put("money_need", getTrimmedText(edtMoney));

        // Type "0" always sends a duration of 30, ignoring days; the other types send the seek bar
        // value.
        if (isTypeZero) {
            params.put("duration", CommonUtils.toTextBody("30"));

        } else {
            params.put("duration", CommonUtils.toTextBody(String.valueOf(days)));

            if (isLoveShelves) {
                params.put("delivery_time", getTrimmedText(edtDeliveryTime));

            } else {
                params.put("content_item", getTrimmedText(tvMoneyUse));
            }
        }

        if (sortFiles.size() > 0) {
            params.put("sort_files", CommonUtils.toTextBody(new Gson().toJson(sortFiles)));
        }

        // Local pictures are those with a non-empty path not starting with "http"; files that no
        // longer exist on disk are skipped silently.
        for (ImageItem imageItem : picAdapter.getImages()) {
            if (!TextUtils.isEmpty(imageItem.path) && !imageItem.path.startsWith("http")) {
                File file = new File(imageItem.path);
                if (file.exists()) {
                    // The index comes from the same adapter list as the sort_files keys, so remote
                    // and local pictures share one position space; for example, a local picture in
                    // the fifth cell becomes main_files_preview[file_4].
                    String key = String.format(Locale.CHINA,
                            "main_files_preview[file_%d]", picAdapter.getImages().indexOf(imageItem));
                    params.put(CommonUtils.contentDisposition(key, file.getName()), CommonUtils.toImageBody(file));
                }
            }
        }

        mDataLayer
                .getApi()
                .editProject(params)
                .retryWhen(CommonUtils.retryWithRefreshBody(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        // The progress layer may already be visible from uploadPictures, so it is
                        // only shown when it is gone.
                        if (mFlProgress.getVisibility() == View.GONE) {
                            mFlProgress.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        CommonUtils.hideLayout(mFlProgress).run();
                    }
                })
                .subscribe(new Consumer<SuccessTips>() {
                    @Override
                    public void accept(SuccessTips tips) {
                        handleSubmitResult(tips);
                    }

                    private void handleSubmitResult(SuccessTips tips) {
                        if (tips.mErrorCode == 0) {

                            // On success the picture files in the list are deleted before the
                            // success screen opens and this screen closes.
                            if (picAdapter.getImages().size() > 0) {
                                FileUtils.deleteImageFiles(picAdapter.getImages());
                            }

                            SuccessTipActivity.start(EditProjectActivity.this, tips.tips);

                            finish();

                        } else {
                            CommonUtils.showServerError(tips);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleSubmitError(throwable);
                    }

                    private void handleSubmitError(Throwable throwable) {
                        ErrorHandler.handle(throwable, mApp);
                    }
                });
    }

    @NonNull
    private RequestBody getTrimmedText(TextView textView) {
        return CommonUtils.toTextBody(textView.getText().toString().trim());
    }

    /**
     * Wraps the given field name in the input_hint_prefix format string and shows it as a toast.
     */
    private void showInputHint(String hint) {
        AxcApplication.showToast(getString(R.string.input_hint_prefix, hint));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three result kinds are handled: picker items (new pictures), preview back (the list
        // after removals), and result code 1 from WriteActivity, which carries text under the
        // "content" extra.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Drops the last entry, expected to be the empty add slot, so new pictures are
                    // appended after the real ones; onComplete adds a slot back when the list has
                    // room.
                    if (picAdapter.getImages().size() > 0) {
                        picAdapter.getImages().remove(picAdapter.getImages().size() - 1);
                    }

                    Flowable.fromIterable(images)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(imageItem -> imageItem.path = FileUtils.compressImage(imageItem.path))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSubscriber<ImageItem>() {
                                @Override
                                public void onComplete() {
                                    // The add slot is appended only while the list has fewer than
                                    // 9 entries; for example, 6 pictures give 7 items, while 9
                                    // give none.
                                    if (picAdapter.getImages().size() < 9) {
                                        picAdapter.getImages().add(new ImageItem());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                picAdapter.notifyDataSetChanged();

                                                updateDrugHint();
                                            }
                                        });

                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateDrugHint();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // The add slot comes back as it does on completion.
                                    onComplete();
                                }

                                @Override
                                public void onNext(ImageItem imageItem) {
                                    // addTime is offset by the list size so items added in one
                                    // batch get distinct values; for example, with 5 items and
                                    // addTime 0 the new value is now plus 5.
                                    final int originalCount = picAdapter.getImages().size();
                                    if (imageItem.addTime == 0) {
                                        imageItem.addTime = originalCount + org.threeten.bp.Instant.now().toEpochMilli();
                                    } else {
                                        imageItem.addTime = originalCount + imageItem.addTime;
                                    }
                                    String path = imageItem.path;
                                    // Images whose compressed path is empty are not added to the
                                    // list.
                                    if (!TextUtils.isEmpty(path)) {
                                        imageItem.path = path;
                                        picAdapter.getImages().add(imageItem);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                picAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            });
                }
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // When the returned list has the same size as the current one, nothing was
                // removed, so the list is left as it is.
                if (images == null || picAdapter.getImages().size() == images.size()) {
                    return;
                }

                // Replaces the list with the preview's result and then restores the add slot under
                // the same 9-item rule used elsewhere.
                picAdapter.getImages().clear();
                picAdapter.getImages().addAll(images);
                if (picAdapter.getImages().size() < 9) {
                    picAdapter.getImages().add(new ImageItem());
                }
                picAdapter.notifyDataSetChanged();

                updateDrugHint();
            }

        } else if (resultCode == 1) {
            switch (requestCode) {
                case REQUEST_CODE_CONTENT:
                    // Puts the text returned by WriteActivity into the field that matches the
                    // request code.
                    mTvContent.setText(data.getStringExtra("content"));
                    break;

                case REQUEST_CODE_MONEY_USE:
                    tvMoneyUse.setText(data.getStringExtra("content"));
                    break;
            }
        }
    }

    /**
     * The drag hint shows only when the list has more than one item; a list holding only the add
     * slot hides it, while one picture plus the slot shows it.
     */
    private void updateDrugHint() {
        if (picAdapter.getImages().size() > 1) {
            mTvDrugHint.setVisibility(View.VISIBLE);
        } else {
            mTvDrugHint.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the two values onCreated needs to rebuild the screen; form edits and pictures are not
     * saved here and come back from a new server load.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
        outState.putString("type", type);
    }
}
