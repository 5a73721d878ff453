/*
 * Settings screen: it shows two switches backed by Constant preferences, shows or hides the about
 * entry based on a stored ad status, and may load a native ad into its container. initViews
 * creates the presenter and wires the switches, and onCheckedChanged saves each switch change and
 * toasts the new state. The IUserView callbacks handle the result of an account cancellation:
 * success clears the token and opens the login activity on the main thread, and failure shows an
 * error toast. SzFragment_ViewBinding injects the about entry and the ad container, while
 * initViews looks up the two switches itself.
 */
package com.cyvefen.streetscape.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.DlActivity;
import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.core.http.entity.Result;
import com.cyvefen.streetscape.pangle.PangleNativeAd;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class SzFragment extends BaseFragment implements IUserView, CompoundButton.OnCheckedChangeListener
{
    @BindView(R.id.about)
    FrameLayout aboutUs;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    /**
     * initViews looks these up itself rather than having them injected, so SzFragment_ViewBinding
     * never sets or clears them.
     */
    SwitchButton closeTs;
    SwitchButton closeGxhTs;
    LoginPresenter loginPresenter;

    @Override
    protected TitleBar initTitle()
    {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("设置");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews()
    {
        loginPresenter = new LoginPresenter(this);

        // Each switch gets its saved value before its listener is attached, so restoring the state
        // does not run onCheckedChanged, save the value again or show a toast.
        closeTs = findViewById(R.id.closeTs);
        closeTs.setChecked(Constant.getTs());
        closeTs.setOnCheckedChangeListener(this);

        closeGxhTs = findViewById(R.id.closeGxhTs);
        closeGxhTs.setChecked(Constant.getGxh());
        closeGxhTs.setOnCheckedChangeListener(this);

        // A missing key reads as "open", which hides the about entry; any other stored value shows
        // it.
        if (MMKVUtils.getString("ad_load_status", "open").equals("open"))
        {
            aboutUs.setVisibility(View.GONE);
        }
        else
        {
            aboutUs.setVisibility(View.VISIBLE);
        }

        // The ad loads only when Constant.checkAdState allows it; otherwise the container stays as
        // laid out.
        if (Constant.checkAdState())
        {
            PangleNativeAd nativeAd = new PangleNativeAd();
            nativeAd.loadAd(adContainer, getActivity());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Each branch saves the switch's current checked state through Constant, then toasts
        // whether it was turned on or off; any other id does nothing.
        switch (buttonView.getId())
        {
            case R.id.closeTs:
                Constant.putTs(closeTs.isChecked());
                if (closeTs.isChecked())
                {
                    XToastUtils.success("开启成功");
                }
                else
                {
                    XToastUtils.success("关闭成功");
                }
                break;
            case R.id.closeGxhTs:
                Constant.putGxh(closeGxhTs.isChecked());
                if (closeGxhTs.isChecked())
                {
                    XToastUtils.success("开启成功");
                }
                else
                {
                    XToastUtils.success("关闭成功");
                }
                break;
        }
    }

    /**
     * The presenter calls this once cancellation succeeds; VipConstant is reset inside the posted
     * block, so it runs after the token is already gone.
     */
    @Override
    public void success(Result result)
    {
        // The token is cleared at once, before the UI work is posted.
        TokenUtils.clearToken();
        // The callback runs off the main thread, so the toast and the login page go through the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            VipConstant.initCancelTime();
            XToastUtils.success("注销成功！");
            ActivityUtils.startActivity(DlActivity.class);
        });
    }

    @Override
    public void failed(String msg)
    {
        // The callback runs off the main thread, so the toast goes through the main looper.
        new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error("注销失败"));
    }

    /**
     * Only the about entry routes here, and it opens AboutActivity.
     */
    @SingleClick
    @OnClick({R.id.about})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.about:
                ActivityUtils.startActivity(AboutActivity.class);
                break;
        }
    }
}
