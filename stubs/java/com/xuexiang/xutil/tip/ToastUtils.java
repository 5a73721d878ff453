// Stand-in for XUtil's ToastUtils: a short android.widget.Toast from the application context.
package com.xuexiang.xutil.tip;

import android.widget.Toast;

import com.xuexiang.xutil.app.ActivityUtils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(CharSequence text) {
        Toast.makeText(ActivityUtils.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
