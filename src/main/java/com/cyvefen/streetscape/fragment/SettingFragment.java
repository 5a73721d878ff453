/*
 * Settings screen with two switches whose states are stored through Constant, and an about entry
 * that opens AboutActivity. initViews reads each switch's saved state from Constant and then
 * registers this fragment as the change listener. It shows the about entry only when the stored
 * ad_load_status is not "open". onCheckedChanged saves the new state and shows a toast.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both switches are found with findViewById in initViews; Butter Knife binds only the two
     * FrameLayouts.
     */
    SwitchButton closeGxhTs;
    @BindView(R.id.about)
    FrameLayout aboutUs;
    SwitchButton closeTs;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    @Nullable
    @Override
    protected TitleBar initTitle() {
        // Takes the base class's title bar and changes its centre text and background colour.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("设置");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    @Override
    protected void initViews() {
        closeTs = findViewById(R.id.closeTs);
        // The saved state is applied before the listener is attached, so loading it triggers
        // neither a save nor a toast.
        closeTs.setChecked(Constant.getTs());
        closeTs.setOnCheckedChangeListener(this);

        closeGxhTs = findViewById(R.id.closeGxhTs);
        closeGxhTs.setChecked(Constant.getGxh());
        closeGxhTs.setOnCheckedChangeListener(this);

        // A missing key counts as "open", so the about entry stays hidden unless a different value
        // was stored.
        if(MMKVUtils.getString("ad_load_status","open").equals("open")){
            aboutUs.setVisibility(View.GONE);
        }else{
            aboutUs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.closeTs:{
                // Stores the switch's new state, then toasts which way it went; the second switch
                // follows the same pattern.
                Constant.putTs(closeTs.isChecked());
                if(closeTs.isChecked()){
                    XToastUtils.success("开启成功");
                }else{
                    XToastUtils.success("关闭成功");
                }
                break;
            }
            case R.id.closeGxhTs:{
                Constant.putGxh(closeGxhTs.isChecked());
                if(closeGxhTs.isChecked()){
                    XToastUtils.success("开启成功");
                }else{
                    XToastUtils.success("关闭成功");
                }
                break;
            }
        }
    }

    @OnClick(R.id.about)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about:{
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            }
        }
    }
}
