package com.lansano.app.android.aixinchou.ui.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.l;
import cn.iwgang.familiarrecyclerview.m;

import com.trello.rxlifecycle.ActivityEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.lansano.app.android.aixinchou.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through confirmations for one project. The list registers this activity as both its m and
 * its l listener.
 */
public class HelpMeConfirmActivity extends BaseActivity implements l, m {

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, HelpMeConfirmActivity.class);
        intent.putExtra("projectid", projectId);
        context.startActivity(intent);
    }
    TextView headerText;
    ImageView imageView;
    TextView statusText;
    @BindView(R.id.cl_list)
    FamiliarRefreshRecyclerView mCvRefreshListRecyclerView;
    private String projectId;
    /**
     * Pages start at 1. b() resets the page to 1, and a() advances it by one before each request.
     */
    int page = 1;
    boolean isFirstLoad = true;
    boolean isLoadingMore;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_me_confirm;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            projectId = savedInstanceState.getString("projectid");
        }else{
            projectId = getIntent().getStringExtra("projectid");
        }
        // With 16dp top padding and clipToPadding off, the first row sits below a gap but rows
        // still scroll through it.
        FamiliarRecyclerView refreshList = mCvRefreshListRecyclerView.c();
        refreshList.setPadding(0, DisplayUtil.getInstance(this).dp2px(16),0, 0);
        refreshList.setClipToPadding(false);
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_help_me_confirm_header, refreshList, false);
        headerText = (TextView) headerLayout.findViewById(R.id.tv_title);
        imageView = (ImageView) headerLayout.findViewById(R.id.imageview);
        statusText = (TextView) headerLayout.findViewById(R.id.tv_projectDuration);
        refreshList.m(headerLayout);
        // items is already built here, because field initializers run before onCreated.
        mCvRefreshListRecyclerView.a(new uk.co.a.a.h(this, HelpMeConfirmViewHolder.class, items));
        // Posted so the first load starts after onCreated returns.
        mCvRefreshListRecyclerView.post(new HelpMeConfirmRefreshRunnable(this));
        mCvRefreshListRecyclerView.a((m) this);
        mCvRefreshListRecyclerView.a((l) this);
    }
    List<HelpMeConfirm.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Requests whichever page is current. Callers set page and isLoadingMore before calling.
     */
    final void loadList(){
        Map<String ,String > map = new HashMap<>();
        ParamUtil.addCommonParams(map);
        map.put("member_code",mApplication.getMemberCode());
        map.put("projectid",projectId);
        map.put("page",String.valueOf(page));
        mDataLayer.getApi().getHelpMeConfirmList(map)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .d(e.i.c_2.e())
                .a(e.a.b.a_2.a())
                .b(new HelpMeConfirmSuccessAction(this), new HelpMeConfirmErrorAction(this));
    }

    @Override
    public void b() {
        // A refresh restarts at page 1 and turns load-more back on.
        page = 1;
        isLoadingMore = false;
        mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
        loadList();
    }

    @Override
    public void a() {
        // The page is incremented before the request, so from page 2 the next call asks for page
        // 3.
        ++page;
        isLoadingMore = true;
        loadList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("projectid",projectId);
    }

}
