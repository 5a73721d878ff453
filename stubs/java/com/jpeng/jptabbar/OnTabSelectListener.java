// Stand-in for JPTabBar's OnTabSelectListener.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {

    /**
     * 标签已切换到 index
     */
    void onTabSelect(int index);

    /**
     * 返回 true 时拦截本次切换
     */
    boolean onInterruptSelect(int index);
}
