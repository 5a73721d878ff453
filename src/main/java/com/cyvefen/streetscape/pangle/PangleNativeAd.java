package com.cyvefen.streetscape.pangle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvefen.streetscape.core.Constant;

/**
 * 信息流广告: 加载、渲染后放入容器。
 */
public class PangleNativeAd {

    public void loadAd(FrameLayout container, Activity activity) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float width = dm.widthPixels / dm.density; //屏幕宽度,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_native)
                .setExpressViewAcceptedSize(width, 0) //高度自适应
                .build();
        adNative.loadNativeExpressAd(adSlot, ads -> {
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
                    if (activity.isFinishing()) {
                        return;
                    }
                    container.removeAllViews();
                    container.addView(view);
                }
            });
            ad.render();
        });
    }
}
