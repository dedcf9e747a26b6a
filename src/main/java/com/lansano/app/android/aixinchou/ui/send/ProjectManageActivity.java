/*
 * Shows the owner's management entries for one project and opens the matching screen for each. The
 * project code and type come from the intent extras set by start. The screen then requests the
 * project's detail, and the entries that need its id or counts do nothing until that request
 * succeeds and stores projectInfo. Edit, termination and verification for type "0" need only the
 * code, so they work at once. The request runs on an IO thread, delivers on the main thread and is
 * dropped once the activity is destroyed.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.IllProjectDetail;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The owner's management entries for one project. The project is loaded first, since its screens
 * take its id and counts.
 */
public class ProjectManageActivity extends BaseActivity {
    private String projectCode;
    /**
     * Null until the detail request succeeds, and it stays null after a server error or a failed
     * request.
     */
    private IllProjectDetail.Data.ProjectInfo projectInfo;

    /**
     * The three values are passed as intent extras read in onCreated.
     */
    public static void start(Context context, String projectCode, String projectType, String relation) {
        Intent intent = new Intent(context, ProjectManageActivity.class);
        intent.putExtra("projectcode", projectCode);
        intent.putExtra("type", projectType);
        intent.putExtra("relation", relation);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_project_manage;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        projectCode = getIntent().getStringExtra("projectcode");
        String type = getIntent().getStringExtra("type");
        findViewById(R.id.project_manage_tv_edit).setOnClickListener(v -> EditProjectActivity.start(this, projectCode, type));
        findViewById(R.id.project_manage_tv_verify).setOnClickListener(v -> {
            // Type "0" verifies by project code alone; any other type needs the loaded project id.
            if ("0".equals(type)) {
                AuthInfoActivity.start(this, projectCode, false);
            } else if (projectInfo != null) {
                AuthenticationActivity.start(this, projectInfo.mProjectId, false, true, type);
            }
        });
        findViewById(R.id.project_manage_tv_support_record).setOnClickListener(v -> {
            if (projectInfo != null) {
                // Comments count as allowed unless mCloseCommentStatus is 1.
                SupportRecordActivity.start(this, projectCode, projectInfo.mProjectId, true, projectInfo.mCanReply,
                        projectInfo.mCloseCommentStatus != 1, projectInfo.mCountDonated, projectInfo.mCountDonatedToday);
            }
        });
        findViewById(R.id.project_manage_tv_progress).setOnClickListener(v -> {
            if (projectInfo != null) {
                ProgressUpdateActivity.start(this, projectInfo.mProjectId);
            }
        });
        findViewById(R.id.project_manage_tv_change_time).setOnClickListener(v -> {
            if (projectInfo != null) {
                ChangeTimeActivity.start(this, projectInfo.mProjectId);
            }
        });
        findViewById(R.id.project_manage_tv_add_fundraising).setOnClickListener(v -> {
            if (projectInfo != null) {
                AddFundraisingActivity.start(this, projectInfo.mProjectId);
            }
        });
        findViewById(R.id.project_manage_tv_terminate).setOnClickListener(v -> DeathTerminationActivity.start(this, projectCode));
        // The authentication parameters go in first and the project code after; the same map is
        // passed to the retry below.
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectcode", projectCode);
        // retryWhen repeats the request through the refresh logic with the same parameters.
        mDataLayer.getApi().getIllProjectDetail(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    // An error code of 0 means success; any other code is shown to the user and
                    // projectInfo stays as it was.
                    if (detail.mErrorCode == 0) {
                        projectInfo = detail.mData.mProjectInfo;
                    } else {
                        CommonUtils.showServerError(detail);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

}
