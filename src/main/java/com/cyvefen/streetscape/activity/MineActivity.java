/*
 * Shows one fragment page for the profile area and routes activity results to it; it keeps no
 * state of its own beyond what the base activity provides.
 */
package com.cyvefen.streetscape.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.WdFragment;

/**
 * Hosts WdFragment as its only page and hands it the launch intent's extras as arguments.
 */
public class MineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(WdFragment.class, getIntent().getExtras());
    }

    /**
     * Left empty without a super call, so this activity applies no status bar style of its own.
     */
    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from the fragment reach the activity first; passing them on
        // lets whichever fragment is showing handle its own results.
        getActiveFragment().onActivityResult(requestCode, resultCode, data);
    }
}
