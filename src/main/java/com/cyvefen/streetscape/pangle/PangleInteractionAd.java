/*
 * Loads an interstitial express ad, renders the first returned ad and shows it over the activity
 * once rendering succeeds. Nothing is shown if the load returns no ads or if the activity is
 * finishing when rendering ends.
 */
package com.cyvefen.streetscape.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvefen.streetscape.core.Constant;

/**
 * 插屏广告: 加载、渲染成功后展示。
 */
public class PangleInteractionAd {

    public void loadAd(Activity activity) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_interaction)
                .setExpressViewAcceptedSize(300, 450) //期望模板广告view的size,单位dp
                .build();
        adNative.loadInteractionExpressAd(adSlot, ads -> {
            // Only the first ad of the list is used; a null or empty list ends here without
            // showing anything.
            if (ads == null || ads.isEmpty()) {
                return;
            }
            TTNativeExpressAd ad = ads.get(0);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Rendering completes later, so the activity may be closing by then; in that
                    // case the ad is not shown.
                    if (!activity.isFinishing()) {
                        ad.showInteractionExpressAd(activity);
                    }
                }
            });
            // The listener is set before render so the render-success callback is not missed.
            ad.render();
        });
    }
}
