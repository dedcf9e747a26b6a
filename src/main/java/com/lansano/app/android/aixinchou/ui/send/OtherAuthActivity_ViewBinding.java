/*
 * Connects OtherAuthActivity's view fields to the views in its layout and routes taps on five
 * views to the activity. The next button and both picture views call onClick; the two radio
 * buttons call OnClick, a different method. The constructor needs the inflated layout in source:
 * each required lookup fails with an exception naming the field or method if an id is missing or
 * of the wrong type. Every listener debounces, so a second tap arriving right after the first is
 * dropped. unbind undoes all of this once, clearing the fields and removing the listeners; calling
 * it a second time throws.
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

public class OtherAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here marks the bindings as already
   * released.
   */
  private OtherAuthActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View nextView;
  private View picView;
  private View organizePicView;
  private View selfView;
  private View organizeView;

  @UiThread
  public OtherAuthActivity_ViewBinding(final OtherAuthActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the exception if the view is missing or of another
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.other_auth_tv_title, "field 'mTvTitle'", TextView.class);
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.edtSelfName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtSelfName'", EditText.class);
    target.edtSelfIDCard = Utils.findRequiredViewAsType(source, R.id.edtIDCard, "field 'edtSelfIDCard'", EditText.class);
    target.edtSelfPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtSelfPhone'", EditText.class);
    // ivPic is bound both as the ivSelfIDCard field and as a click target below; both are the same
    // view.
    target.ivSelfIDCard = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivSelfIDCard'", ImageView.class);
    target.mRtvErr = Utils.findRequiredViewAsType(source, R.id.err, "field 'mRtvErr'", RoundTextView.class);
    target.llOrganize = Utils.findRequiredViewAsType(source, R.id.ll_organize, "field 'llOrganize'", LinearLayout.class);
    target.mEdtOrganize = Utils.findRequiredViewAsType(source, R.id.edt_organize, "field 'mEdtOrganize'", EditText.class);
    target.mEdtOrganizePhone = Utils.findRequiredViewAsType(source, R.id.edt_organize_phone, "field 'mEdtOrganizePhone'", EditText.class);
    target.mIvOrganize = Utils.findRequiredViewAsType(source, R.id.iv_organize, "field 'mIvOrganize'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.other_auth_grid, "field 'mGridView'", AxcGridView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // rtv_next is likewise both the mRtvNext field and the next-button click target.
    target.mRtvNext = Utils.findRequiredViewAsType(source, R.id.rtv_next, "field 'mRtvNext'", RoundTextView.class);
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
    target.rbSelf = Utils.findRequiredViewAsType(source, R.id.rbSelf, "field 'rbSelf'", RadioButton.class);
    target.rbOrganize = Utils.findRequiredViewAsType(source, R.id.rbOrganize, "field 'rbOrganize'", RadioButton.class);
    target.tvLoveTip = Utils.findRequiredViewAsType(source, R.id.tv_loveTip, "field 'tvLoveTip'", TextView.class);
    // The "method 'onClick'" text is used only in the message when the view is missing.
    view = Utils.findRequiredView(source, R.id.rtv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPic, "method 'onClick'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_organize, "method 'onClick'");
    organizePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons go to OnClick with a capital O, a method distinct from onClick; renaming
    // either method means changing these calls.
    view = Utils.findRequiredView(source, R.id.rbSelf, "method 'OnClick'");
    selfView = view;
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
    // The target is copied first so its fields can still be cleared after the shared reference is
    // set to null.
    OtherAuthActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds the layout's views after
    // unbinding.
    target.mTvTitle = null;
    target.llSelf = null;
    target.edtSelfName = null;
    target.edtSelfIDCard = null;
    target.edtSelfPhone = null;
    target.ivSelfIDCard = null;
    target.mRtvErr = null;
    target.llOrganize = null;
    target.mEdtOrganize = null;
    target.mEdtOrganizePhone = null;
    target.mIvOrganize = null;
    target.mGridView = null;
    target.mTvTip = null;
    target.mRtvNext = null;
    target.mFlProgress = null;
    target.rbSelf = null;
    target.rbOrganize = null;
    target.tvLoveTip = null;

    // Each listener captures the target, so it is removed before the view reference is dropped.
    nextView.setOnClickListener(null);
    nextView = null;
    picView.setOnClickListener(null);
    picView = null;
    organizePicView.setOnClickListener(null);
    organizePicView = null;
    selfView.setOnClickListener(null);
    selfView = null;
    organizeView.setOnClickListener(null);
    organizeView = null;
  }
}
