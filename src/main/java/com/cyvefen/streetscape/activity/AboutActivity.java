/*
 * Hosts AboutFragment as this activity's page and hands it the launch intent's extras; status bar
 * styling is left empty and slide-back is turned off.
 */
package com.cyvefen.streetscape.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.AboutFragment;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(AboutFragment.class, getIntent().getExtras());
    }

    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the fragment now shown; this assumes a fragment is
        // active, otherwise the call fails.
        getActiveFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
