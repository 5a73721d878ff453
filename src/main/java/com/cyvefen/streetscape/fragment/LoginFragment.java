/*
 * Runs the login screen, which offers three ways in: a locally generated key checked against the
 * phone number form, a tourist login with the device IMEI, and WeChat authorization. The stored
 * "ad_load_status" flag is read once in initViews. It decides whether the tourist link or the
 * agreement checkbox is shown, and whether the agreement must be ticked. Clicks go through
 * onViewClicked to LoginPresenter.login, and the presenter reports back through success or failed.
 * Both callbacks move to the main thread, dismiss the loading dialog, and either open MainActivity
 * or show the error. initViews must run before any click or callback, because it creates the
 * presenter and the dialog.
 */
package com.cyvefen.streetscape.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.http.entity.Result;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.security.SecureRandom;
import java.util.Random;

@Page(anim = CoreAnim.none)
public class LoginFragment extends BaseFragment implements IUserView {

    @BindView(R.id.sendVerCode)
    Button getCode;
    @BindView(R.id.et_phone_number)
    MaterialEditText etPhoneNumber;
    @BindView(R.id.verCode)
    MaterialEditText verCode;
    @BindView(R.id.pwd)
    MaterialEditText pwd;
    @BindView(R.id.btn_login_phone)
    SuperButton loginPhone;
    @BindView(R.id.btn_login_code)
    SuperButton loginCode;
    @BindView(R.id.tourist)
    TextView tvTourist;
    @BindView(R.id.checkUserAgreement)
    ImageView checkUserAgreement;
    @BindView(R.id.fl_passwrod)
    FrameLayout fl_passwrod;
    @BindView(R.id.fl_loginpwd)
    FrameLayout fl_loginpwd;

    /**
     * Holds the stored "ad_load_status" value. When it equals "open", the tourist link is shown,
     * the checkbox is hidden, and every login path skips the agreement check.
     */
    private String adCode;
    /**
     * Only the checkUserAgreement click changes this flag, and the icon changes with it.
     */
    boolean checkStatus = false;//默认未选中用户协议和隐私政策

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Created in initViews with this fragment as its IUserView, so login results come back through
     * success and failed.
     */
    LoginPresenter loginPresenter;

    @Override
    protected void initViews() {
        setStatusBarFullTransparent();
        loginPresenter = new LoginPresenter(this);
        initListeners();
        // Only the key-login button is shown; the phone-login button stays hidden.
        loginPhone.setVisibility(View.GONE);
        loginCode.setVisibility(View.VISIBLE);
        // A missing key falls back to "open", which shows the tourist link and lifts the agreement
        // requirement.
        adCode = MMKVUtils.getString("ad_load_status", "open");
        if (adCode.equals("open")) {
            tvTourist.setVisibility(View.VISIBLE);
            checkUserAgreement.setVisibility(View.GONE);
        } else {
            tvTourist.setVisibility(View.GONE);
            checkUserAgreement.setVisibility(View.VISIBLE);
        }
        // The click branches show this dialog and the callbacks dismiss it, so they depend on this
        // line having run.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "登录中");
    }


    /**
     * 登录成功处理
     *
     * @param result 登录数据
     */
    private void onRegisterSuccess(Result result) {
        // Whether navigation happens depends only on the token that TokenUtils returns. If
        // handleLoginSuccess returns false, nothing happens and the screen stays open. On success
        // the host activity is finished, so Back does not return to login.
        if (TokenUtils.handleLoginSuccess(TokenUtils.getToken())) {
            ActivityUtils.startActivity(MainActivity.class);
            getActivity().finish();
        }
    }


    public MiniLoadingDialog mMiniLoadingDialog;

    @Override
    public void success(Result result) {
        // Posted to the main looper so that dismissing the dialog and changing screens run on the
        // UI thread, whatever thread the presenter calls from.
        new Handler(Looper.getMainLooper()).post(() -> {
            mMiniLoadingDialog.dismiss();
            onRegisterSuccess(result);
        });
    }

    @Override
    public void failed(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mMiniLoadingDialog.dismiss();
            XToastUtils.error(msg);
        });
    }

    @SingleClick
    @OnClick({R.id.alterPwd, R.id.btn_login_code, R.id.userxy, R.id.prvxy, R.id.tourist, R.id.checkUserAgreement, R.id.wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_code: //代替登录按钮
                if (etPhoneNumber.validate()) {
                    // The typed key is compared with the one the alterPwd branch saved under
                    // "loginCode". Empty input is rejected first, so with no key generated the
                    // comparison against "" can never pass. For example, if alterPwd saved "0427",
                    // only "0427" gets through.
                    String clCode = MMKVUtils.getString("loginCode", "");
                    String inputCode = pwd.getText().toString();
                    if (StringUtils.isEmpty(inputCode)) {
                        XToastUtils.error("请输入登录密匙!");
                    } else {
                        if (!clCode.equals(inputCode)) {
                            XToastUtils.error("登录密匙错误!");
                        } else {
                            if (adCode.equals("open") || checkStatus) {
                                mMiniLoadingDialog.show();
                                // Constant.toLogin works as a one-shot gate. Once it is false,
                                // later taps still show the dialog but send no request until it is
                                // set true again.
                                if (Constant.toLogin) {
                                    Constant.toLogin = false;
                                    // Login type 1 sends the phone number; the tourist path uses
                                    // type 2 with the device IMEI.
                                    loginPresenter.login(1, etPhoneNumber.getEditValue());
                                }
                            } else {
                                XToastUtils.error("请阅读并勾选用户协议!");
                            }
                        }
                    }
                }
                break;
            case R.id.tourist: //游客登录
                // Both branches do the same thing: a tourist login goes ahead when adCode is
                // "open" or the agreement is ticked.
                if (adCode.equals("open")) {
                    mMiniLoadingDialog.show();
                    loginPresenter.login(2, Constant.getIMEI());
                } else if (checkStatus) {
                    mMiniLoadingDialog.show();
                    loginPresenter.login(2, Constant.getIMEI());
                } else {
                    XToastUtils.error("请阅读并勾选用户协议!");
                }
                break;
            case R.id.wechat_login: //微信登录
                if (adCode.equals("open")) {
                    wechatLogin();
                } else if (checkStatus) {
                    wechatLogin();
                } else {
                    XToastUtils.error("请阅读并勾选用户协议!");
                }
                break;
            case R.id.alterPwd: //获取登录密钥
                if (etPhoneNumber.validate()) {
                    // Makes a four-digit key such as "0427" (leading zeros are kept), saves it for
                    // the key-login branch and shows it to the user.
                    String code = getNo(4);
                    MMKVUtils.put("loginCode", code);
                    DialogLoader.getInstance().showTipDialog(getContext(), "提示", "您的登录密匙：" + code,
                            getString(R.string.login_code_confirm));
                }
                break;
            case R.id.userxy: //用户协议
                Utils.goWeb(getContext(), Constant.user_agreement_url);
                break;
            case R.id.prvxy: //隐私协议
                Utils.goWeb(getContext(), Constant.privacy_policy_url);
                break;
            case R.id.checkUserAgreement://勾选用户协议
                // The icon and checkStatus change together, so the image always matches the flag
                // that the login branches read.
                if (checkStatus) {
                    checkUserAgreement.setImageResource(R.drawable.uncheck);
                    checkStatus = false;
                } else {
                    checkUserAgreement.setImageResource(R.drawable.check);
                    checkStatus = true;
                }
                break;

        }
    }

    /**
     * Builds a string of length decimal digits, each 0–9 from SecureRandom. A length of 0 or less
     * gives "".
     */
    public static String getNo(int length) {
        StringBuilder sb = new StringBuilder();
        Random rand = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(rand.nextInt(10));
        }
        return sb.toString();
    }


    private void wechatLogin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        // This fragment and the API instance are stored in static Constant fields before the
        // install check, so they are set even when no request is sent.
        Constant.loginFragment = this;
        if (!Constant.wx_api.isWXAppInstalled()) {
            ToastUtils.toast("您还未安装微信客户端");
            return;
        }
        // The request asks WeChat for user-info scope. The answer comes back asynchronously and is
        // not returned by this method.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        Constant.wx_api.sendReq(req);
    }

}
