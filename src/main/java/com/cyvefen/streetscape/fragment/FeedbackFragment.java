/*
 * Collects feedback text and sends it through UserFeedbackPresenter, which reports back through
 * success or failed from IUserFeedbackView. The submit button is disabled while a request is
 * pending, and both callbacks enable it again. On success the app goes to MainActivity. initViews
 * creates the presenter, and it must exist before a click can reach it.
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
public class FeedbackFragment extends BaseFragment implements IUserFeedbackView {

    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.feedback_sub)
    Button sub;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Created in initViews with this fragment as its view, so its results come back to success and
     * failed.
     */
    UserFeedbackPresenter userFeedbackPresenter;

    public FeedbackFragment() {
    }

    @Override
    protected TitleBar initTitle() {
       TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("意见反馈");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews() {
        userFeedbackPresenter = new UserFeedbackPresenter(this);
    }

    /**
     * SingleClick filters quick repeated taps, and the disabled button blocks further taps while a
     * request is pending.
     */
    @SingleClick
    @OnClick(R.id.feedback_sub)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_sub:
                // Only empty text is rejected here. Other text goes to the server, with the button
                // off until the presenter answers.
                if (StringUtils.isEmpty(desc.getText().toString())) {
                    XToastUtils.error("内容不能为空");
                } else {
                    sub.setEnabled(false);
                    userFeedbackPresenter.sub(desc.getText().toString());
                }
                break;
        }
    }

    /**
     * Enables the button again, then starts MainActivity and shows a success toast; the entered
     * text is left in the field.
     */
    @Override
    public void success() {
        this.sub.setEnabled(true);
        ActivityUtils.startActivity(MainActivity.class);
        XToastUtils.success("提交成功");
    }

    /**
     * Shows the presenter's message and enables the button again, so the user can retry with the
     * same text.
     */
    @Override
    public void failed(String message) {
        XToastUtils.error(message);
        this.sub.setEnabled(true);
    }
}
