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

import com.trello.rxlifecycle.ActivityEvent;
import com.lansano.app.android.aixinchou.AiXinChouApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.ParamUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改时间
 */
public class ChangeTimeActivity extends BaseActivity {

    /**
     * Opens the screen for one project. The id travels under the "projectid" key, which onCreated
     * reads and onSaveInstanceState writes, so all three must use the same key.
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
    int duration;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_time;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            projectId = savedInstanceState.getString("projectid");
        }else{
            projectId = getIntent().getStringExtra("projectid");
        }
        // Must run after projectId is assigned, because the request sends it.
        loadProgress();
        mSeekBar.setOnSeekBarChangeListener(new ChangeTimeSeekBarListener(this));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectid",projectId);
    }

    /**
     * Fetches project info with "from" set to "money". bindUntilEvent(DESTROY) stops the result
     * from being delivered after the activity is destroyed.
     */
    private void loadProgress(){
        Map<String ,String > map = new HashMap<>();
        ParamUtil.addCommonParams(map);
        map.put("member_code",mApplication.getMemberCode());
        map.put("projectid",projectId);
        map.put("from","money");
        mDataLayer.getApi().getProjectInfo(map)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new ProjectInfoParseFunc(this))
                .d(new ProjectInfoDisplayFunc(this))
                .a(e.a.b.a_2.a())
                .b(new ProjectInfoSuccessAction(this), new ProjectInfoErrorAction(this));
    }

    /**
     * Only btn_submit has a case, so a btn_back click does nothing in this switch.
     */
    @OnClick({R.id.btn_back,R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // The checks run in order and stop at the first failure, so only one toast shows:
                // money present, then reason present, then a reason of at least 5 characters. For
                // example, a 4-character reason fails only the third check.
                if(TextUtils.isEmpty(mEdtMoney.getText())){
                    AiXinChouApplication.showToast("请填写筹款目标金额");
                    break;
                }
                if(TextUtils.isEmpty(mEdtReason.getText())){
                    AiXinChouApplication.showToast("请填写修改原因");
                    break;
                }
                if(mEdtReason.getText().length()<5){
                    AiXinChouApplication.showToast("请填写最少5个字的修改原因");
                    break;
                }
                submitChange();
                break;
        }
    }
    /**
     * Money is sent as the raw field text without parsing. Duration is whatever the duration field
     * holds when submit is pressed.
     */
    private void submitChange(){
        Map<String ,String > map = new HashMap<>();
        ParamUtil.addCommonParams(map);
        map.put("member_code",mApplication.getMemberCode());
        map.put("projectid",projectId);
        map.put("money_need",mEdtMoney.getText().toString());
        map.put("duration",String.valueOf(duration));
        map.put("content",mEdtReason.getText().toString());
        mDataLayer.getApi().changeProject(map)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .b(new ChangeResultParseFunc(this))
                .d(new ChangeResultMessageFunc(this))
                .a(e.a.b.a_2.a())
                .b(new ChangeSuccessAction(this), new ChangeErrorAction(this));
    }
}
