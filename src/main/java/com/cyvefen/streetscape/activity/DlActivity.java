/*
 * Hosts the login page: it opens LoginFragment, passes every activity result on to the fragment on
 * display, and turns off slide-back.
 */
package com.cyvefen.streetscape.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvefen.streetscape.core.BaseActivity;
import com.cyvefen.streetscape.fragment.LoginFragment;

/**
 * 登录页容器，打开 LoginFragment
 */
public class DlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens LoginFragment with the launching intent's extras as its arguments.
        openPage(LoginFragment.class, getIntent().getExtras());
    }

    /**
     * The empty body replaces the base class's implementation, so this page does nothing for the
     * status bar.
     */
    @Override
    protected void initStatusBarStyle() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come to the activity first, after the base handling above; this call is how the
        // fragment on display receives them.
        getActiveFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
