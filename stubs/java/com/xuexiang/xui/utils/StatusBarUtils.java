// Stand-in for XUI's StatusBarUtils: sets the status bar colour and light/dark icon mode.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 设置状态栏颜色与图标深浅
     *
     * @param isDark 是否深色图标
     */
    public static void initStatusBarStyle(Activity activity, boolean isDark, int colorOn5x) {
        activity.getWindow().setStatusBarColor(colorOn5x);
        if (isDark) {
            setStatusBarLightMode(activity);
        } else {
            setStatusBarDarkMode(activity);
        }
    }

    /**
     * 浅色状态栏：深色图标
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Always returns true, while XUI's version returns false where the system offers no light
        // status-bar mode.
        return true;
    }

    /**
     * 深色状态栏：浅色图标
     */
    public static boolean setStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
