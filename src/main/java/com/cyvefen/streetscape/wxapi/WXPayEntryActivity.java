/*
 * Receives the WeChat Pay result that the SDK hands to this activity, through handleIntent in
 * onCreate and again in onNewIntent when a new intent arrives for the existing activity. On a
 * successful payment it asks the VipPresenter to query the order number stored in MMKV. On cancel
 * or any other error code it shows a toast and steps back. The IVipView callbacks finish the flow:
 * success opens MainActivity, and failed shows the message and steps back.
 */
package com.cyvefen.streetscape.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.VipPresenter;
import com.cyvefen.streetscape.presenter.view.IVipView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, IVipView {

    private static String TAG = "MicroMsg.WXPayEntryActivity";
    VipPresenter vipPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from creating the presenter or handling the intent is only printed, so the
        // activity stays open with no result shown.
        try {
            // The presenter is created before handleIntent so that onResp, which calls
            // vipPresenter.query, finds it set.
            vipPresenter = new VipPresenter(this);
            Constant.wx_api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent);
        Constant.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type does nothing here, and the
        // activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "onPayFinish, errCode=" + resp.errCode);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // payOrderNoKey is the MMKV key; the query gets the stored value, or ""
                    // if nothing is stored.
                    if (!StringUtils.isEmpty(VipConstant.payOrderNoKey)) {
                        vipPresenter.query(MMKVUtils.getString(VipConstant.payOrderNoKey,""));
                    } else {
                        super.onBackPressed();
                        XToastUtils.error("支付失败");
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    XToastUtils.error("取消支付");
                    super.onBackPressed();
                    break;
                default:
                    super.onBackPressed();
                    XToastUtils.error("支付失败");
                    break;
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void success(String data) {
        // The data string is not used; a successful query just opens MainActivity.
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    public void failed(String msg) {
        // The answer comes off the main thread, so the toast and the back step run on the UI thread.
        runOnUiThread(() -> {
            XToastUtils.error(msg);
            onBackPressed();
        });
    }
}
