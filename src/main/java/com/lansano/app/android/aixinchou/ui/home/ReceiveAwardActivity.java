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

import com.d.a.b.f;
import com.flyco.roundview.RoundTextView;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.g.AppUtils;
import com.lansano.app.android.aixinchou.g.Countdown;
import com.lansano.app.android.aixinchou.g.ErrorHandler;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.ReceiveAward;
import com.lansano.app.android.aixinchou.model.Remark;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

import e.d.c_2;
import e.d.p;
import e.n;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Claims an award with a phone number and a 5-character verification code. It needs money and a
 * non-null remark in its extras, so launch it through start().
 */
public class ReceiveAwardActivity extends BaseActivity {

    /**
     * Both keys name the Intent extras and the saved-state entries, so a renamed key breaks both
     * paths.
     */
    private static final String KEY_MONEY = "money";
    public static final String KEY_REMARK = "remark";

    private int money;
    private Remark remark;

    @BindView(R.id.my_receive_award_tv_money)
        TextView mTvMoney;
    @BindView(R.id.my_receive_award_edt_phone)
        EditText mEdtPhone;
    @BindView(R.id.my_receive_award_edt_code)
        EditText mEdtCode;
    @BindView(R.id.my_receive_award_tv_second)
        TextView mTvSecond;
    @BindView(R.id.my_receive_award_tv_tip)
        TextView mTvTip;
    @BindView(R.id.my_receive_award_rtv_receive)
        RoundTextView mRtvReceive;
    @BindView(R.id.axc_fl_progress)
        FrameLayout mFlProgress;

    /**
     * The only place the extras are set. remark must not be null, because onCreated reads
     * remark.content.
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
        // A fresh launch reads the Intent. A recreation reads what onSaveInstanceState stored
        // under the same keys.
        if (savedInstanceState == null) {
            money = getIntent().getIntExtra(KEY_MONEY, 0);
            remark = getIntent().getParcelableExtra(KEY_REMARK);
        } else {
            money = savedInstanceState.getInt(KEY_MONEY);
            remark = savedInstanceState.getParcelable(KEY_REMARK);
        }

        mTvSecond.setText("获取验证码");
        mTvMoney.setText(getString(R.string.receive_award_one, money));
        // Highlights the digits of money inside the formatted text. For example, money 50 colours
        // "50" red, so the string resource must print money as a plain integer or no match is
        // found.
        AppUtils.highlightText(mTvMoney, Integer.toString(money), ContextCompat.getColor(mApplication, R.color.red));
        AppUtils.highlightKeys(mTvTip, remark.content, AppUtils.colorKeys(remark.key, ContextCompat.getColor(mApplication, R.color.green)));

        f.d(mTvSecond)
            .l(new p<Void, Boolean>() {

                @Override
                public Boolean call(Void v) {
                    boolean isPhoneValid = AppUtils.isPhoneNumber(mEdtPhone.getText());
                    if (!isPhoneValid) {
                        AxcApplication.showToast("请输入正确的手机号");
                    }
                    return isPhoneValid;
                }
            })
            .n(60, TimeUnit.SECONDS)
            .g(new c_2<Void>() {

                @Override
                public void call(Void v) {
                    // Uses the same 60 seconds as the tap handling above; change both values
                    // together.
                    Countdown.start(60)
                        .b(new e.d.b_2() {

                            @Override
                            public void call() {
                                sendCode();
                            }
                        })
                        .b(new n<Integer>() {

                            @Override
                            public void onCompleted() {
                                // When the countdown ends, the label offers a resend instead of
                                // the first prompt.
                                mTvSecond.setText(getString(R.string.resend));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer o) {
                                // o is the value the countdown emits, shown through the
                                // R.string.second format.
                                mTvSecond.setText(getString(R.string.second, o));
                            }
                        });
                }
            });

        f.d(mRtvReceive)
            .l(new p<Void, Boolean>() {

                @Override
                public Boolean call(Void v) {
                    boolean isPhoneValid = AppUtils.isPhoneNumber(mEdtPhone.getText());
                    if (!isPhoneValid) {
                        AxcApplication.showToast("请输入正确的手机号");
                        return false;
                    }
                    // The code must be exactly 5 characters; empty input fails the same check.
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
            .n(2, TimeUnit.SECONDS).g(new c_2<Void>() {

            @Override
            public void call(Void v) {
                onSubmitClicked(v);
            }

            private void onSubmitClicked(Void v) {
                submitReceive();
            }
        });
    }

    /**
     * Sends the typed mobile number with the common params. The reply matters only when errorCode
     * is non-zero, and then the error is shown.
     */
    private void sendCode() {
        Map<String, String> params = new android.support.v4.k.a_2<>();
        AppUtils.addCommonParams(params, mApplication);
        params.put("mobile", mEdtPhone.getText().toString());

        mDataLayer.getApi().getAwardCode(params)
                .x(AppUtils.requestTransformer(ReceiveAwardActivity.this, params))
                .a(bindUntilEvent(com.trello.rxlifecycle.a.a_2.DESTROY))
                .d(e.i.c_2.e())
                .b(new e.d.b_2() {

                    @Override
                    public void call() {
                        // Shows the progress overlay; the callback below hides it again through
                        // AppUtils.hideProgress.
                        mFlProgress.setVisibility(View.VISIBLE);
                    }
                })
                .d(new e.d.b_2() {

                    @Override
                    public void call() {
                        AppUtils.hideProgress(mFlProgress);
                    }
                })
                .a(e.a.b.a_2.a())
                .b(new c_2<BaseModel>() {

                    @Override
                    public void call(BaseModel model) {
                        onSendCodeResult(model);
                    }

                    private void onSendCodeResult(BaseModel model) {
                        if (model.errorCode != 0) {
                            AppUtils.showError(model);
                        }
                    }
                }, new c_2<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        ErrorHandler.handle(throwable, mApplication);
                    }
                });
    }

    /**
     * Submits the phone and code together. errorCode 0 opens the success dialog with
     * withdraw_remark; any other value shows the server error.
     */
    private void submitReceive() {
        Map<String, String> params = new android.support.v4.k.a_2<>();
        AppUtils.addCommonParams(params, mApplication);
        params.put("mobile", mEdtPhone.getText().toString());
        params.put("code", mEdtCode.getText().toString());

        mDataLayer.getApi().receiveAward(params)
            .x(AppUtils.requestTransformer(ReceiveAwardActivity.this, params))
            .a(bindUntilEvent(com.trello.rxlifecycle.a.a_2.DESTROY))
            .d(e.i.c_2.e())
            .b(new e.d.b_2() {

                @Override
                public void call() {
                    mFlProgress.setVisibility(View.VISIBLE);
                }
            })
            .d(new e.d.b_2() {

                @Override
                public void call() {
                    AppUtils.hideProgress(mFlProgress);
                }
            })
            .a(e.a.b.a_2.a())
            .b(new c_2<ReceiveAward>() {

                @Override
                public void call(ReceiveAward receiveAward) {
                    onReceiveResult(receiveAward);
                }

                private void onReceiveResult(ReceiveAward receiveAward) {
                    if (receiveAward.errorCode == 0) {
                        ReceiveSuccessDialogFragment.newInstance(receiveAward.withdraw_remark)
                                .show(getFragmentManager(), ReceiveAwardActivity.class.getSimpleName());
                    } else {
                        AppUtils.showError(receiveAward);
                    }
                }
            }, new c_2<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {
                    ErrorHandler.handle(throwable, mApplication);
                }
            });
    }

    /**
     * Stores money and remark under the keys onCreated reads, so both survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MONEY, money);
        outState.putParcelable(KEY_REMARK, remark);
    }
}
