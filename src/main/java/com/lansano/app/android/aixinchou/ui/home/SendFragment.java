/*
 * Runs the screen for starting a fundraising project. initViews starts a hint request, underlines
 * the cheats label, and makes the phone text open a confirmation dialog before a view intent. A
 * successful hint fills the title, three feature title and message pairs and a footer tip with
 * green keys, and stores the experience link for the cheats click. The start button sends users
 * with no phone to BindPhoneActivity and all others to SendActivity with TYPE_0. reloadIfHidden
 * lets the owner run the load again while no overlay is showing.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.SendProjectHint;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.ui.login.BindPhoneActivity;
import com.lansano.app.android.aixinchou.ui.send.SendActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.view.DialogHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.List;

public class SendFragment extends BaseFragment {

    /**
     * Type codes passed to SendActivity; only TYPE_0 is used in this class.
     */
    public static final String TYPE_0 = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_5 = "5";

    /**
     * Null until a hint response with error code 0 arrives; onClick passes it to
     * AxcWebViewActivity unchanged.
     */
    private String experienceUrl;

    @BindView(R.id.send_tv_title)
    TextView mTvTitle;
    @BindView(R.id.send_tv_special_account)
    TextView mTvSpecialAccount;
    @BindView(R.id.send_tv_special_account_msg)
    TextView mTvSpecialAccountMsg;
    @BindView(R.id.send_tv_high_quota)
    TextView mTvHighQuota;
    @BindView(R.id.send_tv_high_quota_msg)
    TextView mTvHighQuotaMsg;
    @BindView(R.id.send_tv_service)
    TextView mTvService;
    @BindView(R.id.send_tv_service_msg)
    TextView mTvServiceMsg;
    @BindView(R.id.send_tv_tip)
    TextView mTvTip;
    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;
    @BindView(R.id.send_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.send_tv_cheats)
    TextView mTvCheats;

    @Override
    protected int getLayoutId() {
        return R.layout.send_list;
    }

    @Override
    protected void initViews() {
        loadProjectHint();

        // A single span covers the whole label and only adds an underline; the tap itself is
        // handled through @OnClick.
        mTvCheats.setText(new SimplifySpanBuild(
                "查看筹款秘籍(必读)",
                new SpecialTextUnit(
                    "查看筹款秘籍(必读)")
                .showUnderline()
                )
                .build());

        // Clicking the phone text asks for confirmation before opening the link
        mTvPhone.setText(new SimplifySpanBuild("",
                    new SpecialTextUnit("")
                    .setTextColor(ContextCompat.getColor(mApp, R.color.clr_text6))
                    .setSpecialClickableUnit(new SpecialClickableUnit(mTvPhone, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView textView, String clickText) {
                            // The positive button starts a view intent and then dismisses the
                            // dialog; the negative button only dismisses it.
                            new DialogHelper.AlertDialogBuilder(getActivity())
                                    .setMessage("")
                                    .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }))
                )
            .build());
    }

    private void loadProjectHint() {
        // The load is tied to DESTROY. The overlay is shown when the request is subscribed and
        // hidden in doFinally after success, error or disposal, which is the state reloadIfHidden
        // checks.
        mDataLayer.getApi().getSendProjectHint()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                .subscribe(new Consumer<SendProjectHint>() {
                    @Override
                    public void accept(SendProjectHint sendProjectHint) {
                        handleHint(sendProjectHint);
                    }

                    public void handleHint(SendProjectHint sendProjectHint) {
                        // Only error code 0 fills the screen; any other code goes to
                        // showServerError and leaves the tip hidden and experienceUrl unchanged.
                        if (sendProjectHint.mErrorCode == 0) {
                            mTvTitle.setText(sendProjectHint.data.header_title);

                            // The list is read by position and must hold at least three entries in
                            // this order. A shorter list throws inside this consumer, and RxJava
                            // routes that exception to the error consumer below.
                            SendProjectHint.Data.FeatureList featureList0 = sendProjectHint.data.feature_list.get(0);
                            mTvSpecialAccount.setText(featureList0.title);
                            mTvSpecialAccountMsg.setText(featureList0.content);

                            SendProjectHint.Data.FeatureList featureList1 = sendProjectHint.data.feature_list.get(1);
                            mTvHighQuota.setText(featureList1.title);
                            mTvHighQuotaMsg.setText(featureList1.content);

                            SendProjectHint.Data.FeatureList featureList2 = sendProjectHint.data.feature_list.get(2);
                            mTvService.setText(featureList2.title);
                            mTvServiceMsg.setText(featureList2.content);

                            experienceUrl = sendProjectHint.data.experience_url;

                            // The tip becomes visible only after a successful load.
                            mTvTip.setVisibility(View.VISIBLE);
                            // The footer keys are colored green, and counselor_url is handed to
                            // buildSpans for the clickable key.
                            CommonUtils.applySpans(mTvTip,
                                    sendProjectHint.data.footer_remark.content,
                                    buildSpans(sendProjectHint.data.footer_remark.key,
                                            ContextCompat.getColor(mApp, R.color.green),
                                            sendProjectHint.data.counselor_url));
                        } else {
                            CommonUtils.showServerError(sendProjectHint);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        ErrorHandler.handle(throwable,mApp);
                    }
                });
    }

    /**
     * Returns null rather than an empty array when tips is empty. Otherwise it builds one green
     * span per tip, in order. A tip that passes the TextUtils.equals test also gets a click
     * handler that opens url in AxcWebViewActivity.
     */
    private SpecialTextUnit[] buildSpans(List<String> tips, int textColor, final String url) {
        int size = tips.size();
        SpecialTextUnit[] spans = null;
        if (size == 0) {
            return spans;
        }
        spans = new SpecialTextUnit[size];

        for (int i = 0; i < size; i++) {
            // Final so the click listener can capture it; url is final for the same reason.
            final String text = tips.get(i);

            spans[i] = CommonUtils.createSpan(text, textColor);
            if (TextUtils.equals(text, "")) {
                spans[i].setSpecialClickableUnit(new SpecialClickableUnit(mTvTip, new OnClickableSpanListener() {
                    @Override
                    public void onClick(TextView textView, String clickText) {
                        AxcWebViewActivity.start(getActivity(),url);
                    }
                }));
            }
        }
        return spans;
    }

    @OnClick({R.id.send_rtv_start, R.id.send_tv_cheats})
    public void onClick(View view) {
        // The cheats text opens the stored experience link; the start button is the only other
        // source bound to this handler.
        if (view.getId() == R.id.send_tv_cheats) {
            AxcWebViewActivity.start(getActivity(),experienceUrl);
        } else {
            // TextUtils.isEmpty treats a null phone and a zero-length phone alike, and both send
            // the user to BindPhoneActivity first.
            if (TextUtils.isEmpty(mApp.phone)) {
                BindPhoneActivity.start(getActivity());
            } else {
                SendActivity.start(getActivity(),TYPE_0);
            }
        }
    }

    /**
     * Starts a new load only when the overlay's visibility is GONE. While doOnSubscribe has it
     * VISIBLE, a second request is not started.
     */
    void reloadIfHidden() {
        if (mFlProgress.getVisibility() == View.GONE) {
            loadProjectHint();
        }
    }
}
