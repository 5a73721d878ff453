/*
 * Static helpers that show styled XUI toasts in four styles, normal, error, success, info and
 * warning, each taking either literal text or a string resource id, with an optional duration.
 * Every method builds the toast from XUI's global context and shows it right away, so XUI must be
 * set up before any call. A static block sets the shared XToast look and queue behaviour once,
 * when the class is first loaded, so the first toast already uses it.
 */
package com.cyvefen.streetscape.utils;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * XUI - Toast工具类
 */
public final class XToastUtils {

    static {
        //静态初始化全局配置
        XToast.Config.get()
                .setAlpha(200)
                .allowQueue(false);
    }

    /**
     * Throwing here means no instance can exist even through reflection; all members are static.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 普通toast
     *
     * @param text
     */
    public static void toast(CharSequence text) {
        XToast.normal(XUI.getContext(), text).show();
    }

    /**
     * 普通toast
     *
     * @param text
     */
    public static void toast(@StringRes int text) {
        XToast.normal(XUI.getContext(), text).show();
    }

    /**
     * 普通toast
     *
     * @param text
     */
    public static void toast(CharSequence text, int duration) {
        XToast.normal(XUI.getContext(), text, duration).show();
    }

    /**
     * 普通toast
     *
     * @param text
     */
    public static void toast(@StringRes int text, int duration) {
        XToast.normal(XUI.getContext(), text, duration).show();
    }


    /**
     * 使用错误的Toast
     *
     * @param message
     */
    public static void error(Throwable message) {
        XToast.error(XUI.getContext(), message.getMessage()).show();
    }

    /**
     * 使用错误的Toast
     *
     * @param text
     */
    public static void error(CharSequence text) {
        XToast.error(XUI.getContext(), text).show();
    }

    /**
     * 使用错误的Toast
     *
     * @param text
     */
    public static void error(@StringRes int text) {
        XToast.error(XUI.getContext(), text).show();
    }

    /**
     * 使用错误的Toast
     *
     * @param text
     */
    public static void error(CharSequence text, int duration) {
        XToast.error(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用错误的Toast
     *
     * @param text
     */
    public static void error(@StringRes int text, int duration) {
        XToast.error(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用成功的Toast
     *
     * @param text
     */
    public static void success(CharSequence text) {
        XToast.success(XUI.getContext(), text).show();
    }

    /**
     * 使用成功的Toast
     *
     * @param text
     */
    public static void success(@StringRes int text) {
        XToast.success(XUI.getContext(), text).show();
    }

    /**
     * 使用成功的Toast
     *
     * @param text
     */
    public static void success(CharSequence text, int duration) {
        XToast.success(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用成功的Toast
     *
     * @param text
     */
    public static void success(@StringRes int text, int duration) {
        XToast.success(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用通知的Toast
     *
     * @param text
     */
    public static void info(CharSequence text) {
        XToast.info(XUI.getContext(), text).show();
    }

    /**
     * 使用通知的Toast
     *
     * @param text
     */
    public static void info(@StringRes int text) {
        XToast.info(XUI.getContext(), text).show();
    }

    /**
     * 使用通知的Toast
     *
     * @param text
     */
    public static void info(CharSequence text, int duration) {
        XToast.info(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用通知的Toast
     *
     * @param text
     */
    public static void info(@StringRes int text, int duration) {
        XToast.info(XUI.getContext(), text, duration).show();
    }


    /**
     * 使用警告的Toast
     *
     * @param text
     */
    public static void warning(CharSequence text) {
        XToast.warning(XUI.getContext(), text).show();
    }

    /**
     * 使用警告的Toast
     *
     * @param text
     */
    public static void warning(@StringRes int text) {
        XToast.warning(XUI.getContext(), text).show();
    }

    /**
     * 使用警告的Toast
     *
     * @param text
     */
    public static void warning(CharSequence text, int duration) {
        XToast.warning(XUI.getContext(), text, duration).show();
    }

    /**
     * 使用警告的Toast
     *
     * @param text
     */
    public static void warning(@StringRes int text, int duration) {
        XToast.warning(XUI.getContext(), text, duration).show();
    }


}
