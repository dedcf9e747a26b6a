/*
 * Collects identity details of an aid recipient and of whoever receives the funds, with up to
 * seven certificate photos plus a grid of extra pictures, and sends them as one multipart request.
 * The four relation buttons (self, relatives, consort, organization) each expand their own panel
 * and collapse the one open before, dropping any photos picked for that panel from imagePaths.
 * Each photo slot opens the image picker with its own request code, which onActivityResult maps
 * back to an imagePaths key, and submitAuth maps those keys to form part names. For an existing
 * record the stored data is loaded and shown first. Submitting runs field checks, then
 * uploadImages compresses local files in the background and calls submitAuth when done. On success
 * a bus listener is registered, so a later "manage" event finishes this screen.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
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

import com.flyco.roundview.RoundTextView;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.PayeeInfo;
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

public class AuthenticationActivity extends BaseActivity {

    /**
     * Relation codes, sent as "relationval" by submitAuth and matched against the server's
     * relationval in showAuthInfo; start also compares helpType with TYPE_SELF.
     */
    private static final String TYPE_SELF = "0";
    private static final String TYPE_RELATIVES = "1";
    private static final String TYPE_CONSORT = "2";
    private static final String TYPE_ORGANIZE = "3";

    /**
     * Used both for the launch intent and for the saved instance state, so onCreated reads either
     * source with the same keys.
     */
    private static final String KEY_IS_SEND = "is_send";
    private static final String KEY_CAN_EDIT = "can_edit";

    /**
     * Keys of imagePaths, one per certificate slot; submitAuth maps each to its own form part,
     * e.g. KEY_ID_CARD to "sz_pic".
     */
    private static final String KEY_ID_CARD = "id_card";
    private static final String KEY_RELATIVES_ID_CARD = "relatives_id_card";
    private static final String KEY_RELATIVES_PAYEE = "relatives_payee";
    private static final String KEY_RELATIVES_BENEFICIARY = "relatives_beneficiary";
    private static final String KEY_CONSORT_ID_CARD = "consort_id_card";
    private static final String KEY_MARRIAGE_CERTIFICATE = "marriage_certificate";
    private static final String KEY_ORGANIZE = "organize";

    /**
     * Request codes passed to the picker, one per slot; onActivityResult turns each back into the
     * matching key and ImageView.
     */
    private static final int REQUEST_ID_CARD = 0;
    private static final int REQUEST_RELATIVES_ID_CARD = 1;
    private static final int REQUEST_RELATIVES_PAYEE = 2;
    private static final int REQUEST_RELATIVES_BENEFICIARY = 3;
    private static final int REQUEST_CONSORT_ID_CARD = 4;
    private static final int REQUEST_MARRIAGE_CERTIFICATE = 5;
    private static final int REQUEST_ORGANIZE = 6;

    /**
     * Sent as "projectid" with both the load and the submit request.
     */
    String projectId;
    /**
     * True for a new submission, which shows a dialog and starts with every panel collapsed; false
     * loads the stored record instead.
     */
    boolean isSend;
    /**
     * When false, the title changes and the submit button is hidden.
     */
    private boolean canEdit;

    @BindView(R.id.mFlProgress) FrameLayout mFlProgress;
    @BindView(R.id.mTvTitle) TextView mTvTitle;
    @BindView(R.id.tvLoveTip) TextView tvLoveTip;
    @BindView(R.id.tvLoveTipOne) TextView tvLoveTipOne;
    @BindView(R.id.tvLoveTipTwo) TextView tvLoveTipTwo;
    @BindView(R.id.edtName) EditText edtName;
    @BindView(R.id.edtIdCard) EditText edtIdCard;
    @BindView(R.id.ivIDCard) ImageView ivIDCard;
    @BindView(R.id.mRtvErrOne) RoundTextView mRtvErrOne;
    @BindView(R.id.rbSelf) RadioButton rbSelf;
    @BindView(R.id.edtPhone) EditText edtPhone;
    @BindView(R.id.rbRelatives) RadioButton rbRelatives;
    @BindView(R.id.llRelatives) LinearLayout llRelatives;
    @BindView(R.id.edtRelativesName) EditText edtRelativesName;
    @BindView(R.id.edtRelativesIDCard) EditText edtRelativesIDCard;
    @BindView(R.id.edtRelativesPhone) EditText edtRelativesPhone;
    @BindView(R.id.ivRelativesIDCard) ImageView ivRelativesIDCard;
    @BindView(R.id.mRtvErrTwo) RoundTextView mRtvErrTwo;
    @BindView(R.id.ivRelativesPayee) ImageView ivRelativesPayee;
    @BindView(R.id.ivRelativesBeneficiary) ImageView ivRelativesBeneficiary;
    @BindView(R.id.mRtvErrThree) RoundTextView mRtvErrThree;
    @BindView(R.id.rbConsort) RadioButton rbConsort;
    @BindView(R.id.llConsort) LinearLayout llConsort;
    @BindView(R.id.edtConsortName) EditText edtConsortName;
    @BindView(R.id.edtConsortIDCard) EditText edtConsortIDCard;
    @BindView(R.id.edtConsortPhone) EditText edtConsortPhone;
    @BindView(R.id.ivConsortIDCard) ImageView ivConsortIDCard;
    @BindView(R.id.mRtvErrFour) RoundTextView mRtvErrFour;
    @BindView(R.id.ivMarriageCertificate) ImageView ivMarriageCertificate;
    @BindView(R.id.mRtvErrFive) RoundTextView mRtvErrFive;

    @BindView(R.id.rbOrganize) RadioButton rbOrganize;
    @BindView(R.id.llOrganize) LinearLayout llOrganize;
    @BindView(R.id.mEdtOrganize) EditText mEdtOrganize;
    @BindView(R.id.mEdtOrganizePhone) EditText mEdtOrganizePhone;
    @BindView(R.id.mIvOrganize) ImageView mIvOrganize;

    @BindView(R.id.mGridView) AxcGridView mGridView;

    @BindView(R.id.mRtvNext) RoundTextView mRtvNext;

    //图片类型 key 对应的本地图片路径
    Map<String, String> imagePaths = new HashMap<>();

    /**
     * Target heights for expandView. A collapsed panel is GONE and reports no height, so these are
     * filled in advance by initViews or showRelationPanel.
     */
    private int selfHeight; //为自己
    private int relativesHeight; //儿女
    private int consortHeight; //夫妻
    private int organizeHeight; //组织

    /**
     * Set once the "manage" listener is registered, so onDestroy unregisters only in that case.
     */
    private boolean busRegistered;

    /**
     * Its path list holds the extra pictures: server addresses for stored ones, local paths for
     * newly picked ones.
     */
    PicGridAdapter picAdapter;

    /**
     * Pictures the server held when the record was loaded; collectRemovedPicIds compares it with
     * the grid's current paths. Stays null for a new submission.
     */
    List<Pic> picList;
    /**
     * Taken from the submit result and handed to SuccessTipActivity.
     */
    private SuccessTips.Tips tips;

    // 供本包回调类调用的桥接方法
    static void access$1100(AuthenticationActivity activity, RoundTextView view, String text) {
        // Each of these forwards its arguments unchanged to the private method it names.
        activity.showErrorText(view, text);
    }

    static void access$1200(AuthenticationActivity activity, String type) {
        activity.showRelationPanel(type);
    }

    static void access$1300(AuthenticationActivity activity, String url, ImageView view) {
        activity.loadImage(url, view);
    }

    static void access$1500(AuthenticationActivity activity, String text) {
        activity.showToast(text);
    }

    /**
     * Only TYPE_SELF opens this screen; any other helpType, null included, goes with the same
     * arguments to OtherAuthActivity.
     */
    public static void start(Context context, String projectId, boolean isSend, boolean canEdit, String helpType) {
        if (TextUtils.equals(helpType, TYPE_SELF)) {
            Intent intent = new Intent(context, AuthenticationActivity.class);
            intent.putExtra("projectid", projectId);
            intent.putExtra(KEY_IS_SEND, isSend);
            intent.putExtra(KEY_CAN_EDIT, canEdit);
            context.startActivity(intent);
        } else {
            OtherAuthActivity.start(context, projectId, isSend, canEdit, helpType);
        }
    }

    @Override protected int getLayoutId() {
        return 2130968694;
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        // Saved state wins over the intent so the values survive re-creation; both sources give
        // false for a missing flag.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectid");
            isSend = savedInstanceState.getBoolean(KEY_IS_SEND);
            canEdit = savedInstanceState.getBoolean(KEY_CAN_EDIT);
        } else {
            projectId = getIntent().getStringExtra("projectid");
            isSend = getIntent().getBooleanExtra(KEY_IS_SEND, false);
            canEdit = getIntent().getBooleanExtra(KEY_CAN_EDIT, false);
        }
        // initViews reads projectId and both flags, so it has to run after they are set.
        initViews();
    }

    @OnClick({
            R.id.ivIDCard,
            R.id.mRtvNext,
            R.id.ivRelativesIDCard,
            R.id.ivRelativesPayee,
            R.id.ivRelativesBeneficiary,
            R.id.ivConsortIDCard,
            R.id.ivMarriageCertificate,
            R.id.mIvOrganize
    }) public void onClick(View view) {
        // Certificate slots open the picker with their request code; the next button runs field
        // checks before anything is uploaded.
        switch (view.getId()) {
            case R.id.ivIDCard:
                pickImage(REQUEST_ID_CARD);
                break;
            case R.id.ivRelativesIDCard:
                pickImage(REQUEST_RELATIVES_ID_CARD);
                break;
            case R.id.ivRelativesPayee:
                pickImage(REQUEST_RELATIVES_PAYEE);
                break;
            case R.id.ivRelativesBeneficiary:
                pickImage(REQUEST_RELATIVES_BENEFICIARY);
                break;
            case R.id.ivConsortIDCard:
                pickImage(REQUEST_CONSORT_ID_CARD);
                break;
            case R.id.ivMarriageCertificate:
                pickImage(REQUEST_MARRIAGE_CERTIFICATE);
                break;
            case R.id.mIvOrganize:
                pickImage(REQUEST_ORGANIZE);
                break;
            case R.id.mRtvNext:
                // Checks stop at the first empty field and show a toast for it. Recipient name and
                // ID number are always required, the rest depends on the checked relation, and
                // with no relation checked the upload starts directly. Picked photos are not
                // checked here; attachImage later leaves out any slot without a file.
                if (TextUtils.isEmpty(edtName.getText())) {
                    showToast("请填写受助人姓名");
                } else if (TextUtils.isEmpty(edtIdCard.getText())) {
                    showToast("请填写身份证号码");
                } else if (rbSelf.isChecked() && TextUtils.isEmpty(edtPhone.getText())) {
                    showToast("请填写收款人联系电话");
                } else if (rbRelatives.isChecked()) {
                    validatePayee(edtRelativesName.getText(), edtRelativesIDCard.getText(), edtRelativesPhone.getText());
                } else if (rbConsort.isChecked()) {
                    validatePayee(edtConsortName.getText(), edtConsortIDCard.getText(), edtConsortPhone.getText());
                } else if (rbOrganize.isChecked()) {
                    if (TextUtils.isEmpty(mEdtOrganize.getText())) {
                        showToast("请填写组织名称");
                    } else if (TextUtils.isEmpty(mEdtOrganizePhone.getText())) {
                        showToast("请填写组织联系电话");
                    } else {
                        uploadImages();
                    }
                } else uploadImages();
                break;
        }
    }

    /**
     * Shared by the relatives and consort panels: name, ID number and phone must all be non-empty
     * before uploadImages runs.
     */
    private void validatePayee(Editable name, Editable idCard, Editable phone) {
        if (TextUtils.isEmpty(name)) {
            showToast("请填写收款人姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            showToast("请填写收款人身份证号码");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请填写收款人联系电话");
        } else uploadImages();
    }

    /**
     * Only local images, whose path does not start with "http", are compressed, one at a time on
     * an io thread, and each result goes to FileUtils.useCompressed on the main thread along with
     * imagePaths and the grid's paths. The streams read copies, so changes to those collections
     * while the chain runs do not change what is emitted. The progress layer shown at subscription
     * stays up until submitAuth's request ends; an error hides it and ends the chain, so
     * submitAuth runs only once every image has gone through.
     */
    private void uploadImages() {
        // 依次处理证件图片和其他图片，全部完成后提交认证信息
        Flowable.concat(Flowable.fromIterable(new ArrayList<>(imagePaths.values())), Flowable.fromIterable(new ArrayList<>(picAdapter.getPaths())))
                .filter(path -> !path.startsWith("http"))
                .map(path -> Pair.create(path, FileUtils.compressImage(path)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .subscribe(compressed -> FileUtils.useCompressed(compressed, imagePaths, picAdapter.getPaths()), throwable -> {
                    CommonUtils.hideLayout(mFlProgress).run();
                    ErrorHandler.handle(throwable, mApp);
                }, this::submitAuth);
    }

    /**
     * Builds the request from the checked relation alone: the common fields and the recipient's ID
     * photo always, then only that relation's fields and photos, so text left in other panels is
     * not sent.
     */
    final void submitAuth() {
        Map<String, String> params = new HashMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("member_code", mApp.memberCode);
        params.put("projectid", projectId);
        params.put("sz_name", getTrimmedText(edtName));
        params.put("sz_id", getTrimmedText(edtIdCard));

        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // "type" = "auth" is the only plain form part; every other text value travels in params.
        body.addFormDataPart("type", "auth");
        attachImage(body, "sz_pic", KEY_ID_CARD);

        if (rbSelf.isChecked()) {
            params.put("relationval", TYPE_SELF);
            params.put("sk_tel1", getTrimmedText(edtPhone));
        } else if (rbRelatives.isChecked()) {
            params.put("relationval", TYPE_RELATIVES);
            params.put("sk_name", getTrimmedText(edtRelativesName));
            params.put("sk_id", getTrimmedText(edtRelativesIDCard));
            params.put("sk_tel2", getTrimmedText(edtRelativesPhone));

            attachImage(body, "sk_pic", KEY_RELATIVES_ID_CARD);
            attachImage(body, "sk_hk_pic1", KEY_RELATIVES_PAYEE);
            attachImage(body, "sk_hk_pic2", KEY_RELATIVES_BENEFICIARY);
        } else if (rbConsort.isChecked()) {
            params.put("relationval", TYPE_CONSORT);
            params.put("sk_couple_name", getTrimmedText(edtConsortName));
            params.put("sk_couple_id", getTrimmedText(edtConsortIDCard));
            params.put("sk_couple_tel", getTrimmedText(edtConsortPhone));

            attachImage(body, "sk_couple_pic1", KEY_CONSORT_ID_CARD);
            attachImage(body, "sk_couple_pic2", KEY_MARRIAGE_CERTIFICATE);
        } else if (rbOrganize.isChecked()) {
            params.put("relationval", TYPE_ORGANIZE);
            params.put("org_name", getTrimmedText(mEdtOrganize));
            params.put("org_tel", getTrimmedText(mEdtOrganizePhone));
            attachImage(body, "org_pic", KEY_ORGANIZE);
        }

        // The key is added only when there is something to remove.
        String delPicIds = collectRemovedPicIds();
        if (!TextUtils.isEmpty(delPicIds)) params.put("del_picid", delPicIds);

        // Only grid entries that name an existing file become "other_files_preview[]" parts.
        if (picAdapter.getPaths().size() > 0) {
            for (String pic : picAdapter.getPaths()) {
                File img = new File(pic);
                if (img.exists()) {
                    body.addFormDataPart("other_files_preview[]", img.getName(),
                            RequestBody.create(MediaType.parse("image/jpg"), img));
                }
            }
        }

        // The request is disposed on DESTROY, and doFinally hides the progress layer after
        // success, server error or failure alike.
        mDataLayer.getApi().submitAuth(params, body.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(result -> {
                    // Error code 0 means accepted: local copies are deleted, the tips kept for
                    // onSubmitSuccess and the success screen opened. Any other code shows the
                    // server message and leaves the form as it is.
                    if (result.mErrorCode == 0) {
                        clearCachedImages();
                        tips = result.tips;
                        showToast("提交成功");
                        onSubmitSuccess();
                    } else {
                        CommonUtils.showServerError(result);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Adds a part only when the slot was picked and its path is an existing file; an empty slot or
     * missing file just leaves the part out.
     */
    private void attachImage(MultipartBody.Builder body, String key, String fileTag) {
        if (imagePaths.containsKey(fileTag)) {
            File file = new File(imagePaths.get(fileTag));
            if (file.exists())
                body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        }
    }

    /**
     * Returns the picids of stored pictures no longer in the grid, joined by "#", or an empty
     * string when either list is null. Example: stored A and B, current paths [A, L] with L local:
     * for A nothing is added, for B the remote path A is met and B is missing, so the result is
     * "idB#", with a trailing separator.
     */
    private String collectRemovedPicIds() {
        String delPicIds = "";
        if (picAdapter.getPaths() != null && picList != null) {
            StringBuilder ids = new StringBuilder();
            int remain = picAdapter.getPaths().size();
            int size = picList.size();
            int count = 0;
            if (remain > 0) {
                // For each stored picture, local paths are counted and skipped; at the first
                // remote path the picture is recorded if its address is missing from the current
                // paths, and its scan stops.
                for (int i = 0; i < size; i++) {
                    Pic pic = picList.get(i);
                    for (String path : picAdapter.getPaths()) {
                        if (!path.startsWith("http")) {
                            count++;
                            continue;
                        }
                        if (!picAdapter.getPaths().contains(pic.addr) && !TextUtils.equals(path, pic.addr)) {
                            ids.append(pic.picid).append("#");
                            break;
                        }
                    }
                }
            }

            // Every stored picture is listed when the grid is empty, or when no remote path was
            // met: then each of the size pictures counted all remain paths, so count = size ×
            // remain. Example: stored A, B and paths [L1]: count is 2, 2 / 2 = 1 = remain, giving
            // "idA#idB". count != 0 also means size > 0 before the division.
            if (remain == 0 || (count != 0 && count / size == remain)) {
                int newCount = picList.size();
                for (int i = 0; i < newCount; i++) {
                    ids.append(picList.get(i).picid);
                    if (i < newCount - 1) {
                        ids.append("#");
                    }
                }
            }

            if (!TextUtils.isEmpty(ids)) {
                delPicIds = ids.toString();
            }
        }
        return delPicIds;
    }

    /**
     * The listener is registered before SuccessTipActivity starts, so a "manage" event from then
     * on finishes this activity.
     */
    public void onSubmitSuccess() {
        registerBusListener();
        SuccessTipActivity.start(this, tips);
    }

    /**
     * busRegistered tells onDestroy that the "manage" registration needs undoing.
     */
    final void registerBusListener() {
        busRegistered = true;
        rxBus.register("manage", event -> finish());
    }

    @android.support.annotation.NonNull private String getTrimmedText(TextView edtName) {
        return edtName.getText().toString().trim();
    }

    /**
     * Called after a successful submit; deletes the files at every imagePaths value and every grid
     * path.
     */
    final void clearCachedImages() {
        for (String path : imagePaths.values()) {
            FileUtils.deleteFile(path);
        }
        FileUtils.deleteFiles(picAdapter.getPaths());
    }

    /**
     * The request code names the slot for onActivityResult, which uses only the first selected
     * path.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    private void showToast(String text) {
        AxcApplication.showToast(text);
    }

    /**
     * Each branch acts only while its panel is hidden, so a second tap on the open panel, or on
     * one still collapsing (it stays VISIBLE until the animation ends), changes nothing. The
     * tapped button is checked first, so the else-if chain finds the button checked before and
     * collapses its panel.
     */
    @OnClick({R.id.rbSelf, R.id.rbRelatives, R.id.rbConsort, R.id.rbOrganize}) public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rbSelf:
                if (edtPhone.getVisibility() != View.VISIBLE) {
                    rbSelf.setChecked(true);
                    if (rbRelatives.isChecked()) deselectRelatives();
                    else if (rbConsort.isChecked()) deselectConsort();
                    else if (rbOrganize.isChecked()) deselectOrganize();
                    expandView(edtPhone, selfHeight);
                }
                break;
            case R.id.rbRelatives:
                if (llRelatives.getVisibility() != View.VISIBLE) {
                    rbRelatives.setChecked(true);
                    if (rbSelf.isChecked()) deselectSelf();
                    else if (rbConsort.isChecked()) deselectConsort();
                    else if (rbOrganize.isChecked()) deselectOrganize();
                    expandView(llRelatives, relativesHeight);
                }
                break;
            case R.id.rbConsort:
                if (llConsort.getVisibility() != View.VISIBLE) {
                    rbConsort.setChecked(true);
                    if (rbSelf.isChecked()) deselectSelf();
                    else if (rbRelatives.isChecked()) deselectRelatives();
                    else if (rbOrganize.isChecked()) deselectOrganize();
                    expandView(llConsort, consortHeight);
                }
                break;

            case R.id.rbOrganize:
                if (llOrganize.getVisibility() != View.VISIBLE) {
                    rbOrganize.setChecked(true);
                    if (rbSelf.isChecked()) {
                        deselectSelf();
                    } else if (rbRelatives.isChecked()) {
                        deselectRelatives();
                    } else if (rbConsort.isChecked()) {
                        deselectConsort();
                    }
                    expandView(llOrganize, organizeHeight);
                }
                break;
        }
    }

    /** 为自己 */
    private void deselectSelf() {
        // Self has no photo slots, so only the button and phone field are reset.
        rbSelf.setChecked(false);
        collapseView(edtPhone);
    }

    /** 儿女 */
    private void deselectRelatives() {
        rbRelatives.setChecked(false);
        collapseView(llRelatives);
        // Photos picked for this panel are forgotten, so choosing it again starts from the default
        // images.
        clearRelativesImages();
    }

    /**
     * Each picked slot is removed from imagePaths and its ImageView reset to that slot's default
     * drawable; slots never picked are left alone, including images loaded from the server.
     */
    private void clearRelativesImages() {
        if (imagePaths.containsKey(KEY_RELATIVES_ID_CARD)) {
            imagePaths.remove(KEY_RELATIVES_ID_CARD);
            ivRelativesIDCard.setImageResource(2130903043);
        }
        if (imagePaths.containsKey(KEY_RELATIVES_PAYEE)) {
            imagePaths.remove(KEY_RELATIVES_PAYEE);
            ivRelativesPayee.setImageResource(2130903048);
        }
        if (imagePaths.containsKey(KEY_RELATIVES_BENEFICIARY)) {
            imagePaths.remove(KEY_RELATIVES_BENEFICIARY);
            ivRelativesBeneficiary.setImageResource(2130903042);
        }
    }

    /** 夫妻 */
    private void deselectConsort() {
        rbConsort.setChecked(false);
        collapseView(llConsort);
        clearConsortImages();
    }

    /**
     * Same rule for the consort's ID card and marriage certificate slots.
     */
    private void clearConsortImages() {
        if (imagePaths.containsKey(KEY_CONSORT_ID_CARD)) {
            imagePaths.remove(KEY_CONSORT_ID_CARD);
            ivConsortIDCard.setImageResource(2130903043);
        }
        if (imagePaths.containsKey(KEY_MARRIAGE_CERTIFICATE)) {
            imagePaths.remove(KEY_MARRIAGE_CERTIFICATE);
            ivMarriageCertificate.setImageResource(2130903045);
        }
    }

    private void deselectOrganize() {
        rbOrganize.setChecked(false);
        collapseView(llOrganize);
        clearOrganizeImage();
    }

    /**
     * Same rule for the organization slot.
     */
    private void clearOrganizeImage() {
        if (imagePaths.containsKey(KEY_ORGANIZE)) {
            imagePaths.remove(KEY_ORGANIZE);
            mIvOrganize.setImageResource(2130903047);
        }
    }

    /**
     * Animates the layout height from its current value to 0 over 600 ms, then sets GONE; the
     * height stays 0 until expandView animates it up from 0 again.
     */
    private void collapseView(final View v) {
        ValueAnimator animator = ValueAnimator.ofInt(v.getHeight(), 0);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                v.getLayoutParams().height = value;
                v.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * The view becomes visible at once and its layout height grows from 0 to height over 600 ms;
     * with a height of 0, e.g. before any measurement, the panel stays flat.
     */
    private void expandView(final View v, int height) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                v.getLayoutParams().height = value;
                v.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Request code 999 replaces the grid's whole path list with the returned selection; any other
     * code puts the first returned path into its slot, and an empty result changes nothing.
     * Results other than RESULT_OK are ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra("select_result");
            if (requestCode == 999) {
                picAdapter.getPaths().clear();
                picAdapter.getPaths().addAll(data.getStringArrayListExtra("select_result"));
                picAdapter.notifyDataSetChanged();
            } else {
                String path = null;
                if (results.size() > 0) path = results.get(0);
                if (!TextUtils.isEmpty(path)) {
                    switch (requestCode) {
                        case REQUEST_ID_CARD:
                            setPickedImage(path, KEY_ID_CARD, ivIDCard);
                            break;
                        case REQUEST_RELATIVES_ID_CARD:
                            setPickedImage(path, KEY_RELATIVES_ID_CARD, ivRelativesIDCard);
                            break;
                        case REQUEST_RELATIVES_PAYEE:
                            setPickedImage(path, KEY_RELATIVES_PAYEE, ivRelativesPayee);
                            break;
                        case REQUEST_RELATIVES_BENEFICIARY:
                            setPickedImage(path, KEY_RELATIVES_BENEFICIARY, ivRelativesBeneficiary);
                            break;
                        case REQUEST_CONSORT_ID_CARD:
                            setPickedImage(path, KEY_CONSORT_ID_CARD, ivConsortIDCard);
                            break;
                        case REQUEST_MARRIAGE_CERTIFICATE:
                            setPickedImage(path, KEY_MARRIAGE_CERTIFICATE, ivMarriageCertificate);
                            break;
                        case REQUEST_ORGANIZE:
                            setPickedImage(path, KEY_ORGANIZE, mIvOrganize);
                            break;
                    }
                }
            }
        }
    }

    private void setPickedImage(String path, String imagePathKey, ImageView target) {
        imagePaths.put(imagePathKey, path);
        Picasso.with(this)
                .load("file://" + path)
                .placeholder(2131492880)
                .error(2130837620)
                .resize(imageSize, imageSize)
                .centerCrop().into(target);
    }

    /**
     * Side in pixels of the square thumbnails: 88 dp converted for this display in initViews.
     */
    private int imageSize;

    private void initViews() {
        // A new submission opens AuthDialogFragment and briefly shows the phone field so its
        // laid-out height can be read.
        if (isSend) {
            new AuthDialogFragment().show(getFragmentManager(), AuthenticationActivity.class.getSimpleName());

            edtPhone.setVisibility(View.VISIBLE);
            // Runs once, since the listener removes itself; it records the field's height and the
            // other panels' measured heights, then hides the field so every panel starts
            // collapsed.
            edtPhone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    edtPhone.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    selfHeight = edtPhone.getHeight();
                    relativesHeight = CommonUtils.measureHeight(llRelatives);
                    consortHeight = CommonUtils.measureHeight(llConsort);
                    organizeHeight = CommonUtils.measureHeight(llOrganize);
                    edtPhone.setVisibility(View.GONE);
                }
            });
        } else {
            // The stored record arrives on the main thread only after initViews has returned, so
            // imageSize and picAdapter, assigned at the end of this method, are set by then.
            tvLoveTip.setVisibility(View.VISIBLE);
            loadAuthInfo();
        }

        if (canEdit) {
            mTvTitle.setText(getString(2131165230));
        } else {
            // Without edit rights the submit button is hidden and a second tip shown.
            mTvTitle.setText(getString(2131165546));
            tvLoveTipOne.setVisibility(View.VISIBLE);
            mRtvNext.setVisibility(View.GONE);
            showLoveTip(tvLoveTipOne);
        }
        showLoveTip(tvLoveTipTwo);

        // The two ints are the start and end of the range CommonUtils.setSpanStyle styles in each
        // label.
        styleRadioButton(rbSelf, 10, 19);
        styleRadioButton(rbRelatives, 11, 20);
        styleRadioButton(rbConsort, 3, 10);
        styleRadioButton(rbOrganize, 5, 14);

        imageSize = DisplayUtil.getInstance(this).dpToPx(88);
        picAdapter = new PicGridAdapter(this);
        mGridView.setAdapter(picAdapter);
    }

    /**
     * Sends the same identifying params as submitAuth; retries go through
     * CommonUtils.retryWithRefresh with this same map, and the progress layer covers the request.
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
                .subscribe(this::showAuthInfo, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Fills the form with what the server holds and opens the panel of the stored relation.
     */
    private void showAuthInfo(PayeeInfo info) {
        // A non-zero error code shows the server message and leaves the form empty.
        if (info.mErrorCode != 0) {
            CommonUtils.showServerError(info);
            return;
        }
        edtName.setText(info.szname);
        edtIdCard.setText(info.szid);
        loadImage(info.szpic, ivIDCard);
        showErrorText(mRtvErrOne, info.reason);
        // The buttons are set straight from the stored code rather than through OnClick, so no
        // picked photos are cleared; showRelationPanel then opens the matching panel.
        if (!TextUtils.isEmpty(info.relationval)) {
            rbSelf.setChecked(TYPE_SELF.equals(info.relationval));
            rbRelatives.setChecked(TYPE_RELATIVES.equals(info.relationval));
            rbConsort.setChecked(TYPE_CONSORT.equals(info.relationval));
            rbOrganize.setChecked(TYPE_ORGANIZE.equals(info.relationval));
            showRelationPanel(info.relationval);
        }
        // One stored payee name, ID and phone fill the self, relatives and consort fields alike;
        // only the shared ID photo is routed by relation, to the consort slot for TYPE_CONSORT and
        // to the relatives slot otherwise.
        edtPhone.setText(info.sktel);
        edtRelativesName.setText(info.skname);
        edtRelativesIDCard.setText(info.skid);
        edtRelativesPhone.setText(info.sktel);
        loadImage(info.idpic, TYPE_CONSORT.equals(info.relationval) ? ivConsortIDCard : ivRelativesIDCard);
        loadImage(info.hkpic1, ivRelativesPayee);
        loadImage(info.hkpic2, ivRelativesBeneficiary);
        edtConsortName.setText(info.skname);
        edtConsortIDCard.setText(info.skid);
        edtConsortPhone.setText(info.sktel);
        loadImage(info.marrypic, ivMarriageCertificate);
        mEdtOrganize.setText(info.orgname);
        mEdtOrganizePhone.setText(info.orgtel);
        loadImage(info.orgpic, mIvOrganize);
        // Stored pictures are kept in picList for collectRemovedPicIds and the grid is refilled
        // with their addresses; a null list leaves the grid empty.
        picList = info.Picarr;
        picAdapter.getPaths().clear();
        if (picList != null) {
            for (Pic pic : picList) {
                picAdapter.getPaths().add(pic.addr);
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * The panels' heights are measured, as a hidden panel reports no laid-out size. An unknown
     * type leaves all four panels hidden.
     */
    private void showRelationPanel(String type) {
        // Unlike initViews, the self height here comes from a dimension resource.
        selfHeight = getResources().getDimensionPixelSize(2131296371);
        relativesHeight = CommonUtils.measureHeight(llRelatives);
        consortHeight = CommonUtils.measureHeight(llConsort);
        organizeHeight = CommonUtils.measureHeight(llOrganize);

        // Every panel is hidden first, so at most the chosen one ends up open.
        edtPhone.setVisibility(View.GONE);
        llRelatives.setVisibility(View.GONE);
        llConsort.setVisibility(View.GONE);
        llOrganize.setVisibility(View.GONE);

        switch (type) {
            case TYPE_SELF:
                expandView(edtPhone, selfHeight);
                break;
            case TYPE_RELATIVES:
                expandView(llRelatives, relativesHeight);
                break;
            case TYPE_CONSORT:
                expandView(llConsort, consortHeight);
                break;
            case TYPE_ORGANIZE:
                expandView(llOrganize, organizeHeight);
                break;
        }
    }

    /**
     * Empty URLs are skipped so the slot keeps its default image.
     */
    private void loadImage(String url, ImageView target) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this)
                    .load(url)
                    .placeholder(2131492880)
                    .error(2130837620)
                    .resize(imageSize, imageSize)
                    .centerCrop().into(target);
        }
    }

    private void showErrorText(RoundTextView target, String errText) {
        // Shown only for a non-empty reason, formatted into a string resource; an empty one leaves
        // the view as it was.
        if (!TextUtils.isEmpty(errText)) {
            target.setVisibility(View.VISIBLE);
            target.setText(getString(2131165297, errText));
        }
    }

    private void showLoveTip(TextView target) {
        CommonUtils.setPrefixColor(target, "爱心提示：", Color.RED);
    }

    private void styleRadioButton(RadioButton rb, int start, int end) {
        CommonUtils.setSpanStyle(rb, 0.8f, ContextCompat.getColor(getApplicationContext(), 2131492902),
                start, end);
    }

    /**
     * Stores the three values onCreated reads back when the activity is re-created.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid", projectId);
        outState.putBoolean(KEY_IS_SEND, isSend);
        outState.putBoolean(KEY_CAN_EDIT, canEdit);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if onSubmitSuccess registered the listener.
        if (busRegistered) rxBus.unregister("manage");
    }
}
