/*
 * Login screen with three routes: a locally generated numeric key checked against the phone form,
 * a guest login keyed on the device identifier, and WeChat authorization. Every route first
 * requires the user-agreement toggle held in checkStatus. Phone and guest logins go through
 * LoginPresenter, which answers through success or failed. Both callbacks hop to the main looper
 * and dismiss the loading dialog. On success the screen opens MainActivity and finishes the host
 * activity. The key is stored in MMKV under "loginCode" when generated and read back on the
 * key-login tap, so a key must be generated before key login can match.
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
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.cyvefen.streetscape.utils.Utils;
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

import java.security.SecureRandom;

/**
 * Implements IUserView so that the presenter built in initViews can report login outcomes back
 * through success and failed.
 */
@Page(anim = CoreAnim.none)
public class DlFragment extends BaseFragment implements IUserView {
    @BindView(R.id.sendVerCode)
    Button getCode;//验证码
    @BindView(R.id.et_phone_number)
    MaterialEditText etPhoneNumber;//手机号
    @BindView(R.id.verCode)
    MaterialEditText verCode;//验证码
    @BindView(R.id.pwd)
    MaterialEditText pwd;//登录密匙
    @BindView(R.id.btn_login_phone)
    SuperButton loginPhone;//手机注册登录
    @BindView(R.id.btn_login_code)
    SuperButton loginCode;//登录密匙登录
    @BindView(R.id.tourist)
    TextView tvTourist;//游客登录
    /**
     * Created in initViews; any click that reaches a login call relies on initViews having run
     * first.
     */
    LoginPresenter loginPresenter;
    @BindView(R.id.checkUserAgreement)
    ImageView checkUserAgreement;
    @BindView(R.id.fl_passwrod)
    FrameLayout fl_passwrod;
    @BindView(R.id.fl_loginpwd)
    FrameLayout fl_loginpwd;
    /**
     * Shown just before each presenter login call and dismissed in both success and failed.
     */
    public MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Starts false, so the agreement must be ticked on every new instance; only the
     * checkUserAgreement click flips it.
     */
    boolean checkStatus = false;
    private String adCode;
    @Override
    protected void initViews() {
        setStatusBarFullTransparent();
        loginPresenter = new LoginPresenter(this);
        initListeners();
        // The key-login button is shown and the phone-register button hidden, so btn_login_code is
        // the only phone-number route.
        loginCode.setVisibility(View.VISIBLE);
        loginPhone.setVisibility(View.GONE);
        // Falls back to "open" when nothing is stored; only the exact value "open" shows the guest
        // entry.
        adCode= MMKVUtils.getString("ad_load_status","open");

        if (adCode.equals("open")){
            tvTourist.setVisibility(View.VISIBLE);
        }else {
            tvTourist.setVisibility(View.GONE);
        }
        checkUserAgreement.setVisibility(View.VISIBLE);
        // Built once here so that both callbacks can dismiss the same dialog instance.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "登录中");
    }

    /**
     * The result argument is not read; navigation depends only on TokenUtils accepting the stored
     * token, otherwise the screen stays as it is.
     */
    private void onRegisterSuccess(Result result) {
        if (TokenUtils.handleLoginSuccess(TokenUtils.getToken())){
            ActivityUtils.startActivity(MainActivity.class);
            // Finishing the host activity keeps Back from returning to the login screen.
            getActivity().finish();
        }
    }

    @Override
    public void success(Result result) {
        new Handler(Looper.getMainLooper()).post(() -> {//回调在后台线程，界面操作交给主线程
            mMiniLoadingDialog.dismiss();
            onRegisterSuccess(result);
        });
    }


    @Override
    public void failed(String failedMessage) {
        // Mirrors success: the dialog is dismissed on the main thread before the error toast
        // appears.
        new Handler(Looper.getMainLooper()).post(() -> {
            mMiniLoadingDialog.dismiss();
            XToastUtils.error(failedMessage);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.alterPwd, R.id.tourist, R.id.btn_login_code, R.id.wechat_login, R.id.userxy, R.id.checkUserAgreement, R.id.prvxy})
    @SingleClick//限制请求 防抖点击

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alterPwd:
                // Only one key is kept under "loginCode" and it is not tied to the number, so each
                // generation replaces the previous key. For example, getNo(4) may return "0372";
                // the leading zero survives because digits are appended as text.
                if (etPhoneNumber.validate()) {
                    String loginCode = getNo(4);
                    MMKVUtils.put("loginCode",loginCode);
                    DialogLoader.getInstance().showTipDialog(getContext(), "提示", "您的登录密匙：" + loginCode, getString(R.string.login_code_confirm));

                }
                break;
            case R.id.tourist:
                if (checkStatus) {
                    mMiniLoadingDialog.show();
                    // Login type 2 sends the device identifier from Constant instead of a phone
                    // number.
                    loginPresenter.login(2, Constant.getIMEI());
                } else {
                    XToastUtils.error("请阅读并勾选用户协议!");
                }
                break;
            case R.id.btn_login_code:
                if (etPhoneNumber.validate()) {
                    // With no stored key the default is empty, and because empty input is rejected
                    // first, any typed key then fails the comparison.
                    String key = MMKVUtils.getString("loginCode","");
                    String pwdText = pwd.getText().toString();
                    if (StringUtils.isEmpty(pwdText)){
                        XToastUtils.error("请输入登录密匙!");
                    } else if (!key.equals(pwdText)){
                        XToastUtils.error("登录密匙错误!");
                    } else {
                        if (checkStatus){
                            mMiniLoadingDialog.show();
                            // Login type 1 goes out only while the shared Constant.toLogin flag is
                            // true. The flag is cleared before the call, so a repeat tap does not
                            // send a second request.
                            if (Constant.toLogin){
                                Constant.toLogin = false;
                                loginPresenter.login(1, etPhoneNumber.getEditValue());
                            }
                        }else {
                            XToastUtils.error("请阅读并勾选用户协议!");
                        }
                    }
                }

                break;
            case R.id.wechat_login:
                if (checkStatus) {
                    wechatLogin();
                } else {
                    XToastUtils.error("请阅读并勾选用户协议!");
                }
                break;
            // The checked state lives only in checkStatus, with the drawable swapped to match it;
            // nothing is persisted.
            case R.id.checkUserAgreement:
                if (checkStatus) {
                    checkUserAgreement.setImageResource(R.drawable.uncheck);
                    checkStatus = false;
                } else {
                    checkUserAgreement.setImageResource(R.drawable.check);
                    checkStatus = true;
                }
                break;
            case R.id.userxy:
                Utils.goWeb(getContext(), Constant.user_agreement_url);
                break;
            case R.id.prvxy:
                Utils.goWeb(getContext(),  Constant.privacy_policy_url);
                break;

        }

    }

    /**
     * Appends length digits, each drawn from 0 to 9 by SecureRandom. The result is exactly length
     * characters long, or empty when length is zero or negative.
     */
    public static String getNo(int length) {
        StringBuilder val = new StringBuilder();
        SecureRandom random = new SecureRandom();

        //参数length，表示生成几位随机数
        for(int i = 0; i < length; i++) {
            val.append(random.nextInt(10));
        }
        return  val.toString();
    }

    /**
     * Creates and registers a new API object on every call and stores it in the static
     * Constant.wx_api. The authorization answer arrives outside this method, not through the
     * sendReq call.
     */
    private void wechatLogin() {
        //创建微信api
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID_PLACEHOLDER", true);
        //注册appid到微信
        Constant.wx_api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // A static reference to this fragment, readable from other code after the request is sent.
        Constant.loginFragment = this;
        //确保手机上安装了微信
        if (Constant.wx_api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for user-info authorization; the SDK returns the
            // state string with the response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            Constant.wx_api.sendReq(req);
        } else
            com.xuexiang.xutil.tip.ToastUtils.toast("您还未安装微信客户端");

    }


}
