// Stand-in for the XUI library (com.xuexiang.xui): keeps the application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
