/*
 * Hosts the street view search fragment with the launch extras, keeps the default status bar and
 * disables slide-back; activity results are not forwarded.
 */
package com.cyvefen.streetscape.activity;

import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.StreetViewFragment;

public class StreetViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(StreetViewFragment.class, getIntent().getExtras());
    }

    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
