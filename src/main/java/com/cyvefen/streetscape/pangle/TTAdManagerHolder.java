/*
 * Initializes the ad SDK at most once per process, guarded by a static flag, and hands out the
 * SDK's ad manager. get() calls the SDK directly without checking the flag.
 */
package com.cyvefen.streetscape.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvefen.streetscape.R;

/**
 * 穿山甲SDK初始化与 TTAdManager 获取。get() 在未初始化时也可用 (例如直接打开的页面)。
 */
public class TTAdManagerHolder {
    private static final String APP_ID = "YOUR_AD_APP_ID";
    /**
     * Set only after TTAdSdk.init returns. If init throws, the flag stays false and the next call
     * tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // 只初始化一次
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .build());
        sInit = true;
    }
}
