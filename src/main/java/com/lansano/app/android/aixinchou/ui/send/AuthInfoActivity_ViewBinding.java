/*
 * Ties AuthInfoActivity's form views to the layout and routes its clicks to two handlers. The
 * constructor fills 36 view fields by id, then attaches debounced listeners to 16 of those same
 * views. The six picture views, the camera, switch and save views go to onClick. The five type
 * radio buttons and the child_exp and prove_exp text views go to onTypeClick. Both handlers must
 * branch on the view they receive. unbind clears every field and listener once; a second call
 * throws.
 */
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

  /**
   * One field per view that has a listener, kept only so that unbind can remove that listener.
   */
  private View switchView;
  private View idCardView;
  private View addIdCardView;
  private View childView;
  private View addChildView;
  private View cameraView;
  private View addProveView;
  private View proveView;
  private View saveView;
  private View birthCertificateView;
  private View personalPageView;
  private View proveTypeView;
  private View recordView;
  private View briefView;
  private View childExpView;
  private View proveExpView;

  /**
   * Looks up views and sets listeners, so it must run on the main thread. Each required lookup
   * throws IllegalStateException naming the field or method when source lacks the id, so a layout
   * missing any of these ids fails at binding time.
   */
  @UiThread
  public AuthInfoActivity_ViewBinding(final AuthInfoActivity target, View source) {
    this.target = target;

    View view;
    // Typed as the app's AxcFrameLayout, so the axc_fl_progress view must be that class, or the
    // cast check inside findRequiredViewAsType throws.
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
    // These five radio buttons are also wired to onTypeClick below. The fields give the activity
    // access to their checked state, and the listeners report the click.
    target.mRbPersonalPage = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_personal_page, "field 'mRbPersonalPage'", RadioButton.class);
    target.mRbBirthCertificate = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_birth_certificate, "field 'mRbBirthCertificate'", RadioButton.class);
    target.mTvProveError = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_error, "field 'mTvProveError'", TextView.class);
    target.mTvProveData = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_data, "field 'mTvProveData'", TextView.class);
    target.mIvProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove, "field 'mIvProve'", ImageView.class);
    target.mIbAddProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_ib_add_prove, "field 'mIbAddProve'", ImageButton.class);
    target.mIvProveHint = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove_hint, "field 'mIvProveHint'", ImageView.class);
    target.mTvProveHint = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_hint, "field 'mTvProveHint'", TextView.class);
    // mBtnProveExp and mBtnChildExp are bound as TextView, so code using them can rely only on
    // TextView methods; both also go to onTypeClick.
    target.mBtnProveExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_prove_exp, "field 'mBtnProveExp'", TextView.class);
    target.mIvProveExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_prove_exp, "field 'mIvProveExp'", ImageView.class);
    target.mRbProve = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_prove, "field 'mRbProve'", RadioButton.class);
    target.mRbBrief = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_brief, "field 'mRbBrief'", RadioButton.class);
    target.mRbRecord = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rb_record, "field 'mRbRecord'", RadioButton.class);
    target.mBtnChildExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_child_exp, "field 'mBtnChildExp'", TextView.class);
    target.mIvChildExp = Utils.findRequiredViewAsType(source, R.id.send_auth_info_iv_child_exp, "field 'mIvChildExp'", ImageView.class);
    target.mTvDiagnosisData = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_diagnosis_data, "field 'mTvDiagnosisData'", TextView.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is set here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.send_auth_info_rv_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.send_auth_info_btn_switch, "field 'mBtnSwitch'", Button.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_save, "field 'mTvSave'", TextView.class);
    target.mTvSupplement = Utils.findRequiredViewAsType(source, R.id.send_auth_info_tv_supplement, "field 'mTvSupplement'", TextView.class);
    target.mConstraintIdCard = Utils.findRequiredViewAsType(source, R.id.send_auth_info_constraint_id_card, "field 'mConstraintIdCard'", ConstraintLayout.class);
    target.mConstraintChild = Utils.findRequiredViewAsType(source, R.id.send_auth_info_constraint_child, "field 'mConstraintChild'", ConstraintLayout.class);
    // This id was already bound to mBtnSwitch, so the field and this listener refer to one view,
    // and switchView keeps a third reference for unbind.
    view = Utils.findRequiredView(source, R.id.send_auth_info_btn_switch, "method 'onClick'");
    switchView = view;
    // DebouncingOnClickListener shares one static enabled flag across all debounced listeners.
    // After a click, every such view ignores clicks until a re-enable posted to the main thread
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id card image and its add button both go to onClick, so the handler receives either view
    // and must branch on its id.
    view = Utils.findRequiredView(source, R.id.send_auth_info_iv_id_card, "method 'onClick'");
    idCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_ib_add_id_card, "method 'onClick'");
    addIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The child image and its add button follow the same pattern as the id card pair.
    view = Utils.findRequiredView(source, R.id.send_auth_info_iv_child, "method 'onClick'");
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_ib_add_child, "method 'onClick'");
    addChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_ib_camera, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The prove add button and prove image are the third such pair; all six picture views share
    // onClick.
    view = Utils.findRequiredView(source, R.id.send_auth_info_ib_add_prove, "method 'onClick'");
    addProveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_iv_prove, "method 'onClick'");
    proveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save goes through the same onClick as the picture views, so the handler has to tell it apart
    // by the view's id.
    view = Utils.findRequiredView(source, R.id.send_auth_info_tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, clicks go to onTypeClick instead of onClick.
    view = Utils.findRequiredView(source, R.id.send_auth_info_rb_birth_certificate, "method 'onTypeClick'");
    birthCertificateView = view;
    // For a RadioButton, performClick updates the checked state before calling this listener, so
    // onTypeClick sees the new state. A click dropped by the debounce still changes the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_rb_personal_page, "method 'onTypeClick'");
    personalPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    // proveTypeView holds rb_prove. It is a different view from proveView, which holds the prove
    // image sent to onClick.
    view = Utils.findRequiredView(source, R.id.send_auth_info_rb_prove, "method 'onTypeClick'");
    proveTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_rb_record, "method 'onTypeClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_auth_info_rb_brief, "method 'onTypeClick'");
    briefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    // The child_exp and prove_exp text views join the radio buttons on onTypeClick.
    view = Utils.findRequiredView(source, R.id.send_auth_info_tv_child_exp, "method 'onTypeClick'");
    childExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    // proveExpView and the field mBtnProveExp refer to the same send_auth_info_tv_prove_exp view.
    view = Utils.findRequiredView(source, R.id.send_auth_info_tv_prove_exp, "method 'onTypeClick'");
    proveExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field nulled first, so a second call throws instead of
    // clearing the activity again.
    AuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled the activity can no longer reach the views, and any later use of one
    // of them throws NullPointerException.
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

    // Each listener is an anonymous class that captures target, so removing it breaks the link
    // from view to activity before the reference is dropped.
    switchView.setOnClickListener(null);
    switchView = null;
    idCardView.setOnClickListener(null);
    idCardView = null;
    addIdCardView.setOnClickListener(null);
    addIdCardView = null;
    childView.setOnClickListener(null);
    childView = null;
    addChildView.setOnClickListener(null);
    addChildView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    addProveView.setOnClickListener(null);
    addProveView = null;
    proveView.setOnClickListener(null);
    proveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    birthCertificateView.setOnClickListener(null);
    birthCertificateView = null;
    personalPageView.setOnClickListener(null);
    personalPageView = null;
    proveTypeView.setOnClickListener(null);
    proveTypeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    briefView.setOnClickListener(null);
    briefView = null;
    childExpView.setOnClickListener(null);
    childExpView = null;
    proveExpView.setOnClickListener(null);
    proveExpView = null;
  }
}
