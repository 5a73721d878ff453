// Stand-in for XUI's XToast: plain android.widget.Toast for every style.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class XToast {

    private static Toast sLastToast;

    private XToast() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message) {
        return normal(context, context.getString(message));
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getString(message), duration);
    }

    /**
     * Every style, error included, gives the same plain system toast with no icon or tint, unlike
     * XUI's XToast, whose styles differ in colour and icon.
     */
    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int message) {
        return error(context, context.getString(message));
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return error(context, context.getString(message), duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message) {
        return success(context, context.getString(message));
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, int message, int duration) {
        return success(context, context.getString(message), duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int message) {
        return info(context, context.getString(message));
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, int message, int duration) {
        return info(context, context.getString(message), duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int message) {
        return warning(context, context.getString(message));
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, int message, int duration) {
        return warning(context, context.getString(message), duration);
    }

    private static synchronized Toast make(Context context, CharSequence message, int duration) {
        // 不允许排队时，新的提示取消上一条
        if (!Config.get().mAllowQueue && sLastToast != null) {
            sLastToast.cancel();
        }
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // A makeText toast has no view once the app targets Android 11 or later, so the alpha is
        // skipped there, while XUI's toasts use their own view.
        if (view != null) {
            view.setAlpha(Config.get().mAlpha / 255f);
        }
        sLastToast = toast;
        return toast;
    }

    /**
     * 全局配置
     */
    public static class Config {

        private static final Config INSTANCE = new Config();

        private int mAlpha = 255;
        private boolean mAllowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }
}
