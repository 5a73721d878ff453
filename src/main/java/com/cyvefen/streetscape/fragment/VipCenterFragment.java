/*
 * Lets the user pick a VIP plan and a payment channel, opens an order through VipPresenter and
 * hands the returned order string to WeChat or Alipay. Clicks keep three fields in step: vipType,
 * payPrice and payType, along with the price label, the plan backgrounds and the check boxes. The
 * open_vip click copies those fields into an OpenVipRequest, and the presenter answers through
 * success or failed. In success, WeChat gets a PayReq built from JSON, while Alipay's payV2 runs
 * on a worker thread whose result comes back through mHandler as an SDK_PAY_FLAG message.
 * initViews must run before any click, because it creates the presenter.
 */
package com.cyvefen.streetscape.fragment;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.alipay.PayResult;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.VipPresenter;
import com.cyvefen.streetscape.presenter.entity.OpenVipRequest;
import com.cyvefen.streetscape.presenter.view.IVipView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

@Page(anim= CoreAnim.none)
public class VipCenterFragment extends BaseFragment implements IVipView {
    @BindView(R.id.svip)
    FrameLayout svip;
    @BindView(R.id.vip_month)
    FrameLayout vipMonth;
    @BindView(R.id.vip_season)
    FrameLayout vipSeason;
    @BindView(R.id.vip_year)
    FrameLayout vipYear;
    @BindView(R.id.super_vip_text)
    TextView superVipText;
    @BindView(R.id.payPrice)
    TextView tvPrice;
    @BindView(R.id.wechat)
    SmoothCheckBox wechat;
    @BindView(R.id.alipay)
    SmoothCheckBox alipay;

    /**
     * The defaults match the month plan (type 1, price 30) and WeChat (payType 1), the same choice
     * initViews shows by checking only the wechat box.
     */
    private int vipType = 1;
    private int payPrice = 30;
    private int payType = 1;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * A Handler built with no Looper argument uses the looper of the thread that creates the
     * fragment; the Alipay worker thread posts its result here, so parsing, the toasts and
     * vipPresenter.query run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (!StringUtils.isEmpty(VipConstant.payOrderNoKey)) {
                            // The order number is read from MMKV under the key
                            // VipConstant.payOrderNoKey. If no entry exists, an empty string goes to
                            // query.
                            vipPresenter.query(MMKVUtils.getString(VipConstant.payOrderNoKey,""));
                        } else {
                            XToastUtils.error("支付失败");
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            XToastUtils.info("支付结果确认中");
                        } else {
                            XToastUtils.error("取消支付");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts from the base class's title bar and only changes the centre text and the background
     * colour.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar res = super.initTitle();
        res.getCenterText().setText("会员中心");
        res.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return res;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_center;
    }

    /**
     * vipPresenter stays null until this runs, so both open_vip clicks and pay results that call
     * query depend on it having run first.
     */
    @Override
    protected void initViews() {
        superVipText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        wechat.setChecked(true);
        alipay.setChecked(false);
        vipPresenter = new VipPresenter(this);
    }

    /**
     * Created with this fragment as its IVipView, so its replies arrive in success and failed
     * below.
     */
    VipPresenter vipPresenter;

    @SingleClick
    @OnClick({R.id.svip, R.id.vip_month, R.id.vip_season, R.id.vip_year, R.id.open_vip,
            R.id.vip_agreement, R.id.wechat, R.id.alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The request is built from the current fields, for example: after tapping vip_season
            // and then alipay, it carries months 2, price "68" (the int turned into a string by
            // concatenation) and payType 2.
            case R.id.open_vip:
                OpenVipRequest request = new OpenVipRequest();
                request.setImei(Constant.getIMEI());
                request.setMonths(vipType);
                request.setPrice("" + payPrice);
                request.setPayType(payType);
                vipPresenter.openVip(request);
                break;
            // Each plan case sets the code, the int price and the label text, and these must be
            // edited together, since the label is a separate literal; changeItem then highlights
            // the matching frame.
            case R.id.svip:
                vipType = 4;
                payPrice = 198;
                tvPrice.setText("￥198");
                changeItem(vipType);
                break;
            case R.id.vip_month:
                vipType = 1;
                payPrice = 30;
                tvPrice.setText("￥30");
                changeItem(vipType);
                break;
            case R.id.vip_season:
                vipType = 2;
                payPrice = 68;
                tvPrice.setText("￥68");
                changeItem(vipType);
                break;
            case R.id.vip_year:
                vipType = 3;
                payPrice = 128;
                tvPrice.setText("￥128");
                changeItem(vipType);
                break;
            // The two boxes act as a radio pair: each click sets payType, checks one box and
            // clears the other, whatever state the tapped box was in.
            case R.id.wechat:
                payType = 1;
                wechat.setChecked(true);
                alipay.setChecked(false);
                break;
            case R.id.alipay:
                payType = 2;
                wechat.setChecked(false);
                alipay.setChecked(true);
                break;
            // After opening the agreement page, control falls into default, which only breaks.
            case R.id.vip_agreement:
                Utils.goWeb(getActivity(), Constant.vip_agreement_url);
            default:
                break;
        }
    }


    /**
     * Each of the four frames gets either the check or the uncheck drawable, so only the one
     * matching vipType is highlighted; for example, 3 highlights only vipYear, and a value outside
     * 1 to 4 leaves all four unchecked.
     */
    private void changeItem(int vipType) {
        if (vipType == 1) {
            vipMonth.setBackground(getResources().getDrawable(R.drawable.vip_price_check));
        } else {
            vipMonth.setBackground(getResources().getDrawable(R.drawable.vip_price_uncheck));
        }

        if (vipType == 2) {
            vipSeason.setBackground(getResources().getDrawable(R.drawable.vip_price_check));
        } else {
            vipSeason.setBackground(getResources().getDrawable(R.drawable.vip_price_uncheck));
        }

        if (vipType == 3) {
            vipYear.setBackground(getResources().getDrawable(R.drawable.vip_price_check));
        } else {
            vipYear.setBackground(getResources().getDrawable(R.drawable.vip_price_uncheck));
        }

        if (vipType == 4) {
            svip.setBackground(getResources().getDrawable(R.drawable.vip_price_check));
        } else {
            svip.setBackground(getResources().getDrawable(R.drawable.vip_price_uncheck));
        }
    }

    /**
     * A null or empty orderInfo is not reported as an error; MainActivity is started instead.
     * Otherwise payType picks the channel, and a payType other than 1 or 2 does nothing.
     */
    @Override
    public void success(String orderInfo) {
        if (!TextUtils.isEmpty(orderInfo)) {
            if (payType == 1) {
                // A new WeChat API object is created and registered on every call and stored in
                // Constant.wx_api; if the WeChat app is not installed, a toast is shown and no
                // request is sent.
                Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
                Constant.wx_api.registerApp("YOUR_WX_APP_ID");
                if (!Constant.wx_api.isWXAppInstalled()) {
                    ToastUtils.toast("您还未安装微信客户端");
                    return;
                }
                try {
                    // The PayReq fields come from the keys partnerid, prepayId, package, nonceStr,
                    // timeStamp and sign; getString throws if any key is missing, and the
                    // orderInfo parse throws if it is not valid JSON, both of which land in the
                    // catch below.
                    JSONObject json = new JSONObject(orderInfo);
                    PayReq request = new PayReq();

                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayId");
                    request.packageValue = json.getString("package");
                    request.nonceStr = json.getString("nonceStr");
                    request.timeStamp = json.getString("timeStamp");
                    request.sign = json.getString("sign");
                    Constant.wx_api.sendReq(request);
                } catch (Exception e) {
                    // This may run off the main thread, so the toast goes through mHandler.
                    mHandler.post(() -> XToastUtils.error("支付失败"));
                }
            } else if (payType == 2) {
                // payV2 returns only when the Alipay flow ends, so its result map is wrapped in a
                // Message with what = SDK_PAY_FLAG and handed to mHandler rather than handled on
                // this worker thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(getActivity());
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

// 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    /**
     * Like success(), this may run off the main thread, so the toast goes through mHandler.
     */
    @Override
    public void failed(String errStr) {
        mHandler.post(() -> XToastUtils.error(errStr));
    }

}
