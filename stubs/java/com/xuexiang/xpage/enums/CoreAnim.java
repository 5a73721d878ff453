// Stand-in for XPage's CoreAnim (com.xuexiang.xpage): page transition kinds.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    // 没有动画
    none,
    // 左右滑动
    slide
}
