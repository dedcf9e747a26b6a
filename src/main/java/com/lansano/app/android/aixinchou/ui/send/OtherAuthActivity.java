/*
 * Collects the payee details of a project's authentication, either an individual with name, ID
 * number, phone and ID photo or an organization with name, phone and photo, plus a grid of
 * supporting pictures, and posts them as one multipart form. When isSend is set it shows a dialog
 * and opens an empty self panel; otherwise it loads the saved details from the server and fills
 * both panels. Picked photos are kept by key in uploadedFiles, and the grid paths live in the
 * adapter. On submit, local paths are compressed first, then submit builds the form from whichever
 * radio is checked. Radio clicks slide panels open and shut using heights measured beforehand. A
 * successful submit passes the local files to cleanUpCache, listens for a "manage" bus event that
 * finishes the screen, and opens the success screen.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.model.SuccessTips;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.lansano.app.android.aixinchou.view.AxcGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 资料认证
 */
public class OtherAuthActivity extends BaseActivity {

    /**
     * Keys for the intent extras and the saved state; "projectid" and "type" are written as
     * literals in start, onCreated and onSaveInstanceState.
     */
    private static final String KEY_IS_SEND = "is_send";
    private static final String KEY_CAN_EDIT = "can_edit";
    /**
     * Keys into uploadedFiles, read by attachFile for the upload and by removeIdCard and
     * removeOrganize when a panel is cleared.
     */
    private static final String KEY_ID_CARD = "id_card";
    private static final String KEY_ORGANIZE = "organize";

    /**
     * Request codes for pickImages that route a picked image to one photo slot; onActivityResult
     * treats code 999 separately as the grid selection.
     */
    private static final int REQUEST_ID_CARD = 1;
    private static final int REQUEST_ORGANIZE = 2;

    /**
     * Values sent as "relationval" and passed to showRelation; loadAuthInfo maps senkeper 0 to the
     * self value and senkeper 2 to the organization value.
     */
    private static final String REL_SELF = "0";
    private static final String REL_ORGANIZE = "3";

    @BindView(2131559011)
    TextView mTvTitle;

    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.edtName)
    EditText edtSelfName;
    @BindView(R.id.edtIDCard)
    EditText edtSelfIDCard;
    @BindView(R.id.edtPhone)
    EditText edtSelfPhone;
    @BindView(R.id.ivPic)
    ImageView ivSelfIDCard;
    @BindView(R.id.err)
    RoundTextView mRtvErr;
    @BindView(R.id.ll_organize)
    LinearLayout llOrganize;
    @BindView(R.id.edt_organize)
    EditText mEdtOrganize;
    @BindView(R.id.edt_organize_phone)
    EditText mEdtOrganizePhone;
    @BindView(R.id.iv_organize)
    ImageView mIvOrganize;
    @BindView(2131559025)
    AxcGridView mGridView;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rtv_next)
    RoundTextView mRtvNext;
    @BindView(R.id.fl_progress)
    FrameLayout mFlProgress;

    @BindView(R.id.rbSelf)
    RadioButton rbSelf;
    @BindView(R.id.rbOrganize)
    RadioButton rbOrganize;

    @BindView(R.id.tv_loveTip)
    TextView tvLoveTip;

    /**
     * Maps KEY_ID_CARD or KEY_ORGANIZE to the local path of the picked photo. A new pick for the
     * same key replaces the old path, and the values go through compression in submitAuth before
     * being sent.
     */
    Map<String, String> uploadedFiles = new HashMap<>();
    /**
     * Square pixel size that Picasso resizes both photos to, set to 88dp in initViews.
     */
    private int imageSize;
    /**
     * Full panel heights used as the target of expand, measured in showRelation or in the layout
     * listener of initViews.
     */
    private int selfHeight;
    private int organizeHeight;
    private boolean canEdit;

    PicGridAdapter picAdapter;
    String projectId;
    /**
     * Server pictures from loadAuthInfo; buildPicIds compares them with the grid paths to find
     * which were removed. Stays null on the isSend path.
     */
    List<Pic> pics;
    /**
     * Tips from a successful submit, handed to SuccessTipActivity by onSubmitSuccess.
     */
    private SuccessTips.Tips tips;
    boolean isSend;

    /**
     * Set only by registerManage, so onDestroy unregisters the "manage" bus key only if it was
     * registered.
     */
    private boolean managed;

    /**
     * Chooses the tip text in initViews; "1" to "4" each select a text.
     */
    private String recordType;

    /**
     * Packs the arguments as extras that onCreated reads back under the same keys.
     */
    public static void start(Context context, String projectId, boolean isSend, boolean canEdit, String recordType) {
        Intent intent = new Intent(context, OtherAuthActivity.class);
        intent.putExtra("projectid", projectId);
        intent.putExtra(KEY_IS_SEND, isSend);
        intent.putExtra(KEY_CAN_EDIT, canEdit);
        intent.putExtra("type", recordType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_auth;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent so a recreated screen keeps the same
        // project and mode; the keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
            isSend = savedInstanceState.getBoolean(KEY_IS_SEND);
            canEdit = savedInstanceState.getBoolean(KEY_CAN_EDIT);
            recordType = savedInstanceState.getString("type");
        } else {
            projectId = getIntent().getStringExtra("projectid");
            isSend = getIntent().getBooleanExtra(KEY_IS_SEND, false);
            canEdit = getIntent().getBooleanExtra(KEY_CAN_EDIT, false);
            recordType = getIntent().getStringExtra("type");
        }

        // initViews reads isSend, canEdit and recordType, so these fields must be set before it
        // runs.
        initViews();
    }

    /**
     * Fetches the project's current auth details and fills both panels; the progress overlay shows
     * during the request and retryWhen gets a refresh step from CommonUtils.
     */
    private void loadAuthInfo() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        mDataLayer.getApi().loadAuthInfo(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authInfo -> {
                    // Error code 0 is success. Any other code shows the error in the error view.
                    if (authInfo.mErrorCode == 0) {
                        mRtvErr.setVisibility(View.GONE);
                        // senkeper 0 opens the self panel and 2 the organization panel; any other
                        // value leaves the panels as they are.
                        int senkeper = Integer.parseInt(authInfo.senkeper);
                        if (senkeper == 0) {
                            showRelation("0");
                        } else if (senkeper == 2) {
                            showRelation("3");
                        }

                        edtSelfName.setText(authInfo.skname);
                        edtSelfPhone.setText(authInfo.sktel);
                        edtSelfIDCard.setText(authInfo.skid);

                        mEdtOrganize.setText(authInfo.orgname);
                        mEdtOrganizePhone.setText(authInfo.orgtel);

                        loadImage(authInfo.idpic, ivSelfIDCard);
                        loadImage(authInfo.orgpic, mIvOrganize);

                        // The grid is cleared before refilling so a reload doesn't duplicate
                        // entries. The server addresses added here are the paths that buildPicIds
                        // and submitAuth recognise by their "http" prefix.
                        picAdapter.getPaths().clear();

                        pics = authInfo.Picarr;
                        if (pics != null && pics.size() > 0) {
                            for (Pic pic : pics) {
                                picAdapter.getPaths().add(pic.addr);
                            }
                        }

                        picAdapter.notifyDataSetChanged();
                    } else {
                        showErrorText(mRtvErr, authInfo.mError);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Heights are measured, as a hidden panel reports no laid-out size. Only panels whose radio is
     * unchecked are hidden, and the one matching relation is expanded again. No radio state is
     * changed.
     */
    private void showRelation(String relation) {
        selfHeight = CommonUtils.measureHeight(llSelf);
        organizeHeight = CommonUtils.measureHeight(llOrganize);

        // Example: relation "0" with neither radio checked hides both panels, then expands only
        // llSelf to selfHeight, so llOrganize stays hidden.
        if (!rbSelf.isChecked()) {
            llSelf.setVisibility(View.GONE);
            if (TextUtils.equals(relation, REL_SELF)) {
                expand(llSelf, selfHeight);
            }
        }

        if (!rbOrganize.isChecked()) {
            llOrganize.setVisibility(View.GONE);
            if (TextUtils.equals(relation, REL_ORGANIZE)) {
                expand(llOrganize, organizeHeight);
            }
        }
    }

    /**
     * An empty url leaves the view's current image; otherwise the image is resized to imageSize
     * square and center-cropped.
     */
    private void loadImage(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this)
                    .load(url)
                    .placeholder(2131492880)
                    .error(R.drawable.placeholder_image_rectangle)
                    .resize(imageSize, imageSize)
                    .centerCrop()
                    .into(iv);
        }
    }

    /**
     * Empty text leaves the view untouched, so a hidden error view stays hidden.
     */
    private void showErrorText(RoundTextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(getString(R.string.format_err, text));
        }
    }

    private void showLoveTip(TextView textView) {
        // Colors the given prefix of the tip red (ARGB 0xffff0000).
        CommonUtils.setPrefixColor(textView, "爱心提示：", 0xffff0000);
    }

    /**
     * Applies a 0.8 scale and the x34495e color to the characters from first to second; initViews
     * uses 3 to 13 and 5 to 14.
     */
    private void styleRadio(RadioButton rb, int first, int second) {
        CommonUtils.setSpanStyle(rb, 0.8f, ContextCompat.getColor(getApplicationContext(), R.color.x34495e), first, second);
    }

    /**
     * The photo views open the picker with their own request code. The next button checks the
     * checked panel's fields in order and toasts the first one that fails, so only a complete
     * panel reaches submitAuth. With neither radio checked nothing happens.
     */
    @OnClick({R.id.rtv_next, R.id.ivPic, R.id.iv_organize})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPic:
                pickImages(REQUEST_ID_CARD);
                break;
            case R.id.iv_organize:
                pickImages(REQUEST_ORGANIZE);
                break;
            case R.id.rtv_next:
                if (rbSelf.isChecked()) {
                    if (TextUtils.isEmpty(edtSelfName.getText())) {
                        showToast("请填写收款人姓名");
                    } else {
                        if (TextUtils.isEmpty(edtSelfIDCard.getText())) {
                            showToast("请填写收款人身份证号码");
                        } else {
                            // Only the length is checked, 15 or 18 characters; the digits
                            // themselves are not.
                            if (edtSelfIDCard.getText().length() != 15 && edtSelfIDCard.getText().length() != 18) {
                                showToast("请填写正确的收款人身份证号码");
                            } else {
                                if (TextUtils.isEmpty(edtSelfPhone.getText())) {
                                    showToast("请填写收款人联系电话");
                                } else {
                                    submitAuth();
                                }
                            }
                        }
                    }
                } else if (rbOrganize.isChecked()) {
                    if (TextUtils.isEmpty(mEdtOrganize.getText())) {
                        showToast("请填写组织名称");
                    } else {
                        if (TextUtils.isEmpty(mEdtOrganizePhone.getText())) {
                            showToast("请填写组织联系电话");
                        } else {
                            submitAuth();
                        }
                    }
                }
                break;
        }

    }

    /**
     * The picked auth images and the grid paths are compressed on a background scheduler while the
     * progress shows; the form is sent once all are done.
     */
    private void submitAuth() {
        // The uploaded values and grid paths are copied into new lists before streaming, so the
        // stream doesn't iterate the live collections that useCompressed is handed. Paths starting
        // with "http" are skipped because they are already on the server. Each remaining path is
        // paired with its compressed result, and completion calls submit.
        Flowable.concat(Flowable.fromIterable(new ArrayList<>(uploadedFiles.values())), Flowable.fromIterable(new ArrayList<>(picAdapter.getPaths())))
                .filter(path -> !path.startsWith("http"))
                .map(path -> Pair.create(path, FileUtils.compressImage(path)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .subscribe(compressed -> FileUtils.useCompressed(compressed, uploadedFiles, picAdapter.getPaths()), throwable -> {
                    // The overlay is hidden here because submit, whose doFinally hides it on the
                    // normal path, never runs after an error.
                    CommonUtils.hideLayout(mFlProgress).run();
                    ErrorHandler.handle(throwable, mApp);
                }, this::submit);
    }

    /**
     * Builds the auth params and a multipart body with "type" set to "auth", the checked panel's
     * fields and photo, the removed picture ids and the local grid files, then posts them. The
     * overlay shown in submitAuth is hidden by doFinally.
     */
    final void submit() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "auth");

        // Only the checked relation's fields are sent; with neither radio checked the form goes
        // without "relationval".
        if (rbSelf.isChecked()) {
            // 个人收款
            params.put("relationval", "0");

            params.put("sk_name", getTrimmedText(edtSelfName));
            params.put("sk_id", getTrimmedText(edtSelfIDCard));
            params.put("sk_tel", getTrimmedText(edtSelfPhone));
            attachFile(builder, "sk_pic", KEY_ID_CARD);
        } else if (rbOrganize.isChecked()) {
            // 组织收款
            params.put("relationval", "3");

            params.put("org_name", getTrimmedText(mEdtOrganize));
            params.put("org_tel", getTrimmedText(mEdtOrganizePhone));
            attachFile(builder, "org_pic", KEY_ORGANIZE);
        }

        // del_picid is added only when buildPicIds found removed server pictures.
        String picIds = buildPicIds();
        if (!TextUtils.isEmpty(picIds)) {
            params.put("del_picid", picIds);
        }

        // The exists check leaves out server URLs, which name no local file, so only newly picked
        // pictures are uploaded.
        if (picAdapter.getPaths().size() > 0) {
            for (String s : picAdapter.getPaths()) {
                File file = new File(s);
                if (file.exists()) {
                    builder.addFormDataPart("other_files_preview[]", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                }
            }
        }

        // A failed request toasts a message through doOnError, and the subscriber's own error
        // callback prints the stack trace.
        mDataLayer.getApi().submitAuth(params, builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .doOnError(throwable -> showToast("提交失败，请稍候再试"))
                .subscribe(submit -> {
                    // Error code 0 runs cleanUpCache before storing the tips and opening the
                    // success screen; any other code toasts the server message and keeps the form.
                    if (submit.mErrorCode == 0) {
                        cleanUpCache();
                        tips = submit.tips;
                        showToast("提交成功");
                        onSubmitSuccess();
                    } else {
                        showToast(submit.mError);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Adds the photo stored under attr as part key; if no photo was picked or its file is gone,
     * the form is sent without it.
     */
    private void attachFile(MultipartBody.Builder builder, String key, String attr) {
        if (uploadedFiles.containsKey(attr)) {
            File file = new File(uploadedFiles.get(attr));
            if (file.exists()) {
                builder.addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse("image/jpg"), file));
            }
        }
    }

    /**
     * Returns the "#"-joined picids of server pictures that are no longer in the grid, or "" when
     * pics is null or none were removed.
     */
    private String buildPicIds() {
        String picIds = "";

        if (picAdapter.getPaths() != null && pics != null) {
            StringBuilder msg = new StringBuilder();

            int selectSize = picAdapter.getPaths().size();
            int originalSize = pics.size();

            // 原有的是否全部删除
            int p = 0;

            // For each server picture, a local path counts into p and a server path that isn't
            // this picture's address queues its id with a trailing "#". Example: paths [local,
            // http1], pics A at http1 and B at http2: A is kept, B gives "B#", and p ends at 2.
            if (selectSize > 0) {
                for (int i = 0; i < originalSize; i++) {
                    Pic pic = pics.get(i);
                    for (String s : picAdapter.getPaths()) {
                        if (!s.startsWith("http")) {
                            p++;
                        } else {
                            if (picAdapter.getPaths().contains(pic.addr)) {
                                continue;
                            }

                            if (TextUtils.equals(s, pic.addr)) {
                                continue;
                            }

                            // 删除
                            msg.append(pic.picid).append("#");
                            break;
                        }
                    }
                }
            }

            // An empty grid, or a grid of only local paths (p equals originalSize times
            // selectSize), removes every server picture, so all ids are joined without a trailing
            // "#". Since p stays 0 when there are no server pictures, the division never runs with
            // originalSize 0.
            if (selectSize == 0 || (p != 0 && p / originalSize == selectSize)) {
                for (int j = 0, size = pics.size(); j < size; j++) {
                    msg.append(pics.get(j).picid);
                    if (j < size - 1) {
                        msg.append("#");
                    }
                }
            }

            picIds = TextUtils.isEmpty(msg) ? "" : msg.toString();
        }

        return picIds;
    }

    /**
     * The flag is set before registering so onDestroy knows to unregister; a "manage" event
     * finishes this screen.
     */
    final void registerManage() {
        managed = true;
        rxBus.register("manage", aBoolean -> finish());
    }

    @android.support.annotation.NonNull
    private String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Hands every uploadedFiles value and all grid paths to the FileUtils delete helpers.
     */
    final void cleanUpCache() {
        for (Map.Entry<String, String> entry :
                uploadedFiles.entrySet()) {
            FileUtils.deleteFile(entry.getValue());
        }

        FileUtils.deleteFiles(picAdapter.getPaths());
    }

    /**
     * Opens the image selector with the camera shown and select_count_mode 0; the result returns
     * to onActivityResult under requestCode.
     */
    private void pickImages(int requestCode) {
        Intent intent = new Intent(OtherAuthActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    private void showToast(String msg) {
        AxcApplication.showToast(msg);
    }

    /**
     * Acts only while the clicked panel is hidden. It checks its radio, clears the other panel if
     * its radio was checked, then expands this panel to its measured height.
     */
    @OnClick({R.id.rbSelf, R.id.rbOrganize})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rbSelf:
                if (llSelf.getVisibility() != View.VISIBLE) {
                    rbSelf.setChecked(true);
                    if (rbOrganize.isChecked()) {
                        // 清理组织信息
                        clearOrganize();
                    }

                    expand(llSelf, selfHeight);
                }
                break;
            case R.id.rbOrganize:
                if (llOrganize.getVisibility() != View.VISIBLE) {
                    rbOrganize.setChecked(true);
                    if (rbSelf.isChecked()) {
                        // 清理自己的信息
                        clearSelf();
                    }

                    expand(llOrganize, organizeHeight);
                }
                break;
        }
    }

    /**
     * Unchecks and collapses the self panel and drops its ID photo; the typed text is kept.
     */
    private void clearSelf() {
        rbSelf.setChecked(false);
        collapse(llSelf);
        removeIdCard();
    }

    private void removeIdCard() {
        // The placeholder is reset only when a photo had been picked, so the view keeps its image
        // otherwise.
        if (uploadedFiles.containsKey(KEY_ID_CARD)) {
            uploadedFiles.remove(KEY_ID_CARD);
            ivSelfIDCard.setImageResource(2130903043);
        }
    }

    private void clearOrganize() {
        rbOrganize.setChecked(false);
        collapse(llOrganize);
        removeOrganize();
    }

    private void removeOrganize() {
        // Same rule as removeIdCard, for the organization photo.
        if (uploadedFiles.containsKey(KEY_ORGANIZE)) {
            uploadedFiles.remove(KEY_ORGANIZE);
            mIvOrganize.setImageResource(2130903047);
        }
    }

    /**
     * 隐藏
     *
     * @param target 目标View
     */
    private void collapse(View target) {
        // The starting height is kept so it can be restored once the animation ends.
        final int height = target.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
        // 600 ms, the same duration as expand, so switching panels runs both animations together.
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(animation -> {
            target.getLayoutParams().height = (int) animation.getAnimatedValue();
            target.requestLayout();
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before its height is restored, so the restored height is
                // never drawn.
                target.setVisibility(View.GONE);
                // 这里需要设置为view的原尺寸，否则无法进行下次展开
                target.getLayoutParams().height = height;
                target.requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * The view is made visible first so layout runs while the height animates from 0 to endValue;
     * the height stays at endValue afterwards.
     */
    private void expand(View target, int endValue) {
        target.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, endValue);
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(animation -> {
            target.getLayoutParams().height = (int) animation.getAnimatedValue();
            target.requestLayout();
        });
        valueAnimator.start();
    }

    /**
     * Non-OK results are ignored. Code 999 replaces all grid paths with the selection; any other
     * code takes the first selected path and routes it by request code to a photo slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");

            // 图片列表的选择结果
            if (requestCode == 999) {
                picAdapter.getPaths().clear();
                picAdapter.getPaths().addAll(data.getStringArrayListExtra("select_result"));
                picAdapter.notifyDataSetChanged();
            } else {
                String path = null;
                if (pathList.size() > 0) {
                    path = pathList.get(0);
                }

                if (!TextUtils.isEmpty(path)) {
                    switch (requestCode) {
                        case REQUEST_ID_CARD:
                            onImagePicked(path, KEY_ID_CARD, ivSelfIDCard);
                            break;
                        case REQUEST_ORGANIZE:
                            onImagePicked(path, KEY_ORGANIZE, mIvOrganize);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void onImagePicked(String path, String key, ImageView iv) {
        uploadedFiles.put(key, path);

        Picasso.with(this).load("file://" + path).placeholder(2131492880).error(R.drawable.placeholder_image_rectangle).resize(imageSize, imageSize).centerCrop().into(iv);
    }

    /**
     * Sets up the screen from isSend, canEdit and recordType, which onCreated assigns first.
     */
    private void initViews() {
        if (isSend) {
            new AuthDialogFragment().show(getFragmentManager(), OtherAuthActivity.class.getSimpleName());
            // 展开选项布局
            llSelf.setVisibility(View.VISIBLE);

            // llSelf is made visible so it gets laid out; after the first layout its real height
            // is read, it is hidden and animated open, and the listener removes itself so this
            // runs only once.
            llSelf.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    selfHeight = llSelf.getHeight();
                    organizeHeight = CommonUtils.measureHeight(llOrganize);
                    llSelf.setVisibility(View.GONE);
                    expand(llSelf, selfHeight);
                    llSelf.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadAuthInfo();
        }

        // Without edit rights the screen is read-only: the info title is shown, the next button is
        // hidden and the tip is shown.
        if (canEdit) {
            mTvTitle.setText(getString(R.string.title_auth));
        } else {
            mTvTitle.setText(getString(R.string.title_auth_info));

            tvLoveTip.setVisibility(View.VISIBLE);
            mRtvNext.setVisibility(View.GONE);
            showLoveTip(tvLoveTip);
        }

        styleRadio(rbSelf, 3, 13);
        styleRadio(rbOrganize, 5, 14);

        // 88dp in pixels, the size used when loading both photos.
        imageSize = DisplayUtil.getInstance(this).dpToPx(88);

        picAdapter = new PicGridAdapter(this);
        mGridView.setAdapter(picAdapter);

        int tipIndex = -1;

        // "1" to "4" map to indexes 0 to 3; any other value leaves tipIndex at -1, which matches
        // no case, so the tip text is left unchanged.
        switch (recordType) {
            case "1":
                tipIndex = 0;
                break;
            case "2":
                tipIndex = 1;
                break;
            case "3":
                tipIndex = 2;
                break;
            case "4":
                tipIndex = 3;
        }

        switch (tipIndex) {
            case 0:
                mTvTip.setText("请提供正规的受灾证明照片，如出警证明、现场照片、街道开具的灾难证明、贫困证明等。");
                break;
            case 1:
                mTvTip.setText("请提供申请动物保护证明照片：如动物的现状照片，及收款人与动物的合影等。");
                break;
            case 2:
                mTvTip.setText("请提供受助人的扶贫助学证明材料：\n如手持身份证照片；经济情况证明（贫困证明/家庭经济困难证明/居民最低生活保障证）;在读证明(学生证/录取通知书)；孤儿需提供“社会福利证明”；残疾则需提供残疾人证或当地政府机构开据的残疾证明等。");
                break;
            case 3:
                mTvTip.setText("请提供可以证明需要他人帮助的证明材料。");
                break;
        }
    }

    /**
     * Registers for "manage" before opening the success screen, so the event can finish this
     * screen while it is in the back stack.
     */
    public void onSubmitSuccess() {
        registerManage();
        SuccessTipActivity.start(this, tips);
    }

    /**
     * Saves under the same keys onCreated reads, so a recreated screen keeps its project and mode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid", projectId);
        outState.putBoolean(KEY_IS_SEND, isSend);
        outState.putBoolean(KEY_CAN_EDIT, canEdit);
        outState.putString("type", recordType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters when registerManage has run.
        if (managed) {
            rxBus.unregister("manage");
        }
    }
}
