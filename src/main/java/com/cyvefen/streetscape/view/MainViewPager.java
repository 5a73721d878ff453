/*
 * Keeps the main pager from paging while page 0 is shown: both touch hooks return false there, so
 * the gesture is left to the child view. On every other page the usual ViewPager swiping applies.
 */
package com.cyvefen.streetscape.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 主页 ViewPager：在地图页（第 0 页）不拦截也不处理滑动，滑动交给地图
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining to intercept leaves the whole gesture to the child view, so a drag on page 0
        // pans the map instead of turning the page.
        if (getCurrentItem() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also declining unclaimed touches stops the pager from paging when no child consumed the
        // down event.
        if (getCurrentItem() == 0) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
