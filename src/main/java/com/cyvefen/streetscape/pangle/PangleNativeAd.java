/*
 * Loads a feed express ad at full screen width and places its rendered view in a caller's
 * container. showIn is shared with PangleBannerAd: it takes the first ad, renders it, and on
 * render success replaces the container's contents with the ad view.
 */
package com.cyvefen.streetscape.pangle;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.utils.UIUtils;

import java.util.List;

/**
 * 信息流广告: 加载、渲染后放入容器。
 */
public class PangleNativeAd {

    public void loadAd(FrameLayout container, Activity activity) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        float width = UIUtils.getScreenWidthDp(activity); //屏幕宽度,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_native)
                .setExpressViewAcceptedSize(width, 0) //高度自适应
                .build();
        adNative.loadNativeExpressAd(adSlot, ads -> showIn(ads, container, activity));
    }

    /**
     * 渲染第一条广告并放入容器，横幅广告也用它
     */
    static void showIn(List<TTNativeExpressAd> ads, FrameLayout container, Activity activity) {
        // Null or empty results leave the container untouched.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float w, float h) {
                // Render success arrives later, so no view is attached to an activity that is
                // already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // Clearing first keeps only one ad view in the container when the same container
                // is loaded again.
                container.removeAllViews();
                container.addView(view);
            }
        });
        ad.render();
    }
}
