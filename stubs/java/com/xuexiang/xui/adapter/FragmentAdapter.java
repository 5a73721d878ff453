// Stand-in for XUI's FragmentAdapter: a FragmentPagerAdapter over a fixed array of fragments.
package com.xuexiang.xui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        // 与原库一致：所有已创建的页面都会 resume
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
