package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansano.app.android.aixinchou.view.AxcFrameLayout;
import com.lansano.app.android.aixinchou.R;

public class AuthInfoActivity_ViewBinding implements Unbinder {
  private AuthInfoActivity target;

  private View[] clickViews0;

  private View[] clickViews1;

  @UiThread
  public AuthInfoActivity_ViewBinding(final AuthInfoActivity target, View source) {
    this.target = target;

    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.axc_fl_progress, "field 'mFlProgress'", AxcFrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.send_auth_info_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfoError = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_info_error, "field 'mTvInfoError'", TextView.class);
    target.mTvIdPhoto = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_id_photo, "field 'mTvIdPhoto'", TextView.class);
    target.mTvIdCardHint = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_id_card_hint, "field 'mTvIdCardHint'", TextView.class);
    target.mIbCamera = Utils.findRequiredViewAsType(source, R.id.send_auth_info_ib_camera, "field 'mIbCamera'", ImageButton.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.send_auth_info_edt_name, "field 'mEdtName'", EditText.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.send_auth_info_constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mEdtIdCard = Utils.findRequiredViewAsType(source, R.id.send_auth_info_edt_id_card, "field 'mEdtIdCard'", EditText.class);
    target.mIvIdCard = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_id_card, "field 'mIvIdCard'", ImageView.class);
    target.mIbAddIdCard = Utils.findRequiredViewAsType(source, R.id.send_auth_info_ib_add_id_card, "field 'mIbAddIdCard'", ImageButton.class);
    target.mIvChild = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_child, "field 'mIvChild'", ImageView.class);
    target.mIbAddChild = Utils.findRequiredViewAsType(source, R.id.send_auth_info_ib_add_child, "field 'mIbAddChild'", ImageButton.class);
    target.mRbPersonalPage = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_personal_page, "field 'mRbPersonalPage'", RadioButton.class);
    target.mRbBirthCertificate = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_birth_certificate, "field 'mRbBirthCertificate'", RadioButton.class);
    target.mTvProveError = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_error, "field 'mTvProveError'", TextView.class);
    target.mTvProveData = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_data, "field 'mTvProveData'", TextView.class);
    target.mIvProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove, "field 'mIvProve'", ImageView.class);
    target.mIbAddProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_ib_add_prove, "field 'mIbAddProve'", ImageButton.class);
    target.mIvProveHint = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove_hint, "field 'mIvProveHint'", ImageView.class);
    target.mTvProveHint = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_hint, "field 'mTvProveHint'", TextView.class);
    target.mBtnProveExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_exp, "field 'mBtnProveExp'", TextView.class);
    target.mIvProveExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove_exp, "field 'mIvProveExp'", ImageView.class);
    target.mRbProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_prove, "field 'mRbProve'", RadioButton.class);
    target.mRbBrief = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_brief, "field 'mRbBrief'", RadioButton.class);
    target.mRbRecord = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_record, "field 'mRbRecord'", RadioButton.class);
    target.mBtnChildExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_child_exp, "field 'mBtnChildExp'", TextView.class);
    target.mIvChildExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_child_exp, "field 'mIvChildExp'", ImageView.class);
    target.mTvDiagnosisData = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_diagnosis_data, "field 'mTvDiagnosisData'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rv_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.send_auth_info_btn_switch, "field 'mBtnSwitch'", Button.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_save, "field 'mTvSave'", TextView.class);
    target.mTvSupplement = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_supplement, "field 'mTvSupplement'", TextView.class);
    target.mConstraintIdCard = Utils.findRequiredViewAsType(source, R.id.send_auth_info_constraint_id_card, "field 'mConstraintIdCard'", ConstraintLayout.class);
    target.mConstraintChild = Utils.findRequiredViewAsType(source, R.id.send_auth_info_constraint_child, "field 'mConstraintChild'", ConstraintLayout.class);
    clickViews0 = new View[]{
        Utils.findRequiredView(source, R.id.send_auth_info_btn_switch, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_iv_id_card, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_ib_add_id_card, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_iv_child, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_ib_add_child, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_ib_camera, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_ib_add_prove, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_iv_prove, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_tv_save, "method 'onClick'")};
    for (View view : clickViews0) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    clickViews1 = new View[]{
        Utils.findRequiredView(source, R.id.send_auth_info_rb_birth_certificate, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_rb_personal_page, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_rb_prove, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_rb_record, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_rb_brief, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_tv_child_exp, "method 'onTypeClick'"),
        Utils.findRequiredView(source, R.id.send_auth_info_tv_prove_exp, "method 'onTypeClick'")};
    for (View view : clickViews1) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTypeClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlProgress = null;
    target.mScrollView = null;
    target.mTvTitle = null;
    target.mTvInfoError = null;
    target.mTvIdPhoto = null;
    target.mTvIdCardHint = null;
    target.mIbCamera = null;
    target.mEdtName = null;
    target.mConstraintLayout = null;
    target.mEdtIdCard = null;
    target.mIvIdCard = null;
    target.mIbAddIdCard = null;
    target.mIvChild = null;
    target.mIbAddChild = null;
    target.mRbPersonalPage = null;
    target.mRbBirthCertificate = null;
    target.mTvProveError = null;
    target.mTvProveData = null;
    target.mIvProve = null;
    target.mIbAddProve = null;
    target.mIvProveHint = null;
    target.mTvProveHint = null;
    target.mBtnProveExp = null;
    target.mIvProveExp = null;
    target.mRbProve = null;
    target.mRbBrief = null;
    target.mRbRecord = null;
    target.mBtnChildExp = null;
    target.mIvChildExp = null;
    target.mTvDiagnosisData = null;
    target.mRecyclerView = null;
    target.mBtnSwitch = null;
    target.mTvSave = null;
    target.mTvSupplement = null;
    target.mConstraintIdCard = null;
    target.mConstraintChild = null;

    for (View view : clickViews0) {
      view.setOnClickListener(null);
    }
    clickViews0 = null;

    for (View view : clickViews1) {
      view.setOnClickListener(null);
    }
    clickViews1 = null;
  }
}
