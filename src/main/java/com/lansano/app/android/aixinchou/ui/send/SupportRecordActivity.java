/*
 * Lists a project's support records in a paged list with pull-to-refresh, topped by a header of
 * help counts; when isSelf is set, the header also switches the list between all and today's
 * records. onCreated reads the project values from the saved state or from the launching Intent,
 * then calls loadSupports. loadSupports pages through getSupportList and builds the adapter and
 * header on its first success. Tapping a record's reply icon opens a reply bar, scrolls that
 * record above the bar and remembers it in selectedComment. The send button then appends the reply
 * locally and posts it with sendReply. Filter taps and pull-to-refresh both go through
 * reloadSupports, which resets page to 0.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.SpecialGravity;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.model.Support;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.my.HomepageActivity;
import com.lansano.app.android.aixinchou.view.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.Collection;
import java.util.Map;

public class SupportRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TYPE_ALL = "all";
    private static final String TYPE_TODAY = "today";

    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.send_project_detail_ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.send_project_detail_edt_reply)
    EditText mEdtReply;

    private SupportRecordAdapter adapter;
    private String projectCode;
    private String projectId;
    private int page;
    private boolean isSelf;
    /**
     * 0 blocks the reply bar and shows a toast instead; any other value allows replying.
     */
    private int canReply;
    private boolean showReplyView;
    /**
     * Both counts come from the launching Intent and are only displayed; list responses never
     * update them.
     */
    private int supportTotal;
    private int supportToday;
    /**
     * Sent as the "type" parameter on every list request; starts as TYPE_ALL and changes only
     * through selectFilter.
     */
    private String filterType = TYPE_ALL;
    private Comment selectedComment;
    /**
     * totalView and todayView exist only when isSelf is true, and helpCountView only when it is
     * false; all stay null until the first successful load builds the header.
     */
    private TextView totalView;
    private TextView todayView;
    private TextView helpCountView;

    private static final String KEY_CAN_REPLY = "can_reply";
    private static final String KEY_SUPPORT_TOTAL = "support_total";
    private static final String KEY_SUPPORT_TODAY = "support_today";
    private static final String KEY_SHOW_REPLY_VIEW = "show_reply_view";

    /**
     * The extras use the same keys that onSaveInstanceState writes, so onCreated reads either
     * source with one set of names.
     */
    public static void start(Context context, String projectCode, String projectId,
                             boolean isSelf, int canReply, boolean showReplyView, int supportTotal, int supportToday) {
        Intent intent = new Intent(context, SupportRecordActivity.class);
        intent.putExtra("projectcode", projectCode);
        intent.putExtra("projectid", projectId);
        intent.putExtra("is_self", isSelf);
        intent.putExtra(KEY_CAN_REPLY, canReply);
        intent.putExtra(KEY_SHOW_REPLY_VIEW, showReplyView);
        intent.putExtra(KEY_SUPPORT_TOTAL, supportTotal);
        intent.putExtra(KEY_SUPPORT_TODAY, supportToday);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_support_record;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Saved state takes precedence over the Intent; only these seven values survive
        // recreation, so page and filterType restart at 0 and TYPE_ALL.
        if (savedInstanceState != null) {
            projectCode = savedInstanceState.getString("projectcode");
            projectId = savedInstanceState.getString("projectid");
            isSelf = savedInstanceState.getBoolean("is_self");
            canReply = savedInstanceState.getInt(KEY_CAN_REPLY);
            showReplyView = savedInstanceState.getBoolean(KEY_SHOW_REPLY_VIEW);
            supportTotal = savedInstanceState.getInt(KEY_SUPPORT_TOTAL);
            supportToday = savedInstanceState.getInt(KEY_SUPPORT_TODAY);
        } else {
            projectCode = getIntent().getStringExtra("projectcode");
            projectId = getIntent().getStringExtra("projectid");
            isSelf = getIntent().getBooleanExtra("is_self", false);
            canReply = getIntent().getIntExtra(KEY_CAN_REPLY, 0);
            showReplyView = getIntent().getBooleanExtra(KEY_SHOW_REPLY_VIEW, false);
            supportTotal = getIntent().getIntExtra(KEY_SUPPORT_TOTAL, 0);
            supportToday = getIntent().getIntExtra(KEY_SUPPORT_TODAY, 0);
        }

        // With clipToPadding off, rows are drawn into the list's padding area while scrolling.
        mRecyclerView.setClipToPadding(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new ItemChildClickListener());
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // While the reply bar is visible, a touch on the list closes it and is consumed, so that
        // touch neither scrolls nor clicks; otherwise the list handles touches normally.
        mRecyclerView.setOnTouchListener((v, event) -> {
            boolean consume = false;
            if (mLlReply != null && mLlReply.getVisibility() == View.VISIBLE) {
                hideReplyView();
                consume = true;
            }
            return consume;
        });
        loadSupports();
    }

    private void selectFilter(String type, int newBg, int oldBg) {
        // A tap on the filter that is already active does nothing; otherwise newBg goes to
        // totalView, oldBg to todayView, and the list restarts from page 1.
        if (!TextUtils.equals(filterType, type)) {
            filterType = type;
            totalView.setBackgroundColor(newBg);
            todayView.setBackgroundColor(oldBg);
            reloadSupports();
        }
    }

    private void loadSupports() {
        // page counts requests already sent, and 0 means start over. It is incremented before
        // sending, so the first request asks for page 1. A failed request steps it back, so a tap
        // on the footer asks for the same page again.
        final boolean fromBegin = (page == 0);
        Map<String, String> params = new ArrayMap<>();
        params.put("projectcode", projectCode);
        params.put("type", filterType);
        // Example: after a refresh page is 0, so fromBegin is true and page 1 is requested; two
        // load-more calls then request 2 and 3; if page 3 fails, page drops back to 2 and the
        // retry asks for 3 again.
        params.put("page", String.valueOf(++page));
        mDataLayer.getApi().getSupportList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Subscription>) subscription -> {
                    // The spinner is forced on only for a first-page load, and not when a pull
                    // gesture already shows it; load-more relies on the adapter's footer instead,
                    // and doFinally hides the spinner on every outcome.
                    if (fromBegin && !mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                })
                .doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe((Consumer<Support>) support -> {
            if (support.mErrorCode == 0) {
                // The adapter and its header are built only on the first successful response, so a
                // failed first load leaves the list without an adapter.
                if (adapter == null) {
                    adapter = new SupportRecordAdapter();
                    mRecyclerView.setAdapter(adapter);
                    if (isSelf) {
                        // 有自己信息时要显示帮助概况
                        View headerView = LayoutInflater.from(this).inflate(R.layout.send_support_record_header, mRecyclerView, false);
                        // Both filter views use FilterClickListener, which tells them apart by
                        // view id.
                        totalView = headerView.findViewById(R.id.send_support_record_header_tv_total);
                        todayView = headerView.findViewById(R.id.send_support_record_header_tv_today);
                        totalView.setOnClickListener(new FilterClickListener());
                        todayView.setOnClickListener(new FilterClickListener());
                        adapter.addHeaderView(headerView);
                    } else {
                        View headerView = LayoutInflater.from(this).inflate(R.layout.send_help_confirm_header, mRecyclerView, false);
                        helpCountView = headerView.findViewById(R.id.send_help_confirm_header_tv);
                        adapter.addHeaderView(headerView);
                    }
                    mRecyclerView.setAdapter(adapter);
                    adapter.setShowReplyView(showReplyView);
                    adapter.setLoadMoreView(new CustomLoadMoreView());
                    // Load-more requests from the adapter come back to this activity's
                    // onLoadMoreRequested.
                    adapter.setOnLoadMoreListener(this, mRecyclerView);
                }

                // The header text is rewritten on every successful page from the launcher's
                // counts, so it shows the same numbers each time.
                if (isSelf) {
                    totalView.setText(buildCountText("  累计帮助次数\n", String.valueOf(supportTotal), R.mipmap.ic_total).build());
                    todayView.setText(buildCountText("  今日帮助次数\n", String.valueOf(supportToday), R.mipmap.ic_today).build());
                } else {
                    // For other users, supportTotal is formatted into R.string.help_count, and the
                    // number inside it is highlighted in green at size 25.
                    CommonUtils.setHighlightTextSized(helpCountView, getString(R.string.help_count, supportTotal), String.valueOf(supportTotal),
                            ContextCompat.getColor(mApp, R.color.green_project), 25);
                }

                // The first page replaces the list, and disableLoadMoreIfNotFullPage turns
                // load-more off when that page does not fill the screen; later pages are appended.
                if (fromBegin) {
                    adapter.setNewData(support.mData.mList);
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    adapter.addData((Collection) support.mData.mList);
                }

                // When mHasMore is true, the footer's running load is completed, if one is
                // running; when it is false, the end-of-list footer is shown and no further
                // load-more is requested.
                if (support.mData.mHasMore) {
                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // On an error code, the footer switches to its failed state if a load-more was
                // running, and page is stepped back whichever page it was.
                if (adapter != null && adapter.isLoading()) {
                    adapter.loadMoreFail();
                }
                page--;
                CommonUtils.showServerError(support);
            }
        }, (Consumer<Throwable>) throwable -> {
            // Network and parse failures take the same path as an error code.
            if (adapter != null && adapter.isLoading()) {
                adapter.loadMoreFail();
            }
            page--;
            ErrorHandler.handle(throwable, mApp);
        });
    }

    /**
     * Builds a centred icon, then the prefix, then the count in the project green at size 20, then
     * a size-13 unit label. Example: prefix "  今日帮助次数\n" with count "3" gives the icon and label,
     * and "3 次" on the next line.
     */
    private SimplifySpanBuild buildCountText(String prefix, String count, int resId) {
        SimplifySpanBuild span = new SimplifySpanBuild();
        span.appendSpecialUnit(new SpecialImageUnit(this, BitmapFactory.decodeResource(getResources(), resId)).setGravity(SpecialGravity.CENTER));
        span.append(prefix);
        span.appendSpecialUnit(CommonUtils.createSpan(count, ContextCompat.getColor(mApp, R.color.green_project)).setTextSize(20.0F));
        span.appendSpecialUnit(new SpecialTextUnit(" 次").setTextSize(13.0F));

        return span;
    }

    @Override
    public void onRefresh() {
        reloadSupports();
    }

    /**
     * With page at 0, the next loadSupports replaces the data and shows the spinner.
     */
    private void reloadSupports() {
        page = 0;
        loadSupports();
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the current page; loadSupports increments it before sending.
        loadSupports();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
        outState.putString("projectid", projectId);
        outState.putBoolean("is_self", isSelf);
        outState.putInt(KEY_CAN_REPLY, canReply);
        outState.putBoolean(KEY_SHOW_REPLY_VIEW, showReplyView);
        outState.putInt(KEY_SUPPORT_TOTAL, supportTotal);
        outState.putInt(KEY_SUPPORT_TODAY, supportToday);
    }

    @OnClick(R.id.send_project_detail_tv_send)
    public void onClick(View view) {
        // Empty text only shows a toast and keeps the bar open.
        if (TextUtils.isEmpty(mEdtReply.getText())) {
            AxcApplication.showToast("请输入回复内容");
        } else {
            hideReplyView();
            // Without a selected comment, the bar is hidden but the text stays in the field and
            // nothing is sent.
            if (selectedComment != null) {
                // 动态新增回复
                String reply = mEdtReply.getText().toString();
                mEdtReply.setText("");
                // The reply is appended to the selected comment's list under the current user's
                // name before the request goes out, so it shows at once; notifyDataSetChanged
                // redraws every row.
                Comment.CommentsListBean comment = new Comment.CommentsListBean();
                comment.username = mApp.userName;
                comment.content = reply;
                selectedComment.comments_list.add(comment);
                adapter.notifyDataSetChanged();
                sendReply(reply);
            }
        }
    }

    private void sendReply(String reply) {
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        params.put("projectid", projectId);
        // donateid is read from selectedComment at call time; onClick calls this right after
        // appending, so it is the comment just replied to.
        params.put("donateid", selectedComment.donateid);
        params.put("content", reply);
        mDataLayer.getApi()
                .replyComment(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseModel>) model -> {
                    // Only a non-zero error code is reported; success needs no UI change, since
                    // the reply is already shown.
                    if (model.mErrorCode != 0) {
                        CommonUtils.showServerError(model);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    ErrorHandler.handle(throwable, mApp);
                });
    }

    private void hideReplyView() {
        // The keyboard is hidden before the bar is removed.
        CommonUtils.hideSoftInput(mEdtReply.getContext(), mEdtReply);
        mLlReply.setVisibility(View.GONE);
    }

    private class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final int id = view.getId();
            final int white = ContextCompat.getColor(mApp, R.color.white);
            // The tapped filter gets clr_support_total and the other goes white; ids other than
            // these two are ignored.
            final int selected = ContextCompat.getColor(mApp, R.color.clr_support_total);
            if (id == R.id.send_support_record_header_tv_total) {
                selectFilter(TYPE_ALL, selected, white);
            } else if (id == R.id.send_support_record_header_tv_today) {
                selectFilter(TYPE_TODAY, white, selected);
            }
        }
    }

    private class ItemChildClickListener extends OnItemChildClickListener {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // selectedComment is replaced on every child click, including avatar taps, so the send
            // button later replies to the last item touched.
            selectedComment = (Comment) baseQuickAdapter.getItem(position);
            if (selectedComment == null) return;

            switch (view.getId()) {
                // 打开对方主页
                case R.id.support_record_item_iv:
                    HomepageActivity.start(SupportRecordActivity.this, selectedComment.userid);
                    break;
                // 弹出回复框
                case R.id.support_record_item_iv_reply:
                    if (canReply == 0) {
                        AxcApplication.showToast("帮助Ta后才能发布评论");
                    } else {
                        mLlReply.setVisibility(View.VISIBLE);
                        mEdtReply.requestFocus();
                        CommonUtils.showSoftInput(mEdtReply.getContext());
                        // dy is the bottom of the tapped item's row (the child's parent) plus the
                        // top navigation height, in pixels, measured before the keyboard opens.
                        final int dy = ((View) view.getParent()).getBottom() + getResources().getDimensionPixelSize(R.dimen.top_nav_height);
                        mLlReply.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int visibleHeight = DisplayUtil.getInstance(mApp).getScreenHeight();
                                // keyboardHeight is the screen height minus the bar's bottom edge,
                                // that is, the space under the reply bar; it exceeds 100 only when
                                // the bar sits more than 100 px above the screen bottom.
                                int keyboardHeight = visibleHeight - mLlReply.getHeight() - mLlReply.getTop();

                                // 键盘弹出后把被点击的条目滚动到回复框上方
                                if (keyboardHeight > 100) {
                                    // The listener removes itself on the first layout past the
                                    // threshold, using the older method name below API 16, so the
                                    // scroll happens once per tap.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        mLlReply.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    } else {
                                        mLlReply.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    // Example: a row bottom of 900 plus a nav height of 150 gives
                                    // dy 1050; with the bar's top at 700, the list scrolls by 350,
                                    // and its content moves up by that amount.
                                    mRecyclerView.scrollBy(0, dy - mLlReply.getTop());
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
