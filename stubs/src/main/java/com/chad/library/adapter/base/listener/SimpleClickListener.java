/*
 * Only a tap, meaning a down and an up within the touch slop, is reported in this stub.
 * onItemLongClick and onItemChildLongClick are never called, unlike the library, which also
 * detects long presses with a gesture detector.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener: a tap on a row reports the
 * row, or the child view registered with addOnClickListener under the finger, with the row's
 * position in the adapter's data.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    protected BaseQuickAdapter baseQuickAdapter;
    private float downX, downY;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - downX) <= slop && Math.abs(e.getY() - downY) <= slop) {
                tap(rv, e);
            }
        }
        return false;
    }

    private void tap(RecyclerView rv, MotionEvent e) {
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
        int position = holder.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
        if (position < 0 || position >= baseQuickAdapter.getData().size()) {
            return;
        }
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && contains(child, e.getRawX(), e.getRawY())) {
                onItemChildClick(baseQuickAdapter, child, position);
                return;
            }
        }
        onItemClick(baseQuickAdapter, row, position);
    }

    private static boolean contains(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
