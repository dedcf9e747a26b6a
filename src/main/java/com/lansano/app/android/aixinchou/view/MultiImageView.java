/*
 * A grid of a project's pictures, built on NineGridlayout. setList passes a copy of the list to
 * setData. ImageClickListener calls onItemClick with the tapped index, and this class forwards it
 * to the single registered listener.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lansano.app.android.aixinchou.model.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a project, reporting which picture was tapped.
 */
public class MultiImageView extends NineGridlayout {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private OnItemClickListener listener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<Pic> pics) {
        // The copy keeps later changes to the caller's list out of the grid.
        setData(new ArrayList<>(pics), true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so that ImageClickListener can call it; taps made before a listener is set
     * are dropped.
     */
    void onItemClick(View itemView, int position) {
        if (listener != null) {
            listener.onItemClick(itemView, position);
        }
    }
}
