// Stand-in for JPTabBar: a bottom tab bar built from the host activity's @Titles/@SeleIcons/@NorIcons arrays.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JPTabBar extends LinearLayout {

    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECT_COLOR = 0xFF2196F3;

    private int[] mTitles = new int[0];
    private int[] mSeleIcons = new int[0];
    private int[] mNorIcons = new int[0];
    private TextView[] mTabs = new TextView[0];
    private int mSelected;
    private boolean mPageAnimate;
    private ViewPager mPager;
    private OnTabSelectListener mListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readAnnotations(context);
        mTabs = new TextView[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(12);
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        updateTabs();
    }

    /**
     * 从宿主 Activity 的静态 int[] 字段读取标题与图标
     */
    private void readAnnotations(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            for (Field field : context.getClass().getDeclaredFields()) {
                // Only static int[] fields are read, so titles given as a String[], which JPTabBar
                // accepts, are skipped and leave the bar without tabs here.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int[].class) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = (int[]) field.get(null);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSeleIcons = (int[]) field.get(null);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNorIcons = (int[]) field.get(null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onTabClick(int index) {
        if (mListener != null && mListener.onInterruptSelect(index)) {
            return;
        }
        if (mPager != null) {
            // 页面切换后由 onPageSelected 更新选中状态
            mPager.setCurrentItem(index, mPageAnimate);
        } else {
            select(index);
        }
    }

    private void select(int index) {
        mSelected = index;
        updateTabs();
        if (mListener != null) {
            mListener.onTabSelect(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            boolean selected = i == mSelected;
            int[] icons = selected ? mSeleIcons : mNorIcons;
            mTabs[i].setCompoundDrawablesWithIntrinsicBounds(0, i < icons.length ? icons[i] : 0, 0, 0);
            mTabs[i].setTextColor(selected ? SELECT_COLOR : NORMAL_COLOR);
            mTabs[i].setSelected(selected);
        }
    }

    /**
     * 滑动时的图标渐变效果（本替代实现不做渐变）
     */
    public void setGradientEnable(boolean enable) {
    }

    /**
     * 点击标签切换页面时是否带滑动动画
     */
    public void setPageAnimateEnable(boolean enable) {
        mPageAnimate = enable;
    }

    public void setContainer(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        mSelected = pager.getCurrentItem();
        updateTabs();
    }

    public void setTabListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
