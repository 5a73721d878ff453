// Stand-in for XPage's XPageFragment (com.xuexiang.xpage): the page base that inflates the
// page layout and runs initViews/initListeners.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class XPageFragment extends Fragment {
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflateView(inflater, container);
        initPage();
        return mRootView;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void initPage() {
        initViews();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initListeners() {
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 返回上一页，没有上一页时关闭所在的 Activity
     */
    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (activity instanceof XPageActivity && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }
}
