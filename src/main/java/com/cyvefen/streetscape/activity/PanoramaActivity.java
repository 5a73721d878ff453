/*
 * Hosts the panorama fragment full screen, built from the launch intent's extras. Its status bar
 * is made fully transparent before the library styling is applied, activity results are forwarded
 * to the active fragment, and slide-back is off.
 */
package com.cyvefen.streetscape.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.PanoramaFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class PanoramaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(PanoramaFragment.class, getIntent().getExtras());
    }

    @Override
    protected void initStatusBarStyle() {
        // Transparency is set first, and the library call that follows then styles the now
        // transparent bar.
        setStatusBarFullTransparent();
        StatusBarUtils.initStatusBarStyle(this, false, Color.BLACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, results of screens the fragment launched would never reach it.
        getActiveFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
