// Stand-in for the Pangle ad SDK's express ad (interstitial, banner, native feed): render() gives a
// blank view of the slot's size; showing an interstitial opens nothing and only reports onAdShow.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View adView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        adView = new View(context);
        int h = slot.expressHeight > 0
                ? Math.round(slot.expressHeight * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds here, and the listener has no render-failure callback as Pangle's
     * does.
     */
    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
        });
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.post(() -> {
            if (listener != null) listener.onAdShow(adView, getInteractionType());
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }
}
