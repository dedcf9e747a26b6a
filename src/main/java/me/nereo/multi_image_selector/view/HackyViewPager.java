/*
 * Pager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException from the base
 * touch interception. It prints the trace and leaves the event to its children.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触屏事件时忽略ViewPager抛出的异常
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			// Returning false means the pager does not take this gesture from its children.
			return false;
		}
	}

}
