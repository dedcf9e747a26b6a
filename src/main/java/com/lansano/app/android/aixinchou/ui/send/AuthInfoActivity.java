/*
 * Shows and edits one project's authentication details: a name, an ID number, one identity picture
 * (an ID card, or for a child a birth certificate or personal page), three proof pictures shown
 * one at a time in a single slot, and a grid of supplementary pictures. loadAuthInfo fetches the
 * saved state, fills the views and seeds uploadParams with the server's existing addresses. Each
 * picked image is compressed, shown and uploaded, and uploadImage writes the returned address back
 * into uploadParams. submitAuthInfo sends the text fields plus whatever uploadParams holds. The
 * screen is editable only when the server reports submit status 1, and the "delete_image" bus
 * handler registered in onCreated keeps the supplementary list in step with the grid.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.AuthInfo;
import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.model.RxBusEvent;
import com.lansano.app.android.aixinchou.model.UploadImage;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.LayoutUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.lansano.app.android.aixinchou.util.FileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.view.AxcFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.PreviewActivity;

public class AuthInfoActivity extends BaseActivity {

    // 身份证件类型：0为身份证，1为出生证，2为个人页
    private static final String PIC_TYPE_ID_CARD = "0";
    /**
     * These same strings are stored in picType, compared against childPicType and sent as
     * sj_pic_type on submit.
     */
    private static final String PIC_TYPE_BIRTH_CERTIFICATE = "1";
    private static final String PIC_TYPE_PERSONAL_PAGE = "2";

    /**
     * The extra keys "projectcode" and "is_send" must match those read in onCreated and written in
     * onSaveInstanceState.
     */
    public static void start(Context context, String projectCode, boolean isUserSend) {
        Intent starter = new Intent(context, AuthInfoActivity.class);
        starter.putExtra("projectcode", projectCode);
        starter.putExtra("is_send", isUserSend);

        context.startActivity(starter);
    }

    /**
     * onActivityResult routes on these codes: the first two come back from openImageGrid, and the
     * third from the OCR camera started by the camera button.
     */
    private static final int REQUEST_IMAGE_IDCARD = 0;
    private static final int REQUEST_IMAGE_PROVE = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Picks which of zhengmingPic1..3 the single proof slot shows: 0 maps to pic1, remark1 and
     * mRbProve; 1 to pic2, remark2 and mRbRecord; 2 to pic3, remark3 and mRbBrief.
     */
    private static final int PROVE_INDEX_ZHENGMING = 0;
    private static final int PROVE_INDEX_BINGLI = 1;
    private static final int PROVE_INDEX_XIAOJIE = 2;

    /**
     * Progress overlay shown on subscribe and hidden in doFinally by both the load and the save
     * requests.
     */
    @BindView(R.id.axc_fl_progress)
    AxcFrameLayout mFlProgress;
    @BindView(R.id.send_auth_info_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.send_auth_info_tv_title)
    TextView mTvTitle;
    @BindView(R.id.send_auth_info_tv_info_error)
    TextView mTvInfoError;
    @BindView(R.id.send_auth_info_tv_id_photo)
    TextView mTvIdPhoto;
    @BindView(R.id.send_auth_info_tv_id_card_hint)
    TextView mTvIdCardHint;
    @BindView(R.id.send_auth_info_ib_camera)
    ImageButton mIbCamera;
    @BindView(R.id.send_auth_info_edt_name)
    EditText mEdtName;
    /**
     * Receives focus in clearEditFocus so that neither edit field keeps it.
     */
    @BindView(R.id.send_auth_info_constraint)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.send_auth_info_edt_id_card)
    EditText mEdtIdCard;
    @BindView(R.id.send_auth_info_iv_id_card)
    ImageView mIvIdCard;
    @BindView(R.id.send_auth_info_ib_add_id_card)
    ImageButton mIbAddIdCard;
    @BindView(R.id.send_auth_info_iv_child)
    ImageView mIvChild;
    @BindView(R.id.send_auth_info_ib_add_child)
    ImageButton mIbAddChild;
    @BindView(R.id.send_auth_info_rb_personal_page)
    RadioButton mRbPersonalPage;
    @BindView(R.id.send_auth_info_rb_birth_certificate)
    RadioButton mRbBirthCertificate;

    @BindView(R.id.send_auth_info_tv_prove_error)
    TextView mTvProveError;
    @BindView(R.id.send_auth_info_tv_prove_data)
    TextView mTvProveData;
    @BindView(R.id.send_auth_info_iv_prove)
    ImageView mIvProve;
    @BindView(R.id.send_auth_info_ib_add_prove)
    ImageButton mIbAddProve;
    @BindView(R.id.send_auth_info_iv_prove_hint)
    ImageView mIvProveHint;
    @BindView(R.id.send_auth_info_tv_prove_hint)
    TextView mTvProveHint;
    @BindView(R.id.send_auth_info_tv_prove_exp)
    TextView mBtnProveExp;
    @BindView(R.id.send_auth_info_iv_prove_exp)
    ImageView mIvProveExp;
    @BindView(R.id.send_auth_info_rb_prove)
    RadioButton mRbProve;
    @BindView(R.id.send_auth_info_rb_brief)
    RadioButton mRbBrief;
    @BindView(R.id.send_auth_info_rb_record)
    RadioButton mRbRecord;
    @BindView(R.id.send_auth_info_tv_child_exp)
    TextView mBtnChildExp;
    @BindView(R.id.send_auth_info_iv_child_exp)
    ImageView mIvChildExp;

    @BindView(R.id.send_auth_info_tv_diagnosis_data)
    TextView mTvDiagnosisData;
    /**
     * Supplementary picture grid with two columns, wrapped by a drag-drop manager in loadAuthInfo.
     */
    @BindView(R.id.send_auth_info_rv_pic)
    RecyclerView mRecyclerView;
    /**
     * Toggles isChild and swaps which of the two identity sections is visible.
     */
    @BindView(R.id.send_auth_info_btn_switch)
    Button mBtnSwitch;
    @BindView(R.id.send_auth_info_tv_save)
    TextView mTvSave;
    @BindView(R.id.send_auth_info_tv_supplement)
    TextView mTvSupplement;
    /**
     * Exactly one of this section and mConstraintChild is visible, following isChild.
     */
    @BindView(R.id.send_auth_info_constraint_id_card)
    ConstraintLayout mConstraintIdCard;
    @BindView(R.id.send_auth_info_constraint_child)
    ConstraintLayout mConstraintChild;

    /**
     * Read from the saved-state bundle or the starting intent in onCreated, and sent with both the
     * load and the save request.
     */
    private String projectCode;
    private boolean isSend;
    /**
     * Starts false and becomes true only when the loaded submit status is 1; it gates pickers,
     * delete buttons, focus clearing on touch and adapter editing.
     */
    private boolean editable;
    /**
     * True when the identity section shows a child document; loadAuthInfo derives it from picType,
     * and the switch button toggles it.
     */
    private boolean isChild;
    /**
     * Side length in pixels for the four square image views and the Glide override size: half the
     * screen width minus 6 dp. For example, if dpToPx(6) returns 18 on a 1080-pixel-wide screen,
     * the result is 540 − 18 = 522.
     */
    private int imageSize;
    private DisplayUtil display;

    /**
     * Defaults to 0, so the first proof picture is the current one until selectProvePic changes
     * it.
     */
    private int provePicIndex;
    /**
     * Type of the picture held in idCardPic. The server sets it on load, a successful sj_pic_iden
     * upload sets it, and deleting clears it to "". Submit sends it only when non-empty.
     */
    private String picType;
    /**
     * Child document currently selected; defaults to birth certificate until a radio button or the
     * loaded type says otherwise.
     */
    private String childPicType = PIC_TYPE_BIRTH_CERTIFICATE;
    /**
     * Either the server address loaded in loadAuthInfo or, after picking, the local path of the
     * compressed file.
     */
    private String idCardPic;
    /**
     * Assigned from the server response in loadAuthInfo; each addr later holds either the server
     * address or a local compressed path set by handlePickedImages.
     */
    private Pic zhengmingPic1;
    private Pic zhengmingPic2;
    private Pic zhengmingPic3;
    /**
     * Shown as the hint text by selectProvePic when the matching index is selected.
     */
    private String zhengmingRemark1; // 证明文件说明
    private String zhengmingRemark2; // 病例资料说明
    private String zhengmingRemark3; // 出院小结说明

    /**
     * Values sent on submit, by key: sj_pic_iden holds a plain address, zhengming_pic1..3 each
     * hold a JSON Pic with addr and addr_thumb, and other_pics holds a JSON array of Pic. A
     * missing key means that field is left out of the request.
     */
    private final Map<String, String> uploadParams = new HashMap<>();
    /**
     * The stored address of each supplementary picture uploaded from this screen, by its local path.
     */
    private final Map<String, String> uploadedAddresses = new HashMap<>();

    /**
     * Created only in loadAuthInfo. Its image list holds one ImageItem per supplementary picture,
     * followed by an empty ImageItem that acts as the add slot while editable.
     */
    private AuthPicAdapter picAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // On recreation the bundle written in onSaveInstanceState takes precedence over the
        // original intent extras.
        if (savedInstanceState != null) {
            projectCode = savedInstanceState.getString("projectcode");
            isSend = savedInstanceState.getBoolean("is_send");
        } else {
            Intent intent = getIntent();
            projectCode = getIntent().getStringExtra("projectcode");
            isSend = intent.getBooleanExtra("is_send", false);
        }

        // imageSize must be computed before setImageSizes and before any Glide load, because both
        // read it.
        display = DisplayUtil.getInstance(mApp);
        imageSize = display.getScreenWidth() / 2 - display.dpToPx(6);
        setImageSizes(mIvChild, mIvChildExp, mIvProve, mIvProveExp);

        // The request is asynchronous, so the proof Pic fields and picAdapter stay null until a
        // successful response arrives.
        loadAuthInfo();

        CommonUtils.setIdCardKeyListener(mEdtIdCard);

        // 处理照片删除事件，将被删除照片从params中删除
        rxBus.register("delete_image", aObject -> {
            // With no other_pics key there is nothing to remove, so the event is ignored.
            if (uploadParams.containsKey("other_pics")) {
                String deleteImagePath = ((RxBusEvent) aObject).rxBusMsg;
                // The event carries the grid item's path. For a picture picked here that is a
                // local path, mapped to its server address through uploadedAddresses. For a
                // server-loaded picture the path is already the address, so the default keeps it:
                // a local path uploaded as address A is translated to A before matching.
                deleteImagePath = uploadedAddresses.getOrDefault(deleteImagePath, deleteImagePath);
                String result = uploadParams.get("other_pics");
                // Parses the JSON list, removes every entry whose addr equals the target
                // (duplicates included), then writes the list back as JSON.
                List<Pic> pics = new Gson().fromJson(result, new TypeToken<ArrayList<Pic>>() {
                }.getType());
                Iterator<Pic> iterator = pics.iterator();
                while (iterator.hasNext()) {
                    Pic pic = iterator.next();
                    if (TextUtils.equals(pic.addr, deleteImagePath)) {
                        iterator.remove();
                    }
                }
                uploadParams.put("other_pics", new Gson().toJson(pics));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_auth_info;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only while editable and something has focus. A press that lands outside both edit
        // fields clears the focused one and hides the keyboard, and the event still goes on to
        // super so the tapped view handles it normally.
        if (this.getCurrentFocus() != null && editable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (IllAuthActivity.isTouchOutsideView(mEdtName, ev)
                        && IllAuthActivity.isTouchOutsideView(mEdtIdCard, ev)) {
                    if (mEdtName.isFocused()) {
                        clearEditFocus(mEdtName);
                    } else if (mEdtIdCard.isFocused()) {
                        clearEditFocus(mEdtIdCard);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard for the field, then moves focus to the outer layout; without that,
     * Android would hand focus to the next focusable view, which could be the other edit field.
     */
    private void clearEditFocus(EditText editText) {
        editText.clearFocus();
        CommonUtils.hideSoftInput(mApp, editText);
        mConstraintLayout.requestFocus();
    }

    /**
     * Writes width and height straight into the existing layout params; this runs from onCreated
     * before the first layout pass, so no requestLayout is issued.
     */
    private void setImageSizes(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.getLayoutParams().width = imageSize;
            imageView.getLayoutParams().height = imageSize;
        }
    }

    @OnClick({R.id.send_auth_info_btn_switch, R.id.send_auth_info_iv_id_card,
            R.id.send_auth_info_ib_add_id_card, R.id.send_auth_info_iv_child,
            R.id.send_auth_info_ib_add_child, R.id.send_auth_info_ib_camera,
            R.id.send_auth_info_ib_add_prove, R.id.send_auth_info_iv_prove,
            R.id.send_auth_info_tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // When mApp.ocrReady is false the tap does nothing. The output path given to the
            // camera is read back from getOcrFile in onActivityResult.
            case R.id.send_auth_info_ib_camera:
                if (mApp.ocrReady) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            CommonUtils.getOcrFile(mApp).getAbsolutePath());
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
                break;
            case R.id.send_auth_info_iv_id_card:
            case R.id.send_auth_info_ib_add_id_card:
            case R.id.send_auth_info_iv_child:
            case R.id.send_auth_info_ib_add_child:
                // The child section targets the currently selected child type; the adult section
                // always targets "0".
                String targetPicType;
                if (isChild) {
                    targetPicType = childPicType;
                } else {
                    targetPicType = PIC_TYPE_ID_CARD;
                }
                // 存在同类型的图片
                if (TextUtils.equals(picType, targetPicType) && !TextUtils.isEmpty(idCardPic)) {
                    // A stored picture counts only when its type equals the target. For example,
                    // with picType "1" stored and personal page selected, a tap falls through to
                    // the picker even though idCardPic is non-empty. Tapping the image previews
                    // the picture; tapping the button deletes it.
                    if (view.getId() == R.id.send_auth_info_iv_id_card
                            || view.getId() == R.id.send_auth_info_iv_child) {
                        PreviewActivity.start(this, new ArrayList<>(java.util.Collections.singletonList(idCardPic)), 0);
                    } else {
                        CommonUtils.deleteLocalFile(idCardPic);
                        // Clearing both fields and the param means submitAuthInfo then sends
                        // neither sj_pic_type nor sj_pic_iden.
                        idCardPic = "";
                        picType = "";
                        if (uploadParams.containsKey("sj_pic_iden")) {
                            uploadParams.remove("sj_pic_iden");
                        }
                        if (isChild) {
                            resetPicView(mIvChild, mIbAddChild);
                        } else {
                            resetIdCardView();
                        }
                    }
                } else {
                    // In read-only mode, tapping an empty slot does nothing.
                    if (editable) {
                        openImageGrid(REQUEST_IMAGE_IDCARD);
                    }
                }
                break;
            case R.id.send_auth_info_ib_add_prove:
            case R.id.send_auth_info_iv_prove:
                // Takes the address of whichever proof picture the current index selects.
                String provePic = null;
                if (provePicIndex == PROVE_INDEX_ZHENGMING) {
                    provePic = zhengmingPic1.addr;
                } else if (provePicIndex == PROVE_INDEX_BINGLI) {
                    provePic = zhengmingPic2.addr;
                } else if (provePicIndex == PROVE_INDEX_XIAOJIE) {
                    provePic = zhengmingPic3.addr;
                }

                if (TextUtils.isEmpty(provePic)) {
                    if (editable) {
                        openImageGrid(REQUEST_IMAGE_PROVE);
                    }
                } else {
                    if (view.getId() == R.id.send_auth_info_iv_prove) {
                        PreviewActivity.start(this, new ArrayList<>(java.util.Collections.singletonList(provePic)), 0);
                    } else {
                        // Deleting clears only the current picture's addr and its param key; the
                        // other two proof pictures keep theirs.
                        String imageTag = null;
                        if (provePicIndex == PROVE_INDEX_ZHENGMING) {
                            imageTag = "zhengming_pic1";
                            zhengmingPic1.addr = "";
                        } else if (provePicIndex == PROVE_INDEX_BINGLI) {
                            imageTag = "zhengming_pic2";
                            zhengmingPic2.addr = "";
                        } else if (provePicIndex == PROVE_INDEX_XIAOJIE) {
                            imageTag = "zhengming_pic3";
                            zhengmingPic3.addr = "";
                        }
                        if (!TextUtils.isEmpty(imageTag) && uploadParams.containsKey(imageTag)) {
                            uploadParams.remove(imageTag);
                        }
                        resetPicView(mIvProve, mIbAddProve);
                    }
                }
                break;
            case R.id.send_auth_info_btn_switch:
                // Only the label and the section visibility change here. picType and idCardPic
                // stay as they were until an upload of the other kind replaces them in
                // uploadImage.
                isChild = !isChild;
                String enter;
                if (isChild) {
                    enter = "患者有身份证点这里";
                } else {
                    enter = getString(R.string.patient_is_child);
                }
                mBtnSwitch.setText(enter);
                LayoutUtils.setVisible(this, mConstraintIdCard, !isChild);
                LayoutUtils.setVisible(this, mConstraintChild, isChild);
                break;
            case R.id.send_auth_info_tv_save:
                submitAuthInfo();
                break;
        }
    }

    /**
     * Single-selection mode. The result returns with ImagePicker.RESULT_CODE_ITEMS and the given
     * request code.
     */
    private void openImageGrid(int requestCode) {
        ImagePicker.getInstance().setMultiMode(false);
        Intent imageGrid = new Intent(this, ImageGridActivity.class);
        startActivityForResult(imageGrid, requestCode);
    }

    /**
     * bindUntilEvent(DESTROY) disposes the request if the activity is destroyed first. The
     * progress overlay is hidden in doFinally on both success and error.
     */
    private void loadAuthInfo() {
        Map<String, String> params = new android.support.v4.util.ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);

        mDataLayer.getApi().getAuthInfo(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(authInfo -> {
                    if (authInfo.mErrorCode == 0) {

                        // editable is only ever set to true here, never reset, so it stays as it
                        // starts (false) unless the status is exactly 1.
                        if (authInfo.mData.mSubmitStatus == 1) {
                            editable = true;
                        }
                        // Read-only mode disables both fields and hides every add or delete
                        // button; the save button is made visible only in the editable branch.
                        if (!editable) {
                            mEdtName.setEnabled(false);
                            mIbCamera.setVisibility(View.GONE);
                            mEdtIdCard.setEnabled(false);
                            mIbAddIdCard.setVisibility(View.GONE);
                            mIbAddChild.setVisibility(View.GONE);
                            mIbAddProve.setVisibility(View.GONE);
                        } else {
                            mTvSave.setVisibility(View.VISIBLE);
                        }
                        // The scroll view is revealed only after a successful response.
                        mScrollView.setVisibility(View.VISIBLE);

                        AuthInfo.Data.AdditionInfo additionInfo = authInfo.mData.mAdditionInfo;
                        mTvIdPhoto.setText(authInfo.mData.mIdenPicRemark.mTitle);

                        AuthInfo.Data.RefuseInfo refuseInfo = authInfo.mData.mRefuseInfo;
                        // Basic-info and identity-picture refusal reasons share one bullet list;
                        // when both are empty the view is hidden.
                        showErrorList(mTvInfoError, refuseInfo.mSjBasicReason,
                                refuseInfo.mSjPicIdenReason);

                        mTvIdCardHint.setText(authInfo.mData.mIdenPicRemark.mContent);

                        mEdtName.setText(additionInfo.mSjUsername);
                        // Places the cursor after the loaded name.
                        mEdtName.setSelection(additionInfo.mSjUsername.length());

                        mEdtIdCard.setText(additionInfo.mSjIdnum);

                        picType = additionInfo.mSjPicType;
                        idCardPic = additionInfo.mSjPicIden;
                        // Empty or "0" means the adult ID card section; any other type means the
                        // child section. For example, "2" opens the child section with personal
                        // page selected, while "1" keeps the default birth-certificate selection.
                        isChild = !(TextUtils.isEmpty(picType) || TextUtils.equals(PIC_TYPE_ID_CARD,
                                picType));
                        if (isChild) {
                            mConstraintIdCard.setVisibility(View.GONE);
                            mConstraintChild.setVisibility(View.VISIBLE);
                            // Only the personal page needs an explicit selection, since
                            // childPicType already defaults to birth certificate.
                            if (TextUtils.equals(picType, PIC_TYPE_PERSONAL_PAGE)) {
                                selectChildType(PIC_TYPE_PERSONAL_PAGE);
                            }
                            if (!TextUtils.isEmpty(idCardPic)) {
                                // An existing picture gets its delete button, is loaded from its
                                // address, and seeds sj_pic_iden so that an unchanged picture is
                                // sent back on submit.
                                updateDeleteButton(mIvChild, mIbAddChild);
                                loadRemotePic(idCardPic, mIvChild);
                                uploadParams.put("sj_pic_iden", idCardPic);
                            }
                        } else {
                            if (!TextUtils.isEmpty(idCardPic)) {
                                // A null target gives the ID card delete style, which adjusts a
                                // margin instead of rebuilding constraints.
                                updateDeleteButton(null, mIbAddIdCard);
                                loadRemotePic(idCardPic, mIvIdCard);
                                uploadParams.put("sj_pic_iden", idCardPic);
                            }
                        }

                        mTvProveData.setText(authInfo.mData.mZhengmingRemark.mTitle);
                        showErrorList(mTvProveError, refuseInfo.mSjPicZhengmingReason);
                        mTvDiagnosisData.setText(authInfo.mData.mZhengmingRemark.mContent);

                        // Existing proof addresses are seeded into uploadParams so that unchanged
                        // pictures are resubmitted as they are.
                        zhengmingPic1 = authInfo.mData.mZhengmingPic1;
                        putPicParam("zhengming_pic1", zhengmingPic1);
                        zhengmingPic2 = authInfo.mData.mZhengmingPic2;
                        putPicParam("zhengming_pic2", zhengmingPic2);
                        zhengmingPic3 = authInfo.mData.mZhengmingPic3;
                        putPicParam("zhengming_pic3", zhengmingPic3);
                        zhengmingRemark1 = authInfo.mData.mZhengmingRemark1.mContent;
                        zhengmingRemark2 = authInfo.mData.mZhengmingRemark2.mContent;
                        zhengmingRemark3 = authInfo.mData.mZhengmingRemark3.mContent;

                        // 证明文件默认显示第一张已有的
                        if (!TextUtils.isEmpty(zhengmingPic1.picid)) {
                            // The check uses picid rather than addr, and the first of the three
                            // with one wins.
                            selectProvePic(PROVE_INDEX_ZHENGMING);
                        } else if (!TextUtils.isEmpty(zhengmingPic2.picid)) {
                            selectProvePic(PROVE_INDEX_BINGLI);
                        } else if (!TextUtils.isEmpty(zhengmingPic3.picid)) {
                            selectProvePic(PROVE_INDEX_XIAOJIE);
                        } else {
                            // With no proof picture, the first hint and example image are shown
                            // while provePicIndex stays 0.
                            mTvProveHint.setText(zhengmingRemark1);
                            loadResourceImage(R.mipmap.zhengming, mIvProveExp);
                        }

                        mRbProve.setText(authInfo.mData.mZhengmingRemark1.mTitle);
                        mRbRecord.setText(authInfo.mData.mZhengmingRemark2.mTitle);
                        mRbBrief.setText(authInfo.mData.mZhengmingRemark3.mTitle);

                        mTvSupplement.setText(authInfo.mData.mOtherPicRemark.mTitle);
                        picAdapter = new AuthPicAdapter(rxBus);
                        picAdapter.setEditable(editable);
                        List<Pic> dataList = authInfo.mData.mOtherPics;
                        if (dataList.size() > 0) {
                            // The param is seeded with the server's whole list as JSON. Each
                            // picture becomes a grid item whose name is the picid and whose path
                            // is the address, which is why delete events for these items match
                            // without translation.
                            uploadParams.put("other_pics", new Gson().toJson(dataList));
                            for (Pic pic : dataList) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.name = pic.picid;
                                imageItem.path = pic.addr;
                                picAdapter.getImages().add(imageItem);
                            }
                        }
                        int size = picAdapter.getImages().size();
                        // The size is taken before the add slot is appended, so up to 5 existing
                        // pictures get an add slot; with 6, for example, no slot is added.
                        if (editable && size < 6) {
                            picAdapter.getImages().add(new ImageItem());
                        }
                        // In read-only mode with no supplementary pictures, the section title is
                        // hidden.
                        if (!editable && size == 0) {
                            mTvSupplement.setVisibility(View.GONE);
                        }

                        // Two columns. Long-press and move initiation are off, so dragging starts
                        // only if the adapter triggers it. The wrapped adapter must be set before
                        // attachRecyclerView, and nested scrolling is off so the grid scrolls with
                        // the outer ScrollView.
                        GridLayoutManager manager = new GridLayoutManager(this, 2,
                                GridLayoutManager.VERTICAL, false);
                        RecyclerViewDragDropManager itemManager = new RecyclerViewDragDropManager();
                        itemManager.setInitiateOnLongPress(false);
                        itemManager.setInitiateOnMove(false);
                        RecyclerView.Adapter adapter = itemManager.createWrappedAdapter(picAdapter);
                        mRecyclerView.setLayoutManager(manager);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mRecyclerView.setAdapter(adapter);
                        itemManager.setDraggingItemScale(2.0f);
                        itemManager.attachRecyclerView(mRecyclerView);
                    } else {
                        CommonUtils.showServerError(authInfo);
                    }
                }, e -> {
                    ErrorHandler.handle(e, mApp);
                });
    }

    /**
     * Copies only addr and addr_thumb into a fresh Pic, so picid and any other fields stay out of
     * the JSON. An empty addr leaves the key unset.
     */
    private void putPicParam(String paramName, Pic pic) {
        if (!TextUtils.isEmpty(pic.addr)) {
            Pic addPic = new Pic();
            addPic.addr = pic.addr;
            addPic.addr_thumb = pic.addr_thumb;
            uploadParams.put(paramName, new Gson().toJson(addPic));
        }
    }

    /**
     * Skips empty messages and puts a newline before an item only when something has already been
     * appended. For example, ("", "A", "B") gives "• A\n• B". If every message is empty, the view
     * is hidden.
     */
    public static void showErrorList(TextView textView, String... messages) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.length; i++) {
            String string = messages[i];
            if (!TextUtils.isEmpty(string)) {
                if (i > 0) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append("\n");
                    }
                }
                sb.append("• ");
                sb.append(string);
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(sb);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a null intent (for example, when the picker returns nothing) no branch runs.
        if (data != null) {
            // 1004: 图片选择器返回结果
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ImageView imageView = null;
                // The delete button is placed before the compressed image is ready;
                // handlePickedImages loads the picture later.
                if (requestCode == REQUEST_IMAGE_IDCARD) {
                    if (isChild) {
                        imageView = mIvChild;
                        updateDeleteButton(mIvChild, mIbAddChild);
                    } else {
                        imageView = mIvIdCard;
                        updateDeleteButton(null, mIbAddIdCard);
                    }
                    handlePickedImages(list, requestCode, imageView);
                } else if (requestCode == REQUEST_IMAGE_PROVE) {
                    imageView = mIvProve;
                    updateDeleteButton(imageView, mIbAddProve);
                    handlePickedImages(list, requestCode, imageView);
                } else if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
                    if (list != null) {
                        // Drops the last element, the trailing add slot, so new pictures append
                        // after the real ones; the completion handler re-adds the slot.
                        if (picAdapter.getImages().size() > 0) {
                            picAdapter.getImages().remove(picAdapter.getImages().size() - 1);
                        }
                        // Each item with a path is compressed on an io thread, and its path is
                        // replaced with the compressed one. Back on the main thread it is uploaded
                        // under other_pics and added to the grid.
                        Flowable.fromIterable(list).filter(imageItem ->
                                imageItem != null && !TextUtils.isEmpty(imageItem.path))
                                .subscribeOn(Schedulers.io())
                                .doOnNext(imageItem -> imageItem.path = FileUtils.compressImage(imageItem.path))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(imageItem -> {
                                    String fileName = imageItem.path;
                                    // An empty compression result skips both the upload and the
                                    // grid entry.
                                    if (!TextUtils.isEmpty(fileName)) {
                                        uploadImage("other_pics", fileName);
                                        imageItem.path = fileName;
                                        picAdapter.getImages().add(imageItem);
                                        runOnUiThread(() -> picAdapter.notifyDataSetChanged());
                                    }
                                }, e -> {
                                }, () -> {
                                    // Re-adds the add slot when the list holds fewer than 7 items.
                                    if (picAdapter.getImages().size() < 7) {
                                        picAdapter.getImages().add(new ImageItem());
                                        runOnUiThread(() -> picAdapter.notifyDataSetChanged());
                                    }
                                });
                    }
                }
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                // 1005/1003: 从图片预览返回
                if (requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                    // 从预览进入不允许修改
                    if (editable) {
                        // The preview returns its edited list. The grid is replaced only when the
                        // count differs, and the add slot is appended again afterward.
                        ArrayList<ImageItem> list = (ArrayList<ImageItem>) data
                                .getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                        if (list != null) {
                            if (picAdapter.getImages().size() != list.size()) {
                                picAdapter.getImages().clear();
                                picAdapter.getImages().addAll(list);
                            }
                            if (picAdapter.getImages().size() < 7) {
                                picAdapter.getImages().add(new ImageItem());
                            }
                            picAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                // Reads the same file path that onClick gave the camera as its output.
                recognizeIdCard(CommonUtils.getOcrFile(mApp).getAbsolutePath());
            }
        }
    }

    /**
     * Recognizes the front side of the card. On success, name and ID number replace the field
     * contents; on error only a toast appears and the fields are left unchanged.
     */
    private void recognizeIdCard(String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide("front");
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    fillIdCardFields(result);
                }
            }

            public void fillIdCardFields(IDCardResult result) {
                mEdtName.setText(result.getName().getWords());
                mEdtIdCard.setText(result.getIdNumber().getWords());
            }

            @Override
            public void onError(OCRError error) {
                AxcApplication.showToast("未识别出身份证号");
            }
        });
    }

    /**
     * Does nothing in read-only mode. With an image view, the button shows the delete icon and
     * moves to that image's top corner. With null (the adult ID card), it gets the ID card delete
     * icon and a 20 dp bottom margin, which resetIdCardView sets back to 10 dp.
     */
    private void updateDeleteButton(ImageView targetView, ImageButton button) {
        if (editable) {
            if (targetView != null) {
                button.setImageResource(R.mipmap.ic_delete);
                alignButtonToImage(button, targetView.getId());
            } else {
                button.setImageResource(R.mipmap.ic_delete_id_card);
                ConstraintLayout.LayoutParams addIdCardParams = (ConstraintLayout.LayoutParams)
                        button.getLayoutParams();
                addIdCardParams.bottomMargin = display.dpToPx(20);
                button.setLayoutParams(addIdCardParams);
            }
        }
    }

    /**
     * Clones the parent's current constraints, clears every constraint on the button, then pins
     * its top and end/right to the image with a 20 dp margin. The parent must be a
     * ConstraintLayout, or the cast fails.
     */
    private void alignButtonToImage(ImageButton button, int imageViewId) {
        ConstraintLayout constraintLayout = (ConstraintLayout) button.getParent();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        int buttonId = button.getId();
        constraintSet.clear(buttonId);
        int padding = display.dpToPx(20);
        constraintSet.connect(buttonId, ConstraintSet.TOP, imageViewId, ConstraintSet.TOP, padding);
        constraintSet.connect(buttonId, ConstraintSet.END, imageViewId, ConstraintSet.END, padding);
        constraintSet.connect(buttonId, ConstraintSet.RIGHT, imageViewId, ConstraintSet.RIGHT, padding);
        constraintSet.constrainWidth(buttonId, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(buttonId, ConstraintSet.WRAP_CONTENT);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Chooses the placeholder background by view. The proof slot follows provePicIndex, the child
     * slot follows childPicType, and any other view keeps the medical-certificate default. The
     * image drawable is cleared so the background shows through.
     */
    private void resetPicView(ImageView imageView, ImageButton button) {
        int resId = R.mipmap.ic_medical_certificate;
        if (imageView == mIvProve) {
            if (provePicIndex == PROVE_INDEX_BINGLI) {
                resId = R.mipmap.ic_hospital_page;
            } else if (provePicIndex == PROVE_INDEX_XIAOJIE) {
                resId = R.mipmap.ic_discharge_abstract;
            }
        } else if (imageView == mIvChild) {
            if (TextUtils.equals(childPicType, PIC_TYPE_BIRTH_CERTIFICATE)) {
                resId = R.mipmap.ic_birth_certificate;
            } else if (TextUtils.equals(childPicType, PIC_TYPE_PERSONAL_PAGE)) {
                resId = R.mipmap.ic_patient;
            }
        }
        imageView.setBackgroundResource(resId);
        imageView.setImageDrawable(null);
        if (editable) {
            button.setImageResource(R.mipmap.ic_upload);
            // Recentres the button as an upload button near the image's bottom edge, undoing
            // alignButtonToImage.
            alignButtonBelowImage(button, imageView.getId());
        }
    }

    /**
     * Start and end connections centre the button horizontally over the image; the bottom
     * connection sits 15 dp above the image's bottom edge.
     */
    private void alignButtonBelowImage(ImageButton button, int imageViewId) {
        ConstraintLayout constraintLayout = (ConstraintLayout) button.getParent();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        int buttonId = button.getId();
        constraintSet.clear(buttonId);
        constraintSet.connect(buttonId, ConstraintSet.START, imageViewId, ConstraintSet.START);
        constraintSet.connect(buttonId, ConstraintSet.END, imageViewId, ConstraintSet.END);
        constraintSet.connect(buttonId, ConstraintSet.BOTTOM, imageViewId, ConstraintSet.BOTTOM, display.dpToPx(15));
        constraintSet.constrainWidth(buttonId, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(buttonId, ConstraintSet.WRAP_CONTENT);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Runs regardless of editable and leaves the background alone; it undoes the icon and margin
     * set by updateDeleteButton with a null target.
     */
    private void resetIdCardView() {
        mIvIdCard.setImageDrawable(null);
        mIbAddIdCard.setImageResource(R.mipmap.ic_upload);
        ConstraintLayout.LayoutParams addIdCardParams = (ConstraintLayout.LayoutParams)
                mIbAddIdCard.getLayoutParams();
        addIdCardParams.bottomMargin = display.dpToPx(10);
        mIbAddIdCard.setLayoutParams(addIdCardParams);
    }

    /**
     * Only the first picked item is used. Compression and the field assignment run on an io
     * thread; completion then moves to the UI thread to display and upload.
     */
    private void handlePickedImages(ArrayList<ImageItem> images, int requestCode,
                                    ImageView imageView) {
        ImageItem imageItem = null;
        if (images.size() > 0) {
            imageItem = images.get(0);
        }
        if (imageItem != null) {
            // If the filter drops the item, the stream still completes, so the completion step
            // runs with whatever path the field already held; uploadImage returns early when that
            // path is not an existing file.
            Flowable.just(imageItem).filter(obj -> obj != null && !TextUtils.isEmpty(obj.path))
                    .subscribeOn(Schedulers.io())
                    .subscribe(obj -> {
                        String compressedPath = FileUtils.compressImage(obj.path);
                        if (requestCode == REQUEST_IMAGE_IDCARD) {
                            idCardPic = compressedPath;
                        } else if (requestCode == REQUEST_IMAGE_PROVE) {
                            if (provePicIndex == PROVE_INDEX_ZHENGMING) {
                                zhengmingPic1.addr = compressedPath;
                            } else if (provePicIndex == PROVE_INDEX_BINGLI) {
                                zhengmingPic2.addr = compressedPath;
                            } else if (provePicIndex == PROVE_INDEX_XIAOJIE) {
                                zhengmingPic3.addr = compressedPath;
                            }
                        }
                    }, e -> {
                    }, () -> {
                        // The chain has no observeOn, so completion arrives on the io thread, and
                        // view work must be posted to the UI thread.
                        runOnUiThread(() -> {
                            String key = null;
                            String path = null;
                            if (requestCode == REQUEST_IMAGE_IDCARD) {
                                key = "sj_pic_iden";
                                path = idCardPic;
                            } else if (requestCode == REQUEST_IMAGE_PROVE) {
                                if (provePicIndex == PROVE_INDEX_ZHENGMING) {
                                    key = "zhengming_pic1";
                                    path = zhengmingPic1.addr;
                                } else if (provePicIndex == PROVE_INDEX_BINGLI) {
                                    key = "zhengming_pic2";
                                    path = zhengmingPic2.addr;
                                } else if (provePicIndex == PROVE_INDEX_XIAOJIE) {
                                    key = "zhengming_pic3";
                                    path = zhengmingPic3.addr;
                                }
                            }
                            // Shows the local file right away and then uploads it under the param
                            // key that matches the request and index.
                            showLocalPic(imageView, path);
                            uploadImage(key, path);
                        });
                    });
        }
    }

    private void showLocalPic(ImageView imageView, String path) {
        if (!TextUtils.isEmpty(path)) {
            loadRemotePic("file://" + path, imageView);
        }
    }

    /**
     * Loads a square bitmap at imageSize, using a light colour as both placeholder and error
     * image.
     */
    private void loadRemotePic(String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this)
                    .load(path)
                    .asBitmap()
                    .placeholder(R.color.clr_f5)
                    .error(R.color.clr_f5)
                    .override(imageSize, imageSize)
                    .centerCrop()
                    .into(imageView);
        }
    }

    @OnClick({R.id.send_auth_info_rb_birth_certificate, R.id.send_auth_info_rb_personal_page,
            R.id.send_auth_info_rb_prove, R.id.send_auth_info_rb_record,
            R.id.send_auth_info_rb_brief, R.id.send_auth_info_tv_child_exp,
            R.id.send_auth_info_tv_prove_exp})
    public void onTypeClick(View view) {
        switch (view.getId()) {
            case R.id.send_auth_info_rb_birth_certificate:
                selectChildType(PIC_TYPE_BIRTH_CERTIFICATE);
                break;
            case R.id.send_auth_info_rb_personal_page:
                selectChildType(PIC_TYPE_PERSONAL_PAGE);
                break;
            case R.id.send_auth_info_rb_prove:
                selectProvePic(PROVE_INDEX_ZHENGMING);
                break;
            case R.id.send_auth_info_rb_record:
                selectProvePic(PROVE_INDEX_BINGLI);
                break;
            case R.id.send_auth_info_rb_brief:
                selectProvePic(PROVE_INDEX_XIAOJIE);
                break;
            // Previews the full-size example for the selected child type, with birth certificate
            // as the default.
            case R.id.send_auth_info_tv_child_exp:
                int resId = R.mipmap.ic_birth_certificate_exp;
                if (TextUtils.equals(childPicType, PIC_TYPE_PERSONAL_PAGE)) {
                    resId = R.mipmap.ic_personal_page_big;
                }
                PreviewActivity.start(this, resourceAddress(resId), 0);
                break;
            case R.id.send_auth_info_tv_prove_exp:
                // Previews the example image for the current proof index.
                switch (provePicIndex) {
                    case PROVE_INDEX_ZHENGMING:
                        PreviewActivity.start(this, resourceAddress(R.mipmap.zhengming), 0);
                        break;
                    case PROVE_INDEX_BINGLI:
                        PreviewActivity.start(this, resourceAddress(R.mipmap.bingli), 0);
                        break;
                    case PROVE_INDEX_XIAOJIE:
                        PreviewActivity.start(this, resourceAddress(R.mipmap.xiaojie), 0);
                        break;
                }
                break;
        }
    }

    /**
     * Sets the type first so that refreshChildPic compares against it, then checks the matching
     * radio button and loads the example image. An unrecognised type only refreshes the picture.
     */
    private void selectChildType(String childType) {
        childPicType = childType;
        refreshChildPic();
        switch (childType) {
            case PIC_TYPE_BIRTH_CERTIFICATE:
                mRbBirthCertificate.setChecked(true);
                loadResourceImage(R.mipmap.ic_birth_certificate_exp, mIvChildExp);
                break;
            case PIC_TYPE_PERSONAL_PAGE:
                mRbPersonalPage.setChecked(true);
                loadResourceImage(R.mipmap.ic_personal_page_big, mIvChildExp);
                break;
        }
    }

    /**
     * The stored picture is shown only when its type equals the selected child type. For example,
     * with "1" stored, selecting "2" shows the personal-page placeholder, and selecting "1" again
     * shows the picture, because idCardPic is untouched.
     */
    private void refreshChildPic() {
        if (TextUtils.isEmpty(idCardPic) || !TextUtils.equals(childPicType, picType)) {
            resetPicView(mIvChild, mIbAddChild);
        } else {
            updateDeleteButton(mIvChild, mIbAddChild);
            loadRemotePic(idCardPic, mIvChild);
        }
    }

    /**
     * Sets the index before refreshing, because resetPicView reads provePicIndex to choose the
     * placeholder.
     */
    private void selectProvePic(int index) {
        provePicIndex = index;
        switch (index) {
            case PROVE_INDEX_ZHENGMING:
                refreshProvePic(zhengmingPic1.addr);
                mTvProveHint.setText(zhengmingRemark1);
                mRbProve.setChecked(true);
                loadResourceImage(R.mipmap.zhengming, mIvProveExp);
                break;
            case PROVE_INDEX_BINGLI:
                refreshProvePic(zhengmingPic2.addr);
                mTvProveHint.setText(zhengmingRemark2);
                mRbRecord.setChecked(true);
                loadResourceImage(R.mipmap.bingli, mIvProveExp);
                break;
            case PROVE_INDEX_XIAOJIE:
                refreshProvePic(zhengmingPic3.addr);
                mTvProveHint.setText(zhengmingRemark3);
                mRbBrief.setChecked(true);
                loadResourceImage(R.mipmap.xiaojie, mIvProveExp);
                break;
        }
    }

    /**
     * Loads a bundled drawable, square and centre-cropped, with no placeholder.
     */
    private void loadResourceImage(int resId, ImageView imageView) {
        Glide.with(this)
                .load(resId)
                .asBitmap()
                .override(imageSize, imageSize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * An empty path resets the slot to the placeholder for the current index; otherwise the slot
     * shows the picture with a delete button.
     */
    private void refreshProvePic(String path) {
        if (TextUtils.isEmpty(path)) {
            resetPicView(mIvProve, mIbAddProve);
        } else {
            updateDeleteButton(mIvProve, mIbAddProve);
            loadRemotePic(path, mIvProve);
        }
    }

    /**
     * Name and ID number are sent exactly as typed. Picture fields come only from uploadParams, so
     * a picture whose upload has not returned yet is not included.
     */
    private void submitAuthInfo() {
        Map<String, String> params = new android.support.v4.util.ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);
        params.put("sj_username", mEdtName.getText().toString());
        params.put("sj_idnum", mEdtIdCard.getText().toString());
        // An empty picType means there is no identity picture, so neither its type nor its address
        // is sent.
        if (!TextUtils.isEmpty(picType)) {
            params.put("sj_pic_type", picType);
            putStoredParam(params, "sj_pic_iden");
        }
        putStoredParam(params, "zhengming_pic1");
        putStoredParam(params, "zhengming_pic2");
        putStoredParam(params, "zhengming_pic3");
        putStoredParam(params, "other_pics");

        mDataLayer.getApi().saveAuthInfo(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(baseModel -> {
                    if (baseModel.mErrorCode == 0) {

                        // On success, the identity, proof and grid file paths are handed to
                        // FileUtils for deletion; "auth_info" is posted on the bus before the
                        // screen finishes.
                        FileUtils.deleteFiles(idCardPic, zhengmingPic1.addr, zhengmingPic2.addr,
                                zhengmingPic3.addr);
                        List<ImageItem> imageItems = picAdapter.getImages();
                        FileUtils.deleteImageFiles(imageItems);

                        rxBus.post("auth_info");
                        finish();
                    } else {
                        CommonUtils.showServerError(baseModel);
                    }
                }, e -> {
                    ErrorHandler.handle(e, mApp);
                });
    }

    /**
     * Copies a value only when the key is present, so an absent picture leaves the field out of
     * the request.
     */
    private void putStoredParam(Map<String, String> params, String paramName) {
        if (uploadParams.containsKey(paramName)) {
            params.put(paramName, uploadParams.get(paramName));
        }
    }

    /**
     * Sends a multipart request: a "type" text part naming the field and a file part named after
     * the file. The reply's address and thumbnail go into uploadParams under that field.
     */
    private void uploadImage(String field, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Map<String, okhttp3.RequestBody> params = new android.support.v4.util.ArrayMap<>();
        params.put("type", CommonUtils.toTextBody(field));
        params.put(CommonUtils.contentDisposition("file", file.getName()),
                CommonUtils.toImageBody(file));
        mDataLayer.getApi().uploadImage(params)
                .retryWhen(CommonUtils.retryWithRefreshBody(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadImage -> {
                    if (uploadImage.mErrorCode == 0) {
                        UploadImage.Data data = uploadImage.mData;
                        String addr = data.mAddr;
                        String thumbAddr = data.mAddrThumb;
                        switch (field) {
                            // picType follows the section the upload came from, and it is set only
                            // after the server accepts the picture. The other section's view is
                            // reset, so only one identity picture shows at a time.
                            case "sj_pic_iden":
                                if (isChild) {
                                    resetIdCardView();
                                    if (TextUtils.equals(childPicType, PIC_TYPE_BIRTH_CERTIFICATE)) {
                                        picType = PIC_TYPE_BIRTH_CERTIFICATE;
                                    } else {
                                        picType = PIC_TYPE_PERSONAL_PAGE;
                                    }
                                } else {
                                    resetPicView(mIvChild, mIbAddChild);
                                    picType = PIC_TYPE_ID_CARD;
                                }
                                uploadParams.put(field, addr);
                                break;
                            case "zhengming_pic1":
                            case "zhengming_pic2":
                            case "zhengming_pic3":
                                Pic pic = new Pic();
                                pic.addr = addr;
                                pic.addr_thumb = thumbAddr;
                                uploadParams.put(field, new Gson().toJson(pic));
                                break;
                            // Appends to the stored JSON array, creating it when absent, and
                            // records local path to address for delete events. For example, a
                            // local file uploaded as address A is later removed from the list when
                            // its grid item is deleted. Responses are handled on the main thread,
                            // so successive uploads each add to the updated list.
                            case "other_pics":
                                String result = null;
                                if (uploadParams.containsKey(field)) {
                                    result = uploadParams.get(field);
                                }
                                List<Pic> pics;
                                if (TextUtils.isEmpty(result)) {
                                    pics = new ArrayList<>();
                                } else {
                                    pics = new Gson().fromJson(result, new TypeToken<ArrayList<Pic>>() {
                                    }.getType());
                                }
                                Pic addPic = new Pic();
                                addPic.addr = addr;
                                addPic.addr_thumb = thumbAddr;
                                pics.add(addPic);
                                uploadedAddresses.put(path, addr);
                                uploadParams.put(field, new Gson().toJson(pics));
                                break;
                        }
                    } else {
                        CommonUtils.showServerError(uploadImage);
                    }
                }, e -> {
                    ErrorHandler.handle(e, mApp);
                });
    }

    /**
     * Only the project code and flag survive recreation; everything else is rebuilt by
     * loadAuthInfo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
        outState.putBoolean("is_send", isSend);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key must match the one registered in onCreated.
        rxBus.unregister("delete_image");
    }

    /**
     * The address of one of the app's pictures, as the preview loads it.
     */
    private ArrayList<String> resourceAddress(int resId) {
        // Builds an android.resource URI from the package name and resource ID, wrapped in an
        // ArrayList because PreviewActivity.start takes one.
        return new ArrayList<>(java.util.Collections.singletonList("android.resource://" + getPackageName() + "/" + resId));
    }
}
