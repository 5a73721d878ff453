/*
 * Shows the VIP status page: the title bar gets a fixed title and color, and the text view shows
 * either a permanent-SVIP label or the membership end date, based on VipConstant.
 */
package com.cyvefen.streetscape.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.VipConstant;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class VipCardFragment extends BaseFragment {


    @BindView(R.id.vipEndTime)
    TextView endTime;

    @Override
    protected TitleBar initTitle() {
        // Relies on BaseFragment's initTitle returning a TitleBar; a null result would throw on
        // the next line.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("我的VIP中心");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_card;
    }

    @Override
    protected void initViews() {
        // An isVip value of 2 shows the permanent label. Any other value reads vipEndDate.
        if (VipConstant.isVip == 2) {
            endTime.setText("永久SVIP");
        } else {
            // Keeps the first ten characters of vipEndDate. A null value or one shorter than ten
            // characters throws.
            endTime.setText("会员至 " + VipConstant.vipEndDate.substring(0, 10));
        }
    }
}
