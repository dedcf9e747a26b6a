/*
 * Connects AuthenticationActivity to its layout. The constructor finds each required view under
 * source, writes it into a field of the activity, and puts click listeners on twelve views that
 * call back into the activity. Seven image views and the next button go to onClick, and the four
 * radio buttons go to OnClick. The view references held here exist so that unbind can later detach
 * those listeners. unbind must run once, after the constructor, and clears both the activity's
 * fields and the listeners.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.view.AxcGridView;
import com.lansano.app.android.aixinchou.R;

/**
 * One instance binds one activity; target stays set until unbind, which uses its null value to
 * detect a second call.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * Each of these twelve fields keeps a view that got a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View idCardView;
  private View nextView;
  private View relativesIdCardView;
  private View relativesPayeeView;
  private View relativesBeneficiaryView;
  private View consortIdCardView;
  private View marriageCertificateView;
  private View organizePicView;
  private View selfView;
  private View relativesView;
  private View consortView;
  private View organizeView;

  /**
   * Must run on the main thread, since it touches views; source is the root view searched for
   * every id below.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if source has no view with that id, or the view is not of the given
    // class, the library throws and uses the quoted field name in the message. A layout change
    // that drops or retypes an id therefore fails here at bind time, not later with a null field.
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.mFlProgress, "field 'mFlProgress'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.tvLoveTip = Utils.findRequiredViewAsType(source, R.id.tvLoveTip, "field 'tvLoveTip'", TextView.class);
    target.tvLoveTipOne = Utils.findRequiredViewAsType(source, R.id.tvLoveTipOne, "field 'tvLoveTipOne'", TextView.class);
    target.tvLoveTipTwo = Utils.findRequiredViewAsType(source, R.id.tvLoveTipTwo, "field 'tvLoveTipTwo'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edtIdCard, "field 'edtIdCard'", EditText.class);
    target.ivIDCard = Utils.findRequiredViewAsType(source, R.id.ivIDCard, "field 'ivIDCard'", ImageView.class);
    target.mRtvErrOne = Utils.findRequiredViewAsType(source, R.id.mRtvErrOne, "field 'mRtvErrOne'", RoundTextView.class);
    target.rbSelf = Utils.findRequiredViewAsType(source, R.id.rbSelf, "field 'rbSelf'", RadioButton.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.rbRelatives = Utils.findRequiredViewAsType(source, R.id.rbRelatives, "field 'rbRelatives'", RadioButton.class);
    target.llRelatives = Utils.findRequiredViewAsType(source, R.id.llRelatives, "field 'llRelatives'", LinearLayout.class);
    target.edtRelativesName = Utils.findRequiredViewAsType(source, R.id.edtRelativesName, "field 'edtRelativesName'", EditText.class);
    target.edtRelativesIDCard = Utils.findRequiredViewAsType(source, R.id.edtRelativesIDCard, "field 'edtRelativesIDCard'", EditText.class);
    target.edtRelativesPhone = Utils.findRequiredViewAsType(source, R.id.edtRelativesPhone, "field 'edtRelativesPhone'", EditText.class);
    target.ivRelativesIDCard = Utils.findRequiredViewAsType(source, R.id.ivRelativesIDCard, "field 'ivRelativesIDCard'", ImageView.class);
    target.mRtvErrTwo = Utils.findRequiredViewAsType(source, R.id.mRtvErrTwo, "field 'mRtvErrTwo'", RoundTextView.class);
    target.ivRelativesPayee = Utils.findRequiredViewAsType(source, R.id.ivRelativesPayee, "field 'ivRelativesPayee'", ImageView.class);
    target.ivRelativesBeneficiary = Utils.findRequiredViewAsType(source, R.id.ivRelativesBeneficiary, "field 'ivRelativesBeneficiary'", ImageView.class);
    target.mRtvErrThree = Utils.findRequiredViewAsType(source, R.id.mRtvErrThree, "field 'mRtvErrThree'", RoundTextView.class);
    target.rbConsort = Utils.findRequiredViewAsType(source, R.id.rbConsort, "field 'rbConsort'", RadioButton.class);
    target.llConsort = Utils.findRequiredViewAsType(source, R.id.llConsort, "field 'llConsort'", LinearLayout.class);
    target.edtConsortName = Utils.findRequiredViewAsType(source, R.id.edtConsortName, "field 'edtConsortName'", EditText.class);
    target.edtConsortIDCard = Utils.findRequiredViewAsType(source, R.id.edtConsortIDCard, "field 'edtConsortIDCard'", EditText.class);
    target.edtConsortPhone = Utils.findRequiredViewAsType(source, R.id.edtConsortPhone, "field 'edtConsortPhone'", EditText.class);
    target.ivConsortIDCard = Utils.findRequiredViewAsType(source, R.id.ivConsortIDCard, "field 'ivConsortIDCard'", ImageView.class);
    target.mRtvErrFour = Utils.findRequiredViewAsType(source, R.id.mRtvErrFour, "field 'mRtvErrFour'", RoundTextView.class);
    target.ivMarriageCertificate = Utils.findRequiredViewAsType(source, R.id.ivMarriageCertificate, "field 'ivMarriageCertificate'", ImageView.class);
    target.mRtvErrFive = Utils.findRequiredViewAsType(source, R.id.mRtvErrFive, "field 'mRtvErrFive'", RoundTextView.class);
    target.rbOrganize = Utils.findRequiredViewAsType(source, R.id.rbOrganize, "field 'rbOrganize'", RadioButton.class);
    target.llOrganize = Utils.findRequiredViewAsType(source, R.id.llOrganize, "field 'llOrganize'", LinearLayout.class);
    target.mEdtOrganize = Utils.findRequiredViewAsType(source, R.id.mEdtOrganize, "field 'mEdtOrganize'", EditText.class);
    target.mEdtOrganizePhone = Utils.findRequiredViewAsType(source, R.id.mEdtOrganizePhone, "field 'mEdtOrganizePhone'", EditText.class);
    target.mIvOrganize = Utils.findRequiredViewAsType(source, R.id.mIvOrganize, "field 'mIvOrganize'", ImageView.class);
    // mGridView is looked up as the project's own AxcGridView class, so the layout must use that
    // class at this id.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", AxcGridView.class);
    target.mRtvNext = Utils.findRequiredViewAsType(source, R.id.mRtvNext, "field 'mRtvNext'", RoundTextView.class);
    // ivIDCard is looked up a second time for its click listener and is the same view as
    // target.ivIDCard; the quoted handler name tells which method could not be bound if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ivIDCard, "method 'onClick'");
    idCardView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's frame has
    // passed, and the debounce flag is shared by all such listeners, so two quick taps on
    // different bound views deliver only the first. The anonymous class captures target, which is
    // why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is both target.mRtvNext and a click source routed to the same onClick as the
    // picture views, so onClick has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.mRtvNext, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRelativesIDCard, "method 'onClick'");
    relativesIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRelativesPayee, "method 'onClick'");
    relativesPayeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRelativesBeneficiary, "method 'onClick'");
    relativesBeneficiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConsortIDCard, "method 'onClick'");
    consortIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMarriageCertificate, "method 'onClick'");
    marriageCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mIvOrganize's listener is kept as organizePicView, distinct from organizeView, which holds
    // the rbOrganize radio button.
    view = Utils.findRequiredView(source, R.id.mIvOrganize, "method 'onClick'");
    organizePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four radio buttons call OnClick, a separate method of the activity from onClick above;
    // both names must exist with a View parameter or this class does not compile.
    view = Utils.findRequiredView(source, R.id.rbSelf, "method 'OnClick'");
    selfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbRelatives, "method 'OnClick'");
    relativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbConsort, "method 'OnClick'");
    consortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOrganize, "method 'OnClick'");
    organizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field of the activity to null drops its references to views, so any use
    // of them after unbind fails with a NullPointerException instead of touching a stale view.
    target.mFlProgress = null;
    target.mTvTitle = null;
    target.tvLoveTip = null;
    target.tvLoveTipOne = null;
    target.tvLoveTipTwo = null;
    target.edtName = null;
    target.edtIdCard = null;
    target.ivIDCard = null;
    target.mRtvErrOne = null;
    target.rbSelf = null;
    target.edtPhone = null;
    target.rbRelatives = null;
    target.llRelatives = null;
    target.edtRelativesName = null;
    target.edtRelativesIDCard = null;
    target.edtRelativesPhone = null;
    target.ivRelativesIDCard = null;
    target.mRtvErrTwo = null;
    target.ivRelativesPayee = null;
    target.ivRelativesBeneficiary = null;
    target.mRtvErrThree = null;
    target.rbConsort = null;
    target.llConsort = null;
    target.edtConsortName = null;
    target.edtConsortIDCard = null;
    target.edtConsortPhone = null;
    target.ivConsortIDCard = null;
    target.mRtvErrFour = null;
    target.ivMarriageCertificate = null;
    target.mRtvErrFive = null;
    target.rbOrganize = null;
    target.llOrganize = null;
    target.mEdtOrganize = null;
    target.mEdtOrganizePhone = null;
    target.mIvOrganize = null;
    target.mGridView = null;
    target.mRtvNext = null;

    // Each listener is removed before its view reference is dropped; the listener holds target, so
    // leaving it in place would keep the activity reachable from the view.
    idCardView.setOnClickListener(null);
    idCardView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    relativesIdCardView.setOnClickListener(null);
    relativesIdCardView = null;
    relativesPayeeView.setOnClickListener(null);
    relativesPayeeView = null;
    relativesBeneficiaryView.setOnClickListener(null);
    relativesBeneficiaryView = null;
    consortIdCardView.setOnClickListener(null);
    consortIdCardView = null;
    marriageCertificateView.setOnClickListener(null);
    marriageCertificateView = null;
    organizePicView.setOnClickListener(null);
    organizePicView = null;
    selfView.setOnClickListener(null);
    selfView = null;
    relativesView.setOnClickListener(null);
    relativesView = null;
    consortView.setOnClickListener(null);
    consortView = null;
    organizeView.setOnClickListener(null);
    organizeView = null;
  }
}
