// Stand-in for the Pangle ad SDK's splash ad: a blank full-screen view. Once shown (attached to a
// window) it reports onAdShow and, after a 3 s countdown on the main looper, onAdTimeOver.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    static final long COUNTDOWN_MS = 3000;
    private final View splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    private final Runnable timeOver = () -> {
        if (listener != null) listener.onAdTimeOver();
    };

    TTSplashAd(Context context) {
        // The blank view has no skip button and no click handling, so onAdSkip and onAdClicked are
        // never called, unlike Pangle's splash.
        splashView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                handler.post(() -> {
                    if (listener != null) listener.onAdShow(splashView, getInteractionType());
                });
                handler.postDelayed(timeOver, COUNTDOWN_MS);
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                handler.removeCallbacks(timeOver);
            }
        };
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped and no download callback ever fires.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
