/*
 * Drives the VIP purchase flow under Robolectric against the test server held by AppTest. It
 * covers plan selection and price display on the VIP centre, the login-required and
 * payment-channel toasts, Alipay result codes fed straight into the fragment's handler, WeChat pay
 * responses given to WXPayEntryActivity, and the membership line on the VIP card. The helpers log
 * a phone number in through LoginPresenter, click a view and drain the main looper, read a view's
 * background resource id, and read the order number saved in MMKV. The server only treats an order
 * as paid after server.markPaid on that saved number, so each success path first places an order
 * and then reads its number back.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.activity.VipActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.core.http.entity.Result;
import com.cyvefen.streetscape.fragment.VipCardFragment;
import com.cyvefen.streetscape.fragment.VipCenterFragment;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.cyvefen.streetscape.presenter.VipPresenter;
import com.cyvefen.streetscape.presenter.entity.OpenVipRequest;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.presenter.view.IVipView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class VipTest extends AppTest {

    /**
     * Either LoginPresenter callback writes into the one-slot array, which the lambdas may use
     * because the array reference never changes; waitFor then holds the test until an answer has
     * arrived.
     */
    private static void login(String phone) {
        String[] answer = new String[1];
        new LoginPresenter(new IUserView() {
            @Override
            public void success(Result result) {
                answer[0] = "ok";
            }

            @Override
            public void failed(String msg) {
                answer[0] = msg;
            }
        }).login(1, phone);
        waitFor(() -> answer[0] != null);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so checks made right after click
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View root, int id) {
        // Returns the drawable resource the background was created from, so the checked or
        // unchecked state is compared by id, not by pixels.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String orderNo() {
        // The order number stored under VipConstant.payOrderNoKey, or an empty string when none
        // has been saved.
        return MMKVUtils.getString(VipConstant.payOrderNoKey, "");
    }

    @Test
    public void vipCenterPicksPlanAndPays() {
        VipActivity host = Robolectric.buildActivity(VipActivity.class).setup().get();
        View page = host.getWindow().getDecorView();
        TextView price = page.findViewById(R.id.payPrice);
        // Plans and prices pair up by index: clicking vip_year must show ￥128 and give only
        // vip_year the checked background.
        int[] plans = {R.id.vip_season, R.id.vip_year, R.id.svip, R.id.vip_month};
        String[] prices = {"￥68", "￥128", "￥198", "￥30"};
        for (int i = 0; i < plans.length; i++) {
            click(page, plans[i]);
            assertEquals(prices[i], price.getText().toString());
            for (int plan : plans) {
                assertEquals(plan == plans[i] ? R.drawable.vip_price_check : R.drawable.vip_price_uncheck,
                        background(page, plan));
            }
        }
        // no token: the server asks for a login
        click(page, R.id.open_vip);
        waitForToast("请先登录");
        // Lets the rejected request finish before the login below starts.
        waitForRequestsToEnd();

        login("13700005555");
        click(page, R.id.svip);
        click(page, R.id.alipay);
        assertTrue(((CompoundButton) page.findViewById(R.id.alipay)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.wechat)).isChecked());
        click(page, R.id.open_vip);
        // the Alipay stand-in answers unpaid
        waitForToast("取消支付");
        // The order is created before the payment is tried, so its number is saved even though the
        // payment answered unpaid.
        assertTrue(orderNo().startsWith("SS"));

        click(page, R.id.wechat);
        click(page, R.id.open_vip);
        // No WeChat client is installed on the test device, so the WeChat path stops at this
        // check.
        waitForToast("您还未安装微信客户端");

        // Takes any intent that was already started, so the next call returns the one started by
        // the agreement link.
        nextStarted();
        click(page, R.id.vip_agreement);
        assertEquals(Constant.vip_agreement_url, nextStarted().getDataString());
    }

    @Test
    public void alipayAnswersAreHandled() throws Exception {
        login("13700006666");
        // openPage hands back the fragment it shows, which gives direct access to its view and its
        // private handler.
        VipCenterFragment vip = Robolectric.buildActivity(VipActivity.class).setup().get()
                .openPage(VipCenterFragment.class, null);
        View page = vip.getView();
        click(page, R.id.alipay);
        click(page, R.id.open_vip);
        waitForToast("取消支付");

        // Alipay's answers reach the page's handler as the SDK would send them
        Field field = VipCenterFragment.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(vip);
        // 8000 toasts 支付结果确认中 at once; each 9000 makes the page query the order, which stays
        // unpaid until markPaid.
        alipayAnswer(handler, "8000");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        alipayAnswer(handler, "9000");
        waitForToast("订单未支付");
        // Once the saved order is marked paid, the next 9000 opens MainActivity and leaves isVip
        // at 1.
        server.markPaid(orderNo());
        nextStarted();
        alipayAnswer(handler, "9000");
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(1, (int) VipConstant.isVip);
        assertTrue(VipConstant.checkVip());
    }

    /**
     * Builds the kind of map payV2 returns, holding only resultStatus, posts it as message 1 and
     * idles the looper so the handler runs before the method returns.
     */
    private static void alipayAnswer(Handler handler, String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        handler.sendMessage(Message.obtain(handler, 1, result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatPayAnswerQueriesTheOrder() {
        login("13700008888");
        String[] pay = new String[1];
        // Places the order directly through VipPresenter, with the same price of 198 as the svip
        // plan in the first test.
        OpenVipRequest request = new OpenVipRequest();
        request.setImei(Constant.getIMEI());
        request.setMonths(4);
        request.setPrice("198");
        request.setPayType(1);
        new VipPresenter(new IVipView() {
            @Override
            public void success(String data) {
                pay[0] = data;
            }

            @Override
            public void failed(String msg) {
                pay[0] = msg;
            }
        }).openVip(request);
        // Waits for the order call to answer, so orderNo() names this order when it is marked
        // paid.
        waitFor(() -> pay[0] != null);
        server.markPaid(orderNo());

        // Each response goes to a new entry activity: cancel toasts and finishes, a communication
        // error toasts, and ERR_OK leads to MainActivity once the order has been marked paid.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResp(BaseResp.ErrCode.ERR_COMM));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        nextStarted();
        entry.onResp(payResp(BaseResp.ErrCode.ERR_OK));
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // After this order goes through the WeChat answer, isVip ends at 2, not at the 1 from the
        // Alipay test.
        assertEquals(2, (int) VipConstant.isVip);
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void vipCardShowsMembership() {
        VipActivity host = Robolectric.buildActivity(VipActivity.class).setup().get();
        // With isVip 1 and an end time, the card shows 会员至 and only the date part of that time;
        // with 2 and an empty end time it shows 永久SVIP.
        VipConstant.setVip("2024-01-01", "2030-06-30 00:00:00", 1, 0, 0);
        TextView end = host.openPage(VipCardFragment.class, null).getView().findViewById(R.id.vipEndTime);
        assertEquals("会员至 2030-06-30", end.getText().toString());
        VipConstant.setVip("2024-01-01", "", 2, 0, 0);
        end = host.openPage(VipCardFragment.class, null).getView().findViewById(R.id.vipEndTime);
        assertEquals("永久SVIP", end.getText().toString());
    }
}
