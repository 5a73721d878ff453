/*
 * Main screen with three tabs: a JPTabBar drives a MainViewPager whose pages are HomeFragment,
 * PanoramaFragment and WdFragment, in that order. The tab bar reads its titles and icons from the
 * three annotated arrays, so index i of each array belongs to fragments[i]. On creation it may
 * also load an interstitial ad, but only when Constant.checkAdState() is true and
 * Constant.isSearchPoi is false.
 */
package com.cyvefen.streetscape.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.fragment.HomeFragment;
import com.cyvefen.streetscape.fragment.WdFragment;
import com.cyvefen.streetscape.fragment.PanoramaFragment;
import com.cyvefen.streetscape.pangle.PangleInteractionAd;
import com.cyvefen.streetscape.view.MainViewPager;
import com.xuexiang.xui.adapter.FragmentAdapter;

public class MainActivity extends AppCompatActivity implements OnTabSelectListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * The title, selected icon and normal icon arrays must stay the same length and order as the
     * fragments array in initTabbar.
     */
    @Titles
    private static int[] mTitles = {R.string.tab1, R.string.tab2, R.string.tab3};

    @SeleIcons
    private static int[] mSeleIcons = {R.drawable.home_select, R.drawable.vr_select, R.drawable.mine_select};

    @NorIcons
    private static int[] mNormalIcons = {R.drawable.home_nor, R.drawable.vr_nor, R.drawable.mine_nor};

    private JPTabBar mTabbar;
    private MainViewPager mViewPager;
    BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabbar();
        if(Constant.checkAdState()&&!Constant.isSearchPoi){
            PangleInteractionAd pangleInteractionAd = new PangleInteractionAd();
            pangleInteractionAd.loadAd(this);
        }
    }

    protected void setStatusBarFullTransparent() {
        // From Lollipop the content is laid out under a fully transparent status bar; on KitKat
        // only the translucent flag is set, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void initTabbar() {
        setStatusBarFullTransparent();
        mTabbar = findViewById(R.id.main_tabbar);
        mTabbar.setGradientEnable(true);
        mTabbar.setPageAnimateEnable(true);
        fragments = new BaseFragment[]{new HomeFragment(), new PanoramaFragment(), new WdFragment()};
        mViewPager = findViewById(R.id.view_pager);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive once created, even when the first
        // or last tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mTabbar.setContainer(mViewPager);
        mTabbar.setTabListener(this);
    }

    @Override
    public boolean onInterruptSelect(int prePosition) {
        return false;
    }

    @Override
    public void onTabSelect(int position) {

    }
}
