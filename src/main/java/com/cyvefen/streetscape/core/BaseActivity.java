/*
 * Base container activity for XPage pages. It gives subclasses a status-bar hook, which runs
 * during onCreate, and a slide-back switch.
 */
package com.cyvefen.streetscape.core;

import android.os.Bundle;

import com.cyvefen.streetscape.utils.UIUtils;
import com.xuexiang.xpage.base.XPageActivity;

/**
 * 页面容器 Activity 的基类
 */
public class BaseActivity extends XPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so an override styles a window that already exists. The
        // default does nothing.
        initStatusBarStyle();
    }

    /**
     * 状态栏样式，子类按需重写
     */
    protected void initStatusBarStyle() {
    }

    /**
     * 是否支持侧滑返回
     */
    protected boolean isSupportSlideBack() {
        // On by default; DlActivity returns false.
        return true;
    }

    /**
     * 全透明状态栏，内容绘制到状态栏下面
     */
    protected void setStatusBarFullTransparent() {
        UIUtils.setStatusBarFullTransparent(this);
    }
}
