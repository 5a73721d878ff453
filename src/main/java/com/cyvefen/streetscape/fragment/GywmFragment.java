/*
 * About page: it inflates a fixed layout, leaves initViews empty, and titles the base title bar
 * "关于我们" on the primary color.
 */
package com.cyvefen.streetscape.fragment;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class GywmFragment extends BaseFragment {
    LoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {
    }
    @Override
    protected TitleBar initTitle() {
        // Starts from the base class title bar and changes only its center text and background.
        TitleBar mTitle = super.initTitle();
        mTitle.getCenterText().setText("关于我们");
        mTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return mTitle;
    }


}
