package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for FamiliarRecyclerView's FamiliarRefreshRecyclerView: a list under pull-to-refresh
 * that asks for more rows when it is scrolled to its end while load-more is on.
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FamiliarRecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private IFamiliarLoadMore loadMoreView;
    private boolean loadMoreEnabled;

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new FamiliarRecyclerView(context);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (loadMoreEnabled && loadMoreView != null && !loadMoreView.isLoading()
                        && !isRefreshing() && loadMoreListener != null && !view.canScrollVertically(1)
                        && view.getAdapter() != null && view.getAdapter().getItemCount() > 0) {
                    loadMoreView.showLoading();
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        // A null listener throws NullPointerException here, because the method reference
        // dereferences it at once. SwipeRefreshLayout.setOnRefreshListener takes null to clear the
        // listener.
        setOnRefreshListener(listener::onPullRefresh);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreView(IFamiliarLoadMore loadMoreView) {
        this.loadMoreView = loadMoreView;
        recyclerView.setFooterView(loadMoreEnabled ? loadMoreView.getView() : null);
    }

    /**
     * Load-more needs a footer view; without one it stays off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (loadMoreView != null) {
            recyclerView.setFooterView(enabled ? loadMoreView.getView() : null);
        }
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        if (loadMoreView != null) {
            loadMoreView.showNormal();
        }
    }
}
