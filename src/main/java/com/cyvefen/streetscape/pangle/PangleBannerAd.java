/*
 * Loads one banner express ad sized to the full screen width. The returned list goes to
 * PangleNativeAd.showIn, which renders the first ad into the container.
 */
package com.cyvefen.streetscape.pangle;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.utils.UIUtils;

/**
 * 横幅广告: 加载、渲染后放入容器。
 */
public class PangleBannerAd {

    public void loadAd(FrameLayout container, Activity activity) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        float width = UIUtils.getScreenWidthDp(activity); //屏幕宽度,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_banner)
                .setExpressViewAcceptedSize(width, width * 90 / 600) //横幅宽高比 600:90
                .build();
        adNative.loadBannerExpressAd(adSlot, ads -> PangleNativeAd.showIn(ads, container, activity));
    }
}
