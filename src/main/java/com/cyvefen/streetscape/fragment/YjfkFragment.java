/*
 * Feedback screen: the user types text into desc and taps the submit button, which hands the text
 * to UserFeedbackPresenter. The presenter reports back through success or failed from
 * IUserFeedbackView, and both callbacks re-enable the button that was disabled on submit.
 * initViews creates the presenter before any click can reach it and may load a native ad.
 * YjfkFragment_ViewBinding wires the views and the click listener.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleNativeAd;
import com.cyvefen.streetscape.presenter.UserFeedbackPresenter;
import com.cyvefen.streetscape.presenter.view.IUserFeedbackView;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

@Page(anim = CoreAnim.none)
public class YjfkFragment extends BaseFragment implements IUserFeedbackView
{

    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.feedback_sub)
    Button sub;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    UserFeedbackPresenter userFeedbackPresenter;

    @Override
    protected TitleBar initTitle()
    {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("意见反馈");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews()
    {
        userFeedbackPresenter = new UserFeedbackPresenter(this);

        if (Constant.checkAdState())
        {
            PangleNativeAd nativeAd = new PangleNativeAd();
            nativeAd.loadAd(adContainer, getActivity());
        }
    }

    @SingleClick
    @OnClick({R.id.feedback_sub})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.feedback_sub:
                // Empty text is rejected with an error toast and nothing is sent; the button stays
                // enabled.
                if (StringUtils.isEmpty(desc.getText().toString()))
                {
                    XToastUtils.error("内容不能为空");
                    return;
                }
                // Disabling first blocks a second submission while the request is in flight; the
                // button stays disabled until success or failed runs.
                sub.setEnabled(false);
                userFeedbackPresenter.sub(desc.getText().toString());
                break;

        }
    }

    @Override
    public void success()
    {
        // On success the user is sent to MainActivity, and a toast confirms the submission.
        sub.setEnabled(true);
        ActivityUtils.startActivity(MainActivity.class);
        XToastUtils.success("提交成功");
    }

    @Override
    public void failed(String errorMsg)
    {
        // The presenter's message is shown as given.
        XToastUtils.error(errorMsg);
        sub.setEnabled(true);
    }
}
