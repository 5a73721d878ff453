/*
 * Loads a rewarded video and shows it as soon as it loads. A verified reward adds REWARD_TIMES
 * free views through VipConstant. On close, the listener opens a panorama or a plain link only if
 * this viewing earned the reward, and marks that open as a consuming view. Each load gets its own
 * listener, so the reward flag does not carry over between videos.
 */
package com.cyvefen.streetscape.pangle;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.utils.Utils;

/**
 * 激励视频广告: 看完获得3次观看机会。
 * type 1: 关闭后打开全景 Constant.PanoUrl + data；type 2: 关闭后打开链接 data。data 为空时只发放奖励。
 * 打开页面和其他免费观看一样消耗一次 (isConsume)。
 */
public class PangleRewardAd {
    /**
     * Also sent to the SDK as the reward amount, so the advertised amount and the credited amount
     * stay equal.
     */
    private static final int REWARD_TIMES = 3;

    public void initAd(Activity activity, int type, String data) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_reward)
                .setRewardName("观看次数")
                .setRewardAmount(REWARD_TIMES)
                .build();
        adNative.loadRewardVideoAd(adSlot, ad -> {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                // Starts false. A video closed before verification leaves it false, so nothing is
                // opened.
                private boolean rewarded;

                @Override
                public void onAdShow() {
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    // An unverified callback credits nothing and leaves rewarded false.
                    if (rewardVerify) {
                        rewarded = true;
                        VipConstant.addFreeTime(REWARD_TIMES);
                    }
                }

                @Override
                public void onAdClose() {
                    // 未获得奖励或没有要打开的内容时不跳转
                    if (!rewarded || TextUtils.isEmpty(data)) {
                        return;
                    }
                    String url;
                    // For example, type 1 with data "abc" opens Constant.PanoUrl + "abc". Any type
                    // other than 1 or 2 returns without opening anything.
                    if (type == 1) {
                        url = Constant.PanoUrl + data;
                    } else if (type == 2) {
                        url = data;
                    } else {
                        return;
                    }
                    // Set just before goWeb, which clears the flag and consumes one view.
                    Constant.isConsume = true;
                    Utils.goWeb(activity, url);
                }
            });
            ad.showRewardVideoAd(activity);
        });
    }
}
