// Stand-in for XUtil's ToastUtils: a short android.widget.Toast from the application context, shown on
// the main thread whatever thread calls it.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.app.ActivityUtils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityUtils.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
