package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FamiliarRecyclerView (not served by Maven Central): a vertical list that shows its
 * header views above the adapter's rows and an optional footer below them.
 */
public class FamiliarRecyclerView extends RecyclerView {
    private static final int HEADER = -1000, FOOTER = -2000;
    private final List<View> headers = new ArrayList<>();
    private View footer;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager is always a vertical LinearLayoutManager, and attrs reach only
        // RecyclerView. The library's own layout and divider attributes are not read here.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void addHeaderView(View header) {
        headers.add(header);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    void setFooterView(View footer) {
        this.footer = footer;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // A null adapter fails here when the wrapper registers its observer, whereas
        // RecyclerView.setAdapter accepts null to clear the list. getAdapter() then returns the
        // wrapper, not the adapter passed in.
        super.setAdapter(new Wrapper(adapter));
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        Wrapper(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (footer == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER - position;
            }
            int index = position - headers.size();
            return index < inner.getItemCount() ? inner.getItemViewType(index) : FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == FOOTER ? footer : viewType <= HEADER && viewType > FOOTER ? headers.get(HEADER - viewType) : null;
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holderView.addView(view);
            return new ViewHolder(holderView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int index = position - headers.size();
            if (index >= 0 && index < inner.getItemCount()) {
                inner.onBindViewHolder(holder, index);
            }
        }
    }
}
