/*
 * Lets the user compose and submit a fundraising project whose kind comes from the "type" launch
 * extra. Type "0" (help) and type "5" (love shelves) each get their own fields, and every other
 * type gets a third form. onCreated reads the type, starts loading hint rules from the server and
 * builds a three-column draggable image grid seeded with one empty item. When the rules arrive,
 * hint texts are filled in and, for types other than "0", a view stub is inflated with a days seek
 * bar plus either a delivery-time or a money-use field. The next button validates the fields in a
 * fixed order before submit posts a multipart form and moves on to a screen chosen by type, while
 * onActivityResult keeps the image list and the written texts in step with the picker and the
 * write screen.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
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
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.HintRule;
import com.lansano.app.android.aixinchou.model.SendProject;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.lansano.app.android.aixinchou.view.SpacingItemDecoration;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class SendActivity extends BaseActivity {
    private static final String TAG = SendActivity.class.getSimpleName();

    /**
     * Request codes passed to WriteActivity; onActivityResult matches them when resultCode is 1 to
     * pick which view receives the returned "content" extra.
     */
    private static final int REQUEST_CONTENT = 2;
    private static final int REQUEST_MONEY_USE = 3;

    @BindView(R.id.send_nav_title)
    TextView mTvTitle;

    @BindView(R.id.send_tv_money_goes)
    TextView mTvMoneyGoes;

    @BindView(R.id.send_tv_tip)
    TextView mTvTip;

    @BindView(R.id.send_tv_hint)
    TextView mTvHint;

    @BindView(R.id.send_tv_drug_hint)
    TextView mTvDrugHint;

    @BindView(R.id.send_tv_promise)
    TextView mTvPromise;

    @BindView(R.id.send_tv_recommend_code)
    TextView mTvRecommendCode;

    @BindView(R.id.send_edt_money)
    EditText edtMoney;

    @BindView(R.id.send_tv_content)
    TextView mTvContent;

    @BindView(R.id.send_edt_title)
    EditText edtTitle;

    @BindView(R.id.send_tv_photo_hint)
    TextView tvPhotoHint;

    @BindView(R.id.send_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.send_tv_provision)
    TextView tvProvision;

    @BindView(R.id.send_cb_provision)
    CheckBox cbProvision;

    /**
     * Raw type from the launch extra or the saved bundle; it sets isHelpType and isLoveShelves, is
     * sent as "status" when loading hint rules, and is sent as the "type" body on submit.
     */
    private String type;
    /**
     * Filled only by confirming the recommend-code dialog or by restoring state; submit sends it
     * only for the help type and only when it is non-empty.
     */
    private String recommendCode;

    /**
     * These views live in the stub layout, so they stay null until the hint rules have loaded and
     * the stub has been inflated; the next-button checks test for that null.
     */
    private TextView tvMoneyUse;
    private TextView tvDeadline;
    private TextView tvDayCount;
    /**
     * Set to 7 by initDaySeekBar and never below 3 after a drag; because validation requires the
     * stub fields before submit can run for non-help types, the value sent is at least 3.
     */
    private int dayCount;
    /**
     * Found only in the love-shelves stub, so it stays null for every other type.
     */
    private EditText edtDeliveryTime;
    private boolean isHelpType;
    private boolean isLoveShelves;

    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    @BindView(R.id.send_rtv_next)
    RoundTextView rtvNext;

    /**
     * Its image list holds the picked images, followed by one empty ImageItem that acts as the add
     * slot while there are fewer than nine images.
     */
    private ImageAdapter imageAdapter;

    /**
     * The type string put here is read back in onCreated only on first creation; after recreation
     * the saved bundle supplies it instead.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SendActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The recommend code exists only in saved state, never in the intent, so it is restored
        // only on recreation.
        if (savedInstanceState == null) {
            type = getIntent().getStringExtra("type");
        } else {
            type = savedInstanceState.getString("type");
            recommendCode = savedInstanceState.getString("recommend_code");
        }
        isHelpType = TextUtils.equals(type, "0");
        isLoveShelves = TextUtils.equals(type, "5");
        // The request runs asynchronously, and the stub-based views it creates are not there yet
        // when the rest of onCreated runs.
        loadHintRules();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        // A drag starts on long press or on move, and it works only because the RecyclerView gets
        // the wrapped adapter and the manager is attached to it.
        RecyclerViewDragDropManager mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);

        mRecyclerViewDragDropManager.setInitiateOnMove(true);
        imageAdapter = new ImageAdapter();
        // The single empty item is the first add slot; onActivityResult removes the last entry
        // before appending picked images and puts a new slot back when there is room.
        imageAdapter.getImages().add(new ImageItem());
        RecyclerView.Adapter mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(imageAdapter);

        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerViewDragDropManager.setDraggingItemScale(2.0F);
        // attach the RecyclerView to the dragdrop Manager
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        // The help type shows the recommend-code entry and two clickable provision links, whose
        // indexes 0 and 1 pick the dialog each one opens.
        if (isHelpType) {
            mTvRecommendCode.setVisibility(View.VISIBLE);
            setHints(R.string.ill_help, R.string.send_project_ill_tip);
            CommonUtils.applySpans(tvProvision, getString(R.string.provision),
                    buildProvisionSpan("《项目发起条款》", 0),
                    buildProvisionSpan("《发起人承诺书》", 1));
        } else if (isLoveShelves) {
            // For love shelves, the money-goes line is shrunk to divider height with its text and
            // drawables cleared, and the tip keeps that same height as top padding on a
            // transparent background.
            mTvTitle.setText(getString(R.string.love_shelves));
            //清空筹款目标下的提示
            int height = getResources().getDimensionPixelSize(R.dimen.common_divider);
            mTvMoneyGoes.getLayoutParams().height = height;
            mTvMoneyGoes.setText("");
            mTvMoneyGoes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            rtvNext.setText("提交");

            mTvTip.setBackgroundResource(R.color.transparent);
            mTvTip.setPadding(0, height, 0, 0);

            CommonUtils.applySpans(tvProvision, getString(R.string.provision_two),
                    buildProvisionSpan("《项目发起条款》", 0));
        }

    }

    /**
     * Builds a green clickable span for one provision title; index 0 opens the terms dialog, 1
     * opens the promise dialog, and any other index does nothing when tapped.
     */
    private SpecialTextUnit buildProvisionSpan(String provision, int index) {
        return CommonUtils.createSpan(provision, ContextCompat.getColor(this, R.color.green))
                .setSpecialClickableUnit(new SpecialClickableUnit(tvProvision, new OnClickableSpanListener() {
            @Override
            public void onClick(TextView textView, String string) {
                if (index == 0) {
                    new TermsLaunchedDialogFragment().show(getFragmentManager(), TAG);
                } else if (index == 1) {
                    new PromiseDialogFragment().show(getFragmentManager(), TAG);
                }
            }
        }));
    }

    /**
     * Sends the type as "status"; the progress overlay shows on subscribe and is hidden in
     * doFinally after success or error, and the chain is disposed when the activity is destroyed.
     */
    @SuppressWarnings("unchecked")
    private void loadHintRules() {
        Map<String, String> map = new ArrayMap<>();
        map.put("status", type);
        mDataLayer.getApi().getHintRule(map).subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HintRule>() {
                    @Override
                    public void accept(HintRule hintRule) {
                        handleHintRule(hintRule);
                    }


                    private void handleHintRule(HintRule hintRule) {
                        // Only error code 0 applies the rules; any other code leaves the form as
                        // built in onCreated, with no stub inflated.
                        if (hintRule.mErrorCode == 0) {
                            // Shown each time rules load, which includes after recreation because
                            // onCreated always calls loadHintRules.
                            InitiatedKnowDialogFragment.newInstance(hintRule.rule.content, hintRule.rule.key)
                                    .show(getFragmentManager(), TAG);

                            mTvContent.setHint(hintRule.rule.content_remark);

                            tvPhotoHint.setText(hintRule.rule.pic_remark);

                            CommonUtils.applySpans(mTvPromise, hintRule.rule.promise_remark.mContent,
                                    CommonUtils.createSpans(hintRule.rule.promise_remark.mKey,
                                            ContextCompat.getColor(mApp, R.color.red)));

                            if (isHelpType) {
                                mTvHint.setVisibility(View.VISIBLE);
                                mTvHint.setText(hintRule.rule.duration_remark);
                            } else if (isLoveShelves) {
                                // The love-shelves layout has to be inflated before initDaySeekBar
                                // and the delivery-time lookup, since both search views that exist
                                // only after inflation.
                                ViewStub view = findViewById(R.id.send_view_stub);
                                view.setLayoutResource(R.layout.send_love_shelves);
                                view.inflate();

                                initDaySeekBar();

                                edtDeliveryTime = findViewById(R.id.send_edt_delivery_time);

                                TextView tvPinkage = findViewById(R.id.send_tv_pinkage);
                                CommonUtils.applySpans(tvPinkage, hintRule.rule.shipping_remark.mContent,
                                        CommonUtils.createSpans(hintRule.rule.shipping_remark.mKey,
                                                ContextCompat.getColor(mApp, R.color.red)));
                            } else {
                                ViewStub view = findViewById(R.id.send_view_stub);
                                view.setLayoutResource(R.layout.send_other);
                                view.inflate();

                                // Tapping opens WriteActivity with the current text and hint, and
                                // the edited text returns under REQUEST_MONEY_USE.
                                tvMoneyUse = findViewById(R.id.send_tv_money_use);
                                tvMoneyUse.setHint(hintRule.rule.item_remark);
                                tvMoneyUse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        WriteActivity.start(SendActivity.this, tvMoneyUse.getText().toString(),
                                                tvMoneyUse.getHint().toString(), REQUEST_MONEY_USE);
                                    }
                                });

                                initDaySeekBar();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }


                    private void handleError(Throwable throwable) {
                        ErrorHandler.handle(throwable, mApp);
                    }
                });
    }


    /**
     * Must run after the stub is inflated, because it looks up views from it. The bar starts at 7
     * days. Dragging below 3 clamps both the shown count and dayCount to 3 while the bar's own
     * progress stays lower, so dragging to 1 still shows and sends 3.
     */
    private void initDaySeekBar() {
        tvDeadline = findViewById(R.id.send_tv_deadline);
        tvDayCount = findViewById(R.id.send_tv_day_count);
        SeekBar sbDays = findViewById(R.id.send_sb_days);
        dayCount = 7;
        sbDays.setProgress(dayCount);
        tvDeadline.setText(CommonUtils.formatDeadline(dayCount));
        final int color = ContextCompat.getColor(this, R.color.green);
        // The day number is highlighted in green at size 21 inside the formatted day_counts text.
        CommonUtils.setHighlightTextSized(tvDayCount, getString(R.string.day_counts, dayCount), String.valueOf(dayCount),
                color, 21);
        sbDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isByTouch) {
                dayCount = i;
                if (dayCount < 3) dayCount = 3;
                tvDeadline.setText(CommonUtils.formatDeadline(dayCount));
                CommonUtils.setHighlightTextSized(tvDayCount, getString(R.string.day_counts, dayCount),
                        String.valueOf(dayCount), color, 21);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setHints(int title, int hint) {
        mTvTitle.setText(getString(title));
        mTvTip.setText(getString(hint));
    }

    @OnClick({R.id.send_tv_recommend_code, R.id.send_tv_content
            , R.id.send_rtv_next, R.id.send_tv_money_goes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_tv_money_goes:
                MoneyGoesDialogFragment.newInstance(type).show(getFragmentManager(), TAG);
                break;
            case R.id.send_tv_recommend_code:
                showRecommendCodeDialog();
                break;
            case R.id.send_tv_content:
                WriteActivity.start(this, mTvContent.getText().toString(),
                        mTvContent.getHint().toString(), REQUEST_CONTENT);
                break;
            case R.id.send_rtv_next:
                // Checks run in order and stop at the first failure: money, money use (other
                // types), delivery time (type 5), title, content, then the provision box. A null
                // stub field counts as empty, so pressing next before the rules load asks for that
                // field. A one-character title such as "A" passes the emptiness check but fails
                // the two-character minimum.
                if (TextUtils.isEmpty(edtMoney.getText())) {
                    showInputHint("筹款目标金额");
                } else if (!isHelpType && !isLoveShelves &&
                        (tvMoneyUse == null || TextUtils.isEmpty(tvMoneyUse.getText()))) {
                    showInputHint("筹款资金用途");
                } else if (isLoveShelves &&
                        (edtDeliveryTime == null || TextUtils.isEmpty(edtDeliveryTime.getText()))) {
                    showInputHint("发货时间");
                } else if (TextUtils.isEmpty(edtTitle.getText())) {
                    showInputHint("项目标题");
                } else if (edtTitle.getText().length() < 2) {
                    AxcApplication.showToast("请输入最少2个字的项目标题");
                } else if (TextUtils.isEmpty(mTvContent.getText())) {
                    showInputHint("项目内容");
                } else if (mTvContent.getText().length() < 10) {
                    AxcApplication.showToast("请输入最少10个字的项目描述");
                } else if (!cbProvision.isChecked()) {
                    AxcApplication.showToast("请同意项目发起条款");
                } else {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The activity's soft-input mode is saved and set to ADJUST_NOTHING so the screen behind does
     * not resize while the dialog keeps the keyboard up; the dismiss listener restores it.
     */
    private void showRecommendCodeDialog() {
        final int softInputMode = getWindow().getAttributes().softInputMode;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // Once the dialog is gone, the activity resizes for the keyboard as before.
        dialog.setOnDismissListener(d -> getWindow().setSoftInputMode(softInputMode));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The custom layout is set on the dialog window after show(), so its views can be
            // looked up from that window below.
            window.setContentView(R.layout.send_recommend_code);
            window.setBackgroundDrawableResource(R.color.transparent);
            // 允许窗口获得焦点并始终显示软键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 获取窗口中的EditText
            final EditText edtRecommendCode = window.findViewById(R.id.send_recommend_code_edt);
            // Prefills the last confirmed code and puts the cursor at its end.
            if (!TextUtils.isEmpty(recommendCode)) {
                edtRecommendCode.setText(recommendCode);
                edtRecommendCode.setSelection(recommendCode.length());
            }
            window.findViewById(R.id.send_recommend_code_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Confirming stores the trimmed text, so a blank entry clears the code and
                    // submit then leaves it out, while the close button keeps the previous value.
                    recommendCode = edtRecommendCode.getText().toString().trim();
                }
            });
            window.findViewById(R.id.send_recommend_code_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }
    }

    @SuppressWarnings("unchecked")
    private void submit() {
        // Auth bodies go in first, followed by the text fields, with every text field trimmed by
        // readText.
        Map<String, RequestBody> map = new ArrayMap<>();
        CommonUtils.putAuthBodies(map, mApp);

        map.put("title", readText(edtTitle));

        map.put("content", readText(mTvContent));

        map.put("type", CommonUtils.toTextBody(type));

        map.put("money_need", readText(edtMoney));

        // The help type sends a fixed 30-day duration and the optional recommend code; other types
        // send the seek-bar days plus either the delivery time (type 5) or the money-use text.
        if (isHelpType) {

            map.put("duration", CommonUtils.toTextBody("30"));

            if (!TextUtils.isEmpty(recommendCode))
                map.put("recommend_code", CommonUtils.toTextBody(recommendCode));
        } else {
            map.put("duration", CommonUtils.toTextBody(String.valueOf(dayCount)));

            if (isLoveShelves) {
                map.put("delivery_time", readText(edtDeliveryTime));
            } else {
                map.put("content_item", readText(tvMoneyUse));
            }
        }

        // The empty add slot has no path and is skipped, as are paths whose file no longer exists.
        // Each part name uses the item's index in the list, so three images give file_0, file_1
        // and file_2.
        for (ImageItem item : imageAdapter.getImages()) {
            if (!TextUtils.isEmpty(item.path)) {
                File file = new File(item.path);
                if (file.exists()) {
                    map.put(CommonUtils.contentDisposition(String.format(Locale.CHINA, "main_files_preview[file_%d]",
                            imageAdapter.getImages().indexOf(item)), file.getName()), CommonUtils.toImageBody(file));
                }
            }
        }

        // Retries go through CommonUtils.retryWithRefreshBody, which is handed this same map; the
        // overlay is shown on subscribe and hidden in doFinally.
        mDataLayer.getApi().sendProject(map).retryWhen(CommonUtils.retryWithRefreshBody(this, map))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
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
                .subscribe(new Consumer<SendProject>() {
                    @Override
                    public void accept(SendProject sendProject) {
                        handleSendResult(sendProject);
                    }


                    private void handleSendResult(SendProject sendProject) {
                        // On success the images listed in the adapter are passed to
                        // FileUtils.deleteImageFiles. The help type stays on this screen and shows
                        // the result dialog, while other types open their next screen and finish;
                        // non-zero codes show the server error.
                        if (sendProject.mErrorCode == 0) {
                            if (imageAdapter.getImages().size() > 0)
                                FileUtils.deleteImageFiles(imageAdapter.getImages());

                            if (isHelpType) {
                                SendDialogFragment.newInstance(sendProject.projectcode,
                                        sendProject.tips.love_remark)
                                        .show(getFragmentManager(), TAG);

                            } else {
                                if (isLoveShelves) {
                                    AddReturnsSetActivity.start(SendActivity.this, null,
                                            sendProject.projectcode, false);
                                } else {
                                    AuthenticationActivity.start(SendActivity.this, sendProject.projectid,
                                            true, true, type);
                                }
                                finish();
                            }
                        } else CommonUtils.showServerError(sendProject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }


                    private void handleError(Throwable throwable) {
                        ErrorHandler.handle(throwable, mApp);
                    }
                });

    }

    @NonNull
    private RequestBody readText(TextView tv) {
        return CommonUtils.toTextBody(tv.getText().toString().trim());
    }

    private void showInputHint(String text) {
        AxcApplication.showToast(getString(R.string.input_hint_prefix, text));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three sources report back here: the picker returning new images, the picker preview
        // returning the edited list, and WriteActivity with resultCode 1.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Removes the trailing add slot so the new images follow the existing ones;
                    // onComplete puts a slot back if there is room.
                    if (imageAdapter.getImages().size() > 0)
                        imageAdapter.getImages().remove(imageAdapter.getImages().size() - 1);
                    // Each picked image is compressed on the io thread and its path replaced by
                    // the compressed file's path, and the items are then delivered on the main
                    // thread.
                    Flowable.fromIterable(images)
                            .subscribeOn(Schedulers.io())
                            .doOnNext(imageItem -> imageItem.path = FileUtils.compressImage(imageItem.path))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableSubscriber<ImageItem>() {
                                @Override
                                public void onNext(final ImageItem imageItem) {
                                    int size = imageAdapter.getImages().size();
                                    if (imageItem.addTime == 0) {
                                        // Adding the current list size keeps times distinct within
                                        // one batch: with 3 entries the first new item gets now+3,
                                        // and the next gets now+4 once the first has been added.
                                        imageItem.addTime = size + org.threeten.bp.Instant.now().toEpochMilli();
                                    } else {
                                        imageItem.addTime = size + imageItem.addTime;
                                    }
                                    String path = imageItem.path;
                                    // Items whose compressed path is empty are dropped and never
                                    // shown.
                                    if (!TextUtils.isEmpty(path)) {
                                        imageItem.path = path;
                                        imageAdapter.getImages().add(imageItem);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // The add slot is restored only below nine entries, so picking
                                    // up to nine leaves no slot; the drug hint is refreshed in
                                    // both cases.
                                    if (imageAdapter.getImages().size() < 9) {
                                        imageAdapter.getImages().add(new ImageItem());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageAdapter.notifyDataSetChanged();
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
                                    // After an error the add slot and hint are restored just as on
                                    // completion, and images already added stay in the list.
                                    e.printStackTrace();
                                    // The add slot comes back as it does on completion.
                                    onComplete();
                                }

                            });

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The list is rebuilt only when the returned count differs from the current size,
                // which includes the add slot; a new slot is then appended below nine.
                if (images != null && imageAdapter.getImages().size() != images.size()) {
                    imageAdapter.getImages().clear();
                    imageAdapter.getImages().addAll(images);
                    if (imageAdapter.getImages().size() < 9)
                        imageAdapter.getImages().add(new ImageItem());
                    imageAdapter.notifyDataSetChanged();
                    updateDrugHint();
                }
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case REQUEST_CONTENT:
                    mTvContent.setText(data.getStringExtra("content"));
                    break;
                case REQUEST_MONEY_USE:
                    tvMoneyUse.setText(data.getStringExtra("content"));
                default:
                    break;
            }
        }
    }

    /**
     * Shown when the list holds more than one entry, so one image plus the add slot (2) shows it,
     * while the lone slot hides it.
     */
    private void updateDrugHint() {
        if (imageAdapter.getImages().size() > 1) {
            mTvDrugHint.setVisibility(View.VISIBLE);
        } else {
            mTvDrugHint.setVisibility(View.GONE);
        }
    }

    public void close() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("recommend_code", recommendCode);
    }

}
