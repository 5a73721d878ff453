/*
 * Container activity for the VIP center page; unlike the other page hosts here, it does not relay
 * onActivityResult to its fragment.
 */
package com.cyvefen.streetscape.activity;

import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.VipCenterFragment;

public class VipActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens VipCenterFragment with the launching intent's extras. Slide-back is disabled below.
        openPage(VipCenterFragment.class, getIntent().getExtras());
    }

    /**
     * The override is empty, so no status bar styling is applied here.
     */
    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
