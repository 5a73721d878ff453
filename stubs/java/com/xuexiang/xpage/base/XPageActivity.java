// Stand-in for XPage's XPageActivity (com.xuexiang.xpage): an activity that shows pages
// (XPageFragment) in one full-screen container; pages opened later go on the back stack.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class XPageActivity extends AppCompatActivity {
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
    }

    /**
     * 打开页面，第一个页面不入返回栈
     */
    public <T extends XPageFragment> T openPage(Class<T> clazz, Bundle bundle) {
        T fragment;
        try {
            fragment = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("页面无法创建: " + clazz.getName(), e);
        }
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(mContainerId) == null) {
            // Neither transaction sets a transition, so a page's @Page anim is never played here,
            // whereas XPage animates the page switch with that CoreAnim.
            manager.beginTransaction().add(mContainerId, fragment, clazz.getName()).commit();
        } else {
            manager.beginTransaction().replace(mContainerId, fragment, clazz.getName())
                    .addToBackStack(clazz.getName()).commit();
        }
        manager.executePendingTransactions();
        return fragment;
    }

    /**
     * 当前显示的页面
     */
    public XPageFragment getActiveFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerId);
        return fragment instanceof XPageFragment ? (XPageFragment) fragment : null;
    }
}
