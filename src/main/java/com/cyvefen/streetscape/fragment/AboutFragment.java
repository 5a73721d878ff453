/*
 * Shows a static about page from the fragment_about layout with no page animation, under a title
 * bar with fixed centre text and the primary colour.
 */
package com.cyvefen.streetscape.fragment;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class AboutFragment extends BaseFragment {
    @Override
    protected TitleBar initTitle() {
       TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("关于我们");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {

    }
}
