/*
 * Lays out up to nine pictures as square cells in a grid. setData adds or removes NineImageView
 * children so their count matches the list, and computeGrid picks rows and columns from that
 * count. layoutChildren then writes this view's height into its layout params and places each
 * child directly. The cell side comes from contentWidth, which only the two-argument constructor
 * sets, to the screen width minus 80 dp. setData therefore needs that constructor and existing
 * layout params.
 */
package com.lansano.app.android.aixinchou.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.util.DisplayUtil;

import java.util.ArrayList;

public class NineGridlayout extends ViewGroup{

    ArrayList<Pic> images;
    private int gap = 5;
    private int rowCount;
    private int columnCount;

    private int contentWidth;


    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayUtil display = DisplayUtil.getInstance(getContext());
        contentWidth = display.getScreenWidth() - display.dpToPx(80);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void layoutChildren() {
        int len = images.size();
        // Three cells and two gaps fill contentWidth. For example, a width of 1000 with gap 5
        // gives side (1000-10)/3 = 330.
        int side = ( contentWidth - gap*2 ) / 3;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The height covers rowCount cells plus the gaps between them. Two rows of 330 with gap 5
        // give 665.
        params.height = rowCount*side+gap*(rowCount-1);
        setLayoutParams(params);
        for (int i=0; i<len; i++) {
            NineImageView child = (NineImageView) getChildAt(i);
            child.setImageUrl(images.get(i).addr);
            int[] pos = locate(i);
            // Each column or row step moves one cell plus one gap, so column 2 starts at 2*(5+330)
            // = 670.
            int left = pos[1]*(gap+side);
            int top = pos[0]*(gap+side);

            int right = left + side;
            int bottom = top + side;
            child.layout(left, top, right, bottom);
        }
    }

    /**
     * Finds the row and column of a child index by scanning the cells in row-major order. With
     * four pictures in two columns, index 3 gives row 1, column 1. An index beyond rowCount times
     * columnCount leaves both at 0.
     */
    private int[] locate(int position) {
        int[] pos = new int[2];
        for (int i=0; i<rowCount; i++) {
            for (int j=0; j<columnCount; j++) {
                if (position == i*columnCount+j) {
                    pos[0] = i;
                    pos[1] = j;
                    break;
                }
            }
        }
        return pos;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setData(ArrayList<Pic> images, boolean setOnClickListener) {
        // A null or empty list returns early and leaves the current children and pictures
        // untouched.
        if (images == null || images.isEmpty()) {
            return;
        }
        int count = images.size();
        computeGrid(count);
        // The first call creates one child per picture. Later calls reuse the existing children,
        // trimming extras from the end or appending new ones whose click index continues from the
        // old count.
        if (this.images == null) {
            for (int i=0; i<images.size(); i++) {
                addView(createImageView(i, setOnClickListener), generateDefaultLayoutParams());
            }
        } else {
            int oldSize = this.images.size();
            int newSize = images.size();
            if (oldSize > newSize) {
                removeViews(newSize, oldSize-newSize);
            } else if (oldSize < newSize) {
                int appendSize = newSize - oldSize;
                for (int i=0; i<appendSize; i++) {
                    addView(createImageView(oldSize+i, setOnClickListener), generateDefaultLayoutParams());
                }
            }
        }
        this.images = images;
        layoutChildren();
    }

    /**
     * One to three pictures share a single row, four form a 2x2 grid, five or six use two rows of
     * three, and seven or more use three rows of three.
     */
    private void computeGrid(int count) {
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (count == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    private NineImageView createImageView(int index, boolean setOnClickListener) {
        NineImageView imageView = new NineImageView(getContext(), setOnClickListener);
        if (setOnClickListener) {
            // The listener receives this layout and the child's index.
            imageView.setOnClickListener(new ImageClickListener(this,index));
        }
        imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return imageView;
    }
}
