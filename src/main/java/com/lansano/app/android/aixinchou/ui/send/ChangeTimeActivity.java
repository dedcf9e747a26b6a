/*
 * Lets the user change a project's fundraising target and duration, and give a reason for the
 * change. On creation it takes the project id from saved state or from the launching intent. It
 * then asks the server for the project's info and fills the header, the target field and the seek
 * bar from the reply. Submitting checks the target and reason fields, then posts the id, target,
 * duration and reason; a zero error code shows a toast and closes the screen. Both requests run on
 * the io scheduler, show mFlProgress while running, and deliver on the main thread until the
 * activity is destroyed.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.ProjectInfo;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改时间
 */
public class ChangeTimeActivity extends BaseActivity {

    /**
     * The project id travels under the key projectid, the same key onCreated and
     * onSaveInstanceState use, so the three must stay in step.
     */
    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, ChangeTimeActivity.class);
        intent.putExtra("projectid", projectId);
        context.startActivity(intent);
    }
    @BindView(R.id.fl_progress)
    FrameLayout mFlProgress;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_projectDuration)
    TextView mTextView;
    @BindView(R.id.imageview)
    ImageView mImageView;
    @BindView(R.id.edt_donateMoney)
    EditText mEdtMoney;
    @BindView(R.id.edt_reason)
    EditText mEdtReason;
    @BindView(2131558953)
    SeekBar mSeekBar;
    @BindView(2131558950)
    TextView tvDayCount;
    @BindView(2131558949)
    TextView tvDeadline;
    String projectId;
    /**
     * Sent as the duration parameter by submitChange(), as a decimal string.
     */
    int duration;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_time;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // After a restart the id comes from the saved bundle rather than the intent; either way it
        // is null if no projectid extra was put.
        if(savedInstanceState != null){
            projectId = savedInstanceState.getString("projectid");
        }else{
            projectId = getIntent().getStringExtra("projectid");
        }
        // Starts the info request before the seek bar listener is set; the reply is handled on the
        // main thread only after onCreated returns, so the listener is in place when
        // showProjectInfo sets the progress.
        loadProgress();
        mSeekBar.setOnSeekBarChangeListener(new ChangeTimeSeekBarListener(this));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid",projectId);
    }

    private void loadProgress(){
        Map<String ,String > map = new HashMap<>();
        CommonUtils.putAuthParams(map, mApp);
        map.put("member_code",mApp.memberCode);
        map.put("projectid",projectId);
        // Besides the auth, member and project entries, this request carries from=money.
        map.put("from","money");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches its views afterward; doFinally hides the progress layout after success,
        // error or disposal.
        mDataLayer.getApi().getProjectInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProjectInfo, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void showProjectInfo(ProjectInfo info) {
        // A non-zero error code shows the server's error and leaves every view as it was.
        if (info.mErrorCode != 0) {
            CommonUtils.showServerError(info);
            return;
        }
        CommonUtils.loadImage(mApp, info.data.face, mImageView);
        mTvMoney.setText(getString(R.string.money_raised_of, info.data.money_donated, info.data.money_need));
        mTextView.setText(getString(R.string.deadline_now, info.data.deadline));
        // Pre-fills the target with the current money_need, so submitting without edits sends the
        // existing target back.
        mEdtMoney.setText(info.data.money_need);
        mSeekBar.setProgress(info.data.duration);
    }

    /**
     * A zero error code means the change was accepted, so a toast confirms it and the screen
     * closes; any other code keeps the form open and shows the server error.
     */
    private void showChangeResult(BaseModel result) {
        if (result.mErrorCode == 0) {
            AxcApplication.showToast("修改成功");
            finish();
        } else {
            CommonUtils.showServerError(result);
        }
    }

    /**
     * btn_back closes the screen as Back does; btn_submit checks the form, then sends it.
     */
    @OnClick({R.id.btn_back,R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure, each with its own toast;
                // submitChange() is reached only when all of them pass.
                if(TextUtils.isEmpty(mEdtMoney.getText())){
                    AxcApplication.showToast("请填写筹款目标金额");
                    break;
                }
                if(TextUtils.isEmpty(mEdtReason.getText())){
                    AxcApplication.showToast("请填写修改原因");
                    break;
                }
                // length() counts characters, so a four-character reason is refused and a
                // five-character one is accepted; the empty case is caught above with a different
                // message.
                if(mEdtReason.getText().length()<5){
                    AxcApplication.showToast("请填写最少5个字的修改原因");
                    break;
                }
                submitChange();
                break;
        }
    }
    /**
     * Sends the target exactly as typed, without parsing it, together with the duration and the
     * reason text.
     */
    private void submitChange(){
        Map<String ,String > map = new HashMap<>();
        CommonUtils.putAuthParams(map, mApp);
        map.put("member_code",mApp.memberCode);
        map.put("projectid",projectId);
        map.put("money_need",mEdtMoney.getText().toString());
        map.put("duration",String.valueOf(duration));
        map.put("content",mEdtReason.getText().toString());
        mDataLayer.getApi().changeProject(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChangeResult, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
