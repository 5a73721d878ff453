/*
 * Menu screen with a dark status bar, an optional native ad and six tappable entries. initViews
 * sets the status bar and loads the ad when Constant.checkAdState allows it. onViewClicked maps
 * each entry id either to an activity (VIP, feedback, settings) or to a web page opened through
 * Utils.goWeb. WdFragment_ViewBinding wires the views and click listeners.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.SettingActivity;
import com.cyvefen.streetscape.activity.VipActivity;
import com.cyvefen.streetscape.activity.FeedbackActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleNativeAd;
import com.cyvefen.streetscape.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class WdFragment extends BaseFragment
{
    @BindView(R.id.vip_center)
    FrameLayout vipCenter;
    @BindView(R.id.menus)
    LinearLayout menus;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    @Override
    protected TitleBar initTitle()
    {
        // Returns null in place of the TitleBar that super.initTitle would build, unlike the other
        // fragments here that customise and return it.
        return null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews()
    {
        StatusBarUtils.setStatusBarDarkMode(getActivity());

        if (Constant.checkAdState())
        {
            PangleNativeAd nativeAd = new PangleNativeAd();
            nativeAd.loadAd(adContainer, getActivity());
        }
    }

    /**
     * Only vip_center is also bound to a field; the other five ids exist only as click targets.
     * Ids not matched by a case are ignored.
     */
    @SingleClick
    @OnClick({R.id.vip_center, R.id.user_agreement, R.id.privacy, R.id.feedback, R.id.setting, R.id.beianhao})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.vip_center:
                ActivityUtils.startActivity(VipActivity.class);
                break;
            case R.id.user_agreement:
                // The agreement and privacy addresses come from Constant, while the beianhao entry
                // uses a fixed address.
                Utils.goWeb(getActivity(), Constant.user_agreement_url);
                break;
            case R.id.privacy:
                Utils.goWeb(getActivity(), Constant.privacy_policy_url);
                break;
            case R.id.feedback:
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.setting:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.beianhao:
                Utils.goWeb(getActivity(), "http://beian.miit.gov.cn");
                break;
        }
    }
}
