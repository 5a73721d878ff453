// Stand-in for XUtil's ActivityUtils: starts an activity from the foreground activity, else from the application.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {

    private static Application sApplication;
    private static Activity sTopActivity;

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        Application app = getApplication();
        Activity top = sTopActivity;
        Context context = top != null && !top.isFinishing() ? top : app;
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通过 ActivityThread 取得当前 Application，并登记前台 Activity 的跟踪
     */
    public static synchronized Application getApplication() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != sApplication) {
                sApplication = app;
                sTopActivity = null;
                app.registerActivityLifecycleCallbacks(new Tracker());
            }
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sTopActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sTopActivity == activity) {
                sTopActivity = null;
            }
        }
    }
}
