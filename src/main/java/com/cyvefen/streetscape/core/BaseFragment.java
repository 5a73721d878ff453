/*
 * Builds each page's root view. inflateView asks initTitle for an optional title bar, stacks it
 * above the inflated page layout, and binds ButterKnife to that root. onDestroyView releases the
 * binding. A subclass can return null from initTitle to get the bare layout.
 */
package com.cyvefen.streetscape.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvefen.streetscape.utils.UIUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：标题栏在上，页面布局在下，并绑定 ButterKnife
 */
public abstract class BaseFragment extends XPageFragment {

    /**
     * Set in inflateView and cleared in onDestroyView, so each view creation gets its own binding.
     */
    private Unbinder mUnbinder;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView;
        TitleBar titleBar = initTitle();
        if (titleBar == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // The title bar is added first, matching the parent's width and wrapping its height,
            // so the page layout sits beneath it.
            layout.addView(titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflated with the LinearLayout as parent but not attached, so the layout's own
            // layout params are built for a LinearLayout before addView adds it.
            layout.addView(inflater.inflate(getLayoutId(), layout, false));
            rootView = layout;
        }
        // 在 initViews 之前绑定
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 默认标题栏：返回键关闭页面，标题为页面名；返回 null 时没有标题栏
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        // Without a Page annotation the title is empty.
        Page page = getClass().getAnnotation(Page.class);
        titleBar.setTitle(page != null ? page.name() : "");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        return titleBar;
    }

    /**
     * 宿主 Activity 的状态栏全透明
     */
    protected void setStatusBarFullTransparent() {
        if (getActivity() == null) {
            return;
        }
        UIUtils.setStatusBarFullTransparent(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers a destroy without an earlier inflateView. Nulling the field afterwards
        // keeps a second call from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
