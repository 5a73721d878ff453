// Stand-in for the Pangle ad SDK's reward video: showing it plays no video; it reports onAdShow,
// then the reward verification (the slot's reward amount), then onAdClose, each posted in turn on
// the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        TTAdNative.post(l::onAdShow);
        TTAdNative.post(() -> l.onRewardVerify(true, slot.rewardAmount, slot.rewardName));
        TTAdNative.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }
}
