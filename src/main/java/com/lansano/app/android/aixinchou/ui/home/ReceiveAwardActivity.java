/*
 * Screen for receiving an award of a given amount. Callers pass the amount and a Remark through
 * start, and the screen shows both. The user can then request a verification code for a phone
 * number and submit the phone with that code. Two RxBinding click streams drive this: the code
 * button checks the phone, sends getAwardCode and runs a countdown on its own label, and the
 * receive button checks phone and a 5 character code before calling receiveAward. Both requests
 * share one pattern: auth params, retryWithRefresh, a progress overlay, disposal on destroy and
 * results handled on the main thread.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.CountdownUtil;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.ReceiveAward;
import com.lansano.app.android.aixinchou.model.Remark;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import com.trello.rxlifecycle2.android.ActivityEvent;
import android.support.v4.util.ArrayMap;
import io.reactivex.functions.Predicate;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReceiveAwardActivity extends BaseActivity {

    /**
     * Both keys name the same values in the launch Intent and in the saved instance state, so
     * start, onCreated and onSaveInstanceState must keep using them together.
     */
    private static final String KEY_MONEY = "money";
    public static final String KEY_REMARK = "remark";

    /**
     * Amount shown on screen; it falls back to 0 when the Intent carries no money extra.
     */
    private int money;
    /**
     * Must be Parcelable, since it is stored with putParcelable; its mContent and mKey feed the
     * tip text.
     */
    private Remark remark;

    @BindView(R.id.my_receive_award_tv_money)
        TextView mTvMoney;
    @BindView(R.id.my_receive_award_edt_phone)
        EditText mEdtPhone;
    @BindView(R.id.my_receive_award_edt_code)
        EditText mEdtCode;
    /**
     * Code-request button whose text also shows the countdown values and the resend label.
     */
    @BindView(R.id.my_receive_award_tv_second)
        TextView mTvSecond;
    @BindView(R.id.my_receive_award_tv_tip)
        TextView mTvTip;
    @BindView(R.id.my_receive_award_rtv_receive)
        RoundTextView mRtvReceive;
    /**
     * Overlay made visible for the length of each network request.
     */
    @BindView(R.id.axc_fl_progress)
        FrameLayout mFlProgress;

    /**
     * Packs money and remark into the Intent extras that onCreated reads back on a first launch.
     */
    public static void start(Context context, int money, Remark remark) {
        Intent intent = new Intent(context, ReceiveAwardActivity.class);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_REMARK, remark);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_receive_award;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A first launch reads the Intent; a recreation reads the Bundle filled by
        // onSaveInstanceState, which holds the same two values.
        if (savedInstanceState == null) {
            money = getIntent().getIntExtra(KEY_MONEY, 0);
            remark = getIntent().getParcelableExtra(KEY_REMARK);
        } else {
            money = savedInstanceState.getInt(KEY_MONEY);
            remark = savedInstanceState.getParcelable(KEY_REMARK);
        }

        mTvSecond.setText("获取验证码");
        // The full text has to be set before setSpanText, which gets the amount's digits as a
        // string (for money 50, the string 50) and the red colour.
        mTvMoney.setText(getString(R.string.receive_award_one, money));
        CommonUtils.setSpanText(mTvMoney, Integer.toString(money), ContextCompat.getColor(mApp, R.color.red));
        // Tip text comes from remark.mContent, with spans built from remark.mKey in green.
        CommonUtils.applySpans(mTvTip, remark.mContent, CommonUtils.createSpans(remark.mKey, ContextCompat.getColor(mApp, R.color.green)));

        // The filter runs before throttleFirst, so a tap with an invalid phone only shows a toast
        // and does not start the 60 second window. After a valid tap at 0 s, further taps are
        // dropped until 60 s have passed, matching the 60 handed to the countdown.
        RxView.clicks(mTvSecond)
            .filter(new Predicate<Object>() {

                @Override
                public boolean test(Object v) {
                    boolean isPhoneValid = CommonUtils.isMobileNumber(mEdtPhone.getText());
                    if (!isPhoneValid) {
                        AxcApplication.showToast("请输入正确的手机号");
                    }
                    return isPhoneValid;
                }
            })
            .throttleFirst(60, TimeUnit.SECONDS)
            .subscribe(new Consumer<Object>() {

                @Override
                public void accept(Object v) {
                    // sendCode is called from doOnSubscribe, so the request goes out at the moment
                    // the countdown is subscribed, not before.
                    CountdownUtil.countdown(60)
                        .doOnSubscribe(new Consumer<Subscription>() {

                            @Override
                            public void accept(Subscription subscription) {
                                sendCode();
                            }
                        })
                        .subscribe(new DefaultSubscriber<Integer>() {

                            @Override
                            public void onComplete() {
                                // When the countdown completes, the label switches to the resend
                                // text; the throttle window reopens on its own timer, 60 seconds
                                // after the accepted tap.
                                mTvSecond.setText(getString(R.string.resend));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer o) {
                                // Each Integer emitted by the countdown is formatted into
                                // R.string.second.
                                mTvSecond.setText(getString(R.string.second, o));
                            }
                        });
                }
            });

        // Checks run in order: an invalid phone stops with its own toast before the code is
        // examined. The code must then be exactly 5 characters, so 1234 or 123456 both show the
        // code toast.
        RxView.clicks(mRtvReceive)
            .filter(new Predicate<Object>() {

                @Override
                public boolean test(Object v) {
                    boolean isPhoneValid = CommonUtils.isMobileNumber(mEdtPhone.getText());
                    if (!isPhoneValid) {
                        AxcApplication.showToast("请输入正确的手机号");
                        return false;
                    }
                    boolean isTokenValid = !TextUtils.isEmpty(mEdtCode.getText())
                        && mEdtCode.getText().length() == 5;
                    if (isTokenValid) {
                        return true;
                    } else {
                        AxcApplication.showToast("请输入正确的验证码");
                        return false;
                    }
                }
            })
            .throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {

            // Valid taps within 2 seconds of an accepted one are dropped by throttleFirst, so a
            // quick double tap submits once.
            @Override
            public void accept(Object v) {
                onSubmitClicked(v);
            }

            private void onSubmitClicked(Object v) {
                submitReceive();
            }
        });
    }

    /**
     * Builds the auth params plus the typed phone number; the same map object is also handed to
     * retryWithRefresh together with the request.
     */
    private void sendCode() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("mobile", mEdtPhone.getText().toString());

        // bindUntilEvent(DESTROY) cancels the request when the activity is destroyed, and
        // subscribeOn moves the call onto the io scheduler. The doOnSubscribe below subscribeOn
        // still runs on the thread that subscribes, the click's thread here.
        mDataLayer.getApi().getAwardCode(params)
                .retryWhen(CommonUtils.retryWithRefresh(ReceiveAwardActivity.this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {

                    @Override
                    public void accept(Subscription subscription) {
                        // Shows the progress overlay; the callback below hides it again through
                        // CommonUtils.hideLayout.
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .doFinally(new Action() {

                    // doFinally runs after success, after an error and after cancellation by
                    // bindUntilEvent, so every ending hides the overlay.
                    @Override
                    public void run() throws Exception {
                        CommonUtils.hideLayout(mFlProgress).run();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {

                    @Override
                    public void accept(BaseModel model) {
                        onSendCodeResult(model);
                    }

                    // A nonzero mErrorCode is reported through showServerError; for 0 nothing is
                    // shown, because the countdown is already running.
                    private void onSendCodeResult(BaseModel model) {
                        if (model.mErrorCode != 0) {
                            CommonUtils.showServerError(model);
                        }
                    }
                }, new Consumer<Throwable>() {

                    // Giving subscribe an error consumer keeps a failure from surfacing as an
                    // unhandled RxJava error; ErrorHandler reports it using mApp.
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
     * Same request pattern as sendCode, with the entered code added to the params.
     */
    private void submitReceive() {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("mobile", mEdtPhone.getText().toString());
        params.put("code", mEdtCode.getText().toString());

        mDataLayer.getApi().receiveAward(params)
            .retryWhen(CommonUtils.retryWithRefresh(ReceiveAwardActivity.this, params))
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
            .subscribe(new Consumer<ReceiveAward>() {

                @Override
                public void accept(ReceiveAward receiveAward) {
                    onReceiveResult(receiveAward);
                }

                // An mErrorCode of 0 opens the success dialog with withdraw_remark, tagged with
                // this class's simple name; any other code shows the server error and leaves the
                // screen open for another try.
                private void onReceiveResult(ReceiveAward receiveAward) {
                    if (receiveAward.mErrorCode == 0) {
                        ReceiveSuccessDialogFragment.newInstance(receiveAward.withdraw_remark)
                                .show(getFragmentManager(), ReceiveAwardActivity.class.getSimpleName());
                    } else {
                        CommonUtils.showServerError(receiveAward);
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
     * Stores money and remark under the keys onCreated reads when savedInstanceState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MONEY, money);
        outState.putParcelable(KEY_REMARK, remark);
    }
}
