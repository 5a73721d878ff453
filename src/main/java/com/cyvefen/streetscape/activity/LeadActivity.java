/*
 * Splash screen shown at launch: it waits for privacy consent, initializes the map and location
 * SDKs, then either loads a full-screen splash ad or moves straight on to MainActivity. The choice
 * depends on the "ad_load_status" value the application stored; only "open", or no stored value,
 * loads an ad. Load errors, timeouts, skips, the end of the countdown and a splash view that can't
 * be shown all go through toMain, which opens MainActivity and finishes this activity.
 */
package com.cyvefen.streetscape.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.StreetScapeApplication;
import com.cyvefen.streetscape.core.CheckPermissionsActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleSplashAd;
import com.cyvefen.streetscape.pangle.TTAdManagerHolder;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.SettingUtils;
import com.cyvefen.streetscape.utils.UIUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.xuexiang.xutil.app.ActivityUtils;

public class LeadActivity extends CheckPermissionsActivity {
    /**
     * Load timeout in milliseconds, given as the last argument of loadSplashAd; when it runs out,
     * onTimeout sends the user to MainActivity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private TTSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBarFullTransparent();
        mSplashContainer = findViewById(R.id.splash_container);
        splashAd = new PangleSplashAd();
        // SDKs are only initialized after consent; agreeing stores the flag, so later launches
        // call init directly without the dialog.
        if (SettingUtils.isAgreePrivacy()) {
            init();
        } else {
            Utils.showPrivacyDialog(this, (dialog, which) -> {
                dialog.dismiss();
                SettingUtils.setIsAgreePrivacy(true);
                init();
            });
        }
    }

    PangleSplashAd splashAd;
    private void init() {
        // Consent is passed to the map SDK before initialize, and coordinates are set to BD09LL
        // for later map and location calls.
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(StreetScapeApplication.mInstance);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        LocationClient.setAgreePrivacy(true);
        // A missing key reads as "open", so ads load when nothing has been stored; any other
        // value, such as "cloes", skips the ad.
        if(MMKVUtils.getString("ad_load_status", "open").equals("open")) {
            //初始化穿山甲SDK
            TTAdManagerHolder.init(this);
            loadSplashAd();
        }else {
            toMain();
        }
    }

    private void loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        // Express size is in dp and image size in px. The height is converted with px2dip, for
        // example 2340 px at density 3 gives 780 dp.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        // Image size is given in px, so the raw screen width and height are used here, while the
        // express size above is in dp.
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_kp) // 广告代码位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height) //期望图片的size,单位px
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                toMain();
            }

            @Override
            public void onTimeout() {
                toMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns early; nothing in this branch navigates onward.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = ad;
                View view = ad.getSplashView();
                // The view is attached only while the activity is still running; otherwise toMain
                // runs, and the listeners below are still set on the ad.
                if (view != null && mSplashContainer != null && !LeadActivity.this.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    toMain();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    // Skipping and the end of the countdown both leave the splash screen the same
                    // way.
                    @Override
                    public void onAdSkip() {
                        toMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        toMain();
                    }
                });
                // Only download-type ads get this listener; its hasShow flag flips to true on the
                // first active-download callback and stays set.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {

                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }
    private void toMain() {
        // Clearing the container first detaches the ad view, and finish closes the splash screen
        // so Back does not return to it.
        mSplashContainer.removeAllViews();
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    public interface SplashAdCallback {
        void play();
    }
}
