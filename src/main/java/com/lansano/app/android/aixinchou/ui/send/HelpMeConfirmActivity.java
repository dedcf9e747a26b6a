/*
 * Shows one project's confirmation list under a header view and pages through it from the server.
 * onCreated restores the project id, adds the header, attaches an adapter over items and posts
 * HelpMeConfirmRefreshRunnable to start loading. Pull-refresh resets the page and re-enables
 * load-more, while load-more advances the page. Both then call loadList(), which sends the current
 * page and hands the reply to HelpMeConfirmSuccessAction or HelpMeConfirmErrorAction on the main
 * thread. The page, isLoadingMore and items fields are package-visible, and the activity itself is
 * passed to those actions.
 */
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

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through confirmations for one project. The list registers this activity as both its pull-refresh
 * and its load-more listener.
 */
public class HelpMeConfirmActivity extends BaseActivity implements FamiliarRefreshRecyclerView.OnPullRefreshListener,
        FamiliarRefreshRecyclerView.OnLoadMoreListener {

    /**
     * The id is put under projectid, which onCreated reads back and onSaveInstanceState stores
     * again.
     */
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
     * Pages start at 1. onPullRefresh() resets the page to 1, and onLoadMore() advances it by one before each request.
     */
    int page = 1;
    boolean isFirstLoad = true;
    /**
     * Set to false by onPullRefresh and to true by onLoadMore before each request, so it records
     * which kind of request loadList() last sent.
     */
    boolean isLoadingMore;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_me_confirm;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // After a restart the id comes from the saved bundle rather than the intent.
        if(savedInstanceState != null){
            projectId = savedInstanceState.getString("projectid");
        }else{
            projectId = getIntent().getStringExtra("projectid");
        }
        FamiliarRecyclerView refreshList = mCvRefreshListRecyclerView.getFamiliarRecyclerView();
        // 16 dp of top padding with clipToPadding off gives the list a top gap that rows can
        // scroll into instead of being cut off at the padding.
        refreshList.setPadding(0, DisplayUtil.getInstance(this).dpToPx(16),0, 0);
        refreshList.setClipToPadding(false);
        // Inflated with the list as parent so it gets layout params, but not attached, because
        // addHeaderView adds it.
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_help_me_confirm_header, refreshList, false);
        headerText = headerLayout.findViewById(R.id.tv_title);
        imageView = headerLayout.findViewById(R.id.imageview);
        statusText = headerLayout.findViewById(R.id.tv_projectDuration);
        refreshList.addHeaderView(headerLayout);
        mCvRefreshListRecyclerView.setAdapter(new EasyRecyclerAdapter<>(this, HelpMeConfirmViewHolder.class, items));
        // post queues the refresh runnable on the main thread, so it runs only after onCreated
        // returns.
        mCvRefreshListRecyclerView.post(new HelpMeConfirmRefreshRunnable(this));
        mCvRefreshListRecyclerView.setOnPullRefreshListener(this);
        mCvRefreshListRecyclerView.setOnLoadMoreListener(this);
    }
    /**
     * Declared below onCreated but initialized with the instance before onCreated runs, so the
     * adapter never receives null.
     */
    List<HelpMeConfirm.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Requests the current page with no progress layout shown, and the call is disposed when the
     * activity is destroyed.
     */
    final void loadList(){
        Map<String ,String > map = new HashMap<>();
        CommonUtils.putAuthParams(map, mApp);
        map.put("member_code",mApp.memberCode);
        map.put("projectid",projectId);
        map.put("page",String.valueOf(page));
        mDataLayer.getApi().getHelpMeConfirmList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HelpMeConfirmSuccessAction(this), new HelpMeConfirmErrorAction(this));
    }

    @Override
    public void onPullRefresh() {
        // For example, after three load-mores page is 4; a refresh drops it back to 1 and turns
        // load-more on again.
        page = 1;
        isLoadingMore = false;
        mCvRefreshListRecyclerView.setLoadMoreEnabled(true);
        loadList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more after page 1 asks for page 2.
        ++page;
        isLoadingMore = true;
        loadList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, so page and items start over after a restart.
        outState.putString("projectid",projectId);
    }

}
