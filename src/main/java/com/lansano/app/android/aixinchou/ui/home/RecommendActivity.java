/*
 * Runs the invitation screen. loadInviteInfo sends an authenticated request and shows a progress
 * overlay while the request is running. A successful response fills the remark, code, hint and
 * count texts, and also stores the rule, share and help fields that onClick reads later. Until
 * that response arrives those fields stay null, so the rules, invite and help clicks do nothing.
 * The face value passed to start is carried across recreation through the saved instance state.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.InviteInfo;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import com.trello.rxlifecycle2.android.ActivityEvent;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

public class RecommendActivity extends BaseActivity {

  /**
   * Share title, description, picture and link from the last successful response; the invite
   * button checks this for null before opening the share dialog.
   */
  private InviteInfo.InviteShareBean inviteShare;

  private static final String TAG = RecommendActivity.class.getSimpleName();

  private static final String FACE_KEY = "face";
  private String face;
  /**
   * Keys to highlight inside inviteRule; the two are passed together to RewardRulesDialogFragment,
   * and a non-null list is what enables the rules click.
   */
  private ArrayList<String> inviteRuleKeys;
  private String inviteRule;
  /**
   * Link behind the question icon, taken from invite_remark3 of the response.
   */
  private String helpUrl;

  @BindView(R.id.my_recommend_tv_one)
  TextView mTvOne;
  @BindView(R.id.my_recommend_tv_two)
  TextView mTvTwo;
  @BindView(R.id.my_recommend_tv_count)
  TextView mTvCount;
  @BindView(R.id.my_recommend_tv_code)
  TextView mTvCode;
  @BindView(R.id.my_recommend_tv_hint)
  TextView mTvHint;
  @BindView(R.id.axc_fl_progress)
  FrameLayout mFlProgress;

  /**
   * Launches this screen and puts face in the intent under FACE_KEY, which is where onCreated
   * looks for it on a first start.
   */
  public static void start(Context context, String face) {
    Intent starter = new Intent(context, RecommendActivity.class);
    starter.putExtra(FACE_KEY, face);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.my_recommend;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    // After recreation the saved state is read in preference to the launching intent, so the value
    // written by onSaveInstanceState is the one restored.
    if (savedInstanceState != null) {
      face = savedInstanceState.getString(FACE_KEY);
    } else {
      face = getIntent().getStringExtra(FACE_KEY);
    }

    loadInviteInfo();
  }

  private void loadInviteInfo() {
    ArrayMap<String, String> paramsMap = new ArrayMap<>();
    // The same map object is also handed to retryWithRefresh, so the retry logic works with the
    // parameters this request sent.
    CommonUtils.putAuthParams(paramsMap, mApp);
    // The request is retried through retryWithRefresh on failure and disposed on DESTROY, so no
    // callback reaches the views after the activity ends. The work runs on the io scheduler and
    // results arrive on the main thread. doFinally hides the overlay after success, error or
    // disposal.
    mDataLayer.getApi().getInviteInfo(paramsMap)
        .retryWhen(CommonUtils.retryWithRefresh(this, paramsMap))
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
        .subscribe(new Consumer<InviteInfo>() {
          @Override
          public void accept(InviteInfo inviteInfo) {
            handleInviteInfo(inviteInfo);
          }

          public void handleInviteInfo(InviteInfo inviteInfo) {
            // Only error code 0 fills the screen; any other code goes to showServerError and
            // leaves every stored field null.
            if (inviteInfo.mErrorCode == 0) {
              mTvOne.setText(inviteInfo.invite_remark1);
              mTvTwo.setText(inviteInfo.invite_remark2);
              inviteRule = inviteInfo.invite_rule;
              inviteRuleKeys = inviteInfo.invite_rule_key;
              inviteShare = inviteInfo.invite_share;
              // invite_remark3 must be present: its url drives the help icon, and its content and
              // key build the hint text below.
              helpUrl = inviteInfo.invite_remark3.url;

              // Held in a final local so the long-press listener can capture the code that this
              // response returned.
              final String recommendCode = inviteInfo.recommend_code;
              // Long press copies the recommend code
              mTvCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                  CommonUtils.copyToClipboard(recommendCode,mApp);
                    AxcApplication.showToast("推荐码已复制");
                  return false;
                }
              });
              // Formats the code into R.string.recommend_code and passes an empty span array, so
              // nothing in it is highlighted.
              CommonUtils.applySpans(mTvCode, getString(R.string.recommend_code,recommendCode),
                  new SpecialTextUnit[]{});
              // Every key from invite_remark3 is colored red where it appears in the content.
              CommonUtils.applySpans(mTvHint, inviteInfo.invite_remark3.content,
                  CommonUtils.createSpans(inviteInfo.invite_remark3.key, ContextCompat.getColor(mApp, R.color.red)));

              // The count is first formatted into the full sentence, then setSpanText colors the
              // count inside that text red.
              mTvCount.setText(getString(R.string.invite_count,inviteInfo.invite_count));
              CommonUtils.setSpanText(mTvCount, inviteInfo.invite_count,
                  ContextCompat.getColor(mApp, R.color.red));
            } else {
              CommonUtils.showServerError(inviteInfo);
            }
          }

        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
              handleError(throwable);
          }

          public void handleError(Throwable throwable) {
              // Network and parse failures go to ErrorHandler; the overlay is still hidden by
              // doFinally.
              ErrorHandler.handle(throwable,mApp);
          }
        });
  }

  /**
   * One handler serves four views, and the view id picks the action. The three dialog and web
   * cases are no-ops until a successful response has filled their fields.
   */
  @OnClick({R.id.my_recommend_tv_reward_rules, R.id.my_recommend_rtv_invite,
      R.id.my_recommend_iv_question,R.id.my_recommend_tv_count})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.my_recommend_tv_count:
        ViewRewardsActivity.launch(this);
        break;
      case R.id.my_recommend_iv_question:
          // The help address is only there once the invite info has loaded
          if (helpUrl != null) {
            AxcWebViewActivity.start(this,helpUrl);
          }
        break;
      case R.id.my_recommend_tv_reward_rules:
          // Rules are only there once the invite info has loaded
          if (inviteRuleKeys != null) {
            // The tag is the class's simple name; the dialog gets both the rule text and the keys
            // to color.
            RewardRulesDialogFragment.newInstance(inviteRule,inviteRuleKeys).show(getFragmentManager(),TAG);
          }
        break;
      case R.id.my_recommend_rtv_invite:
          if (inviteShare != null) {
            InviteDialogFragment.newInstance(inviteShare.title,inviteShare.desc,inviteShare.pic,inviteShare.share_url)
                .show(getFragmentManager(),TAG);
          }
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written after super so that face survives a configuration change or process death and is
    // read back in onCreated.
    outState.putString(FACE_KEY, face);
  }
}
