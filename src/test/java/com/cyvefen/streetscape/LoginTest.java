/*
 * Drives the login page and its fragment twin through key login, tourist login, the user-agreement
 * gate and WeChat login, and the login presenter on its own. Key login takes two steps: alterPwd
 * stores a four-digit key under loginCode and shows it in a dialog, and btn_login_code must then
 * be given that key. The stored ad_load_status decides whether the agreement is asked. With the
 * server's default the tourist button shows and the checkbox does not; with cloes it is the
 * reverse.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvefen.streetscape.activity.DlActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.core.http.entity.Result;
import com.cyvefen.streetscape.fragment.DlFragment;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.cyvefen.streetscape.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Idling the main looper after the click runs posted work such as the click debounce reset, so
     * the next click in the same test is taken.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Waits, because the activity may only start after the login request returns on its background
     * thread.
     */
    private static String mainStarted() {
        return waitForStarted().getComponent().getClassName();
    }

    @Test
    public void keyLoginStoresTokenAndOpensMain() {
        DlActivity dl = Robolectric.buildActivity(DlActivity.class).setup().get();
        View page = dl.getWindow().getDecorView();
        // Seven digits is too short, so the key request is refused with an error on the phone
        // field.
        type(page, R.id.et_phone_number, "1370000");
        click(page, R.id.alterPwd);
        assertEquals("请输入正确的手机号", ((EditText) page.findViewById(R.id.et_phone_number)).getError());
        type(page, R.id.et_phone_number, "13700001234");
        click(page, R.id.alterPwd);
        String key = MMKVUtils.getString("loginCode", "");
        // The key differs on each run, so the test reads it back from storage instead of fixing a
        // value.
        assertTrue(key.matches("\\d{4}"));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的登录密匙：" + key, shadowOf(tip).getMessage().toString());

        // First an empty key, then a wrong one made by adding a digit, then the right key; only
        // the last gets through.
        click(page, R.id.btn_login_code);
        assertEquals("请输入登录密匙!", ShadowToast.getTextOfLatestToast());
        type(page, R.id.pwd, key + "0");
        click(page, R.id.btn_login_code);
        assertEquals("登录密匙错误!", ShadowToast.getTextOfLatestToast());
        type(page, R.id.pwd, key);
        click(page, R.id.btn_login_code);
        assertEquals(MainActivity.class.getName(), mainStarted());
        assertTrue(TokenUtils.hasToken());
        // Here the user name ends with the phone number's last four digits, 1234.
        assertEquals("用户1234", VipConstant.userName);
        assertEquals(4, (int) VipConstant.freeTime);
        assertEquals(1, (int) VipConstant.isNewUser);
        // A successful login also finishes the login page.
        assertTrue(dl.isFinishing());
    }

    @Test
    public void loginRetriesAfterANetworkError() throws Exception {
        View page = Robolectric.buildActivity(DlActivity.class).setup().get().getWindow().getDecorView();
        type(page, R.id.et_phone_number, "13900001111");
        click(page, R.id.alterPwd);
        type(page, R.id.pwd, MMKVUtils.getString("loginCode", ""));
        // The request goes to PanoramaListTest.closedPort() and ends in the login-error toast. The
        // server is only restored after the HttpUtil thread has ended.
        System.setProperty("streetscape.server", PanoramaListTest.closedPort());
        try {
            click(page, R.id.btn_login_code);
            waitForToast("登录异常");
            waitForRequestsToEnd();
        } finally {
            System.setProperty("streetscape.server", server.baseUrl());
        }
        // The stored key is still in the field, so the same click now logs in: a failed attempt
        // leaves the page usable.
        click(page, R.id.btn_login_code);
        assertEquals(MainActivity.class.getName(), mainStarted());
        waitForRequestsToEnd();
    }

    @Test
    public void touristLoginUsesTheDeviceId() {
        View page = Robolectric.buildActivity(DlActivity.class).setup().get().getWindow().getDecorView();
        // ads open: no agreement check, tourist login straight away
        assertEquals(View.GONE, page.findViewById(R.id.checkUserAgreement).getVisibility());
        click(page, R.id.tourist);
        assertEquals(MainActivity.class.getName(), mainStarted());
        // The tourist name is built from the first four characters of Constant.getIMEI().
        assertEquals("游客" + Constant.getIMEI().substring(0, 4), VipConstant.userName);
    }

    @Test
    public void agreementIsRequiredWithAdsClosed() {
        // Stored before the activity is built, because the visibilities are already set when setup
        // returns.
        MMKVUtils.put("ad_load_status", "cloes");
        DlActivity dl = Robolectric.buildActivity(DlActivity.class).setup().get();
        View page = dl.getWindow().getDecorView();
        assertEquals(View.GONE, page.findViewById(R.id.tourist).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.checkUserAgreement).getVisibility());
        type(page, R.id.et_phone_number, "13800138000");
        click(page, R.id.alterPwd);
        type(page, R.id.pwd, MMKVUtils.getString("loginCode", ""));
        click(page, R.id.btn_login_code);
        assertEquals("请阅读并勾选用户协议!", ShadowToast.getTextOfLatestToast());
        // WeChat login is held back by the same agreement check.
        click(page, R.id.wechat_login);
        assertEquals("请阅读并勾选用户协议!", ShadowToast.getTextOfLatestToast());
        // Takes one pending started intent off the queue before the link clicks are read.
        nextStarted();
        click(page, R.id.userxy);
        // The agreement and privacy links open their URLs as intent data.
        assertEquals(Constant.user_agreement_url, nextStarted().getDataString());
        click(page, R.id.prvxy);
        assertEquals(Constant.privacy_policy_url, nextStarted().getDataString());

        // checked, then unchecked, then checked again
        click(page, R.id.checkUserAgreement);
        click(page, R.id.checkUserAgreement);
        click(page, R.id.btn_login_code);
        assertEquals("请阅读并勾选用户协议!", ShadowToast.getTextOfLatestToast());
        click(page, R.id.checkUserAgreement);
        click(page, R.id.btn_login_code);
        // With the box checked, the stored key logs in; this number's name ends in 8000, and it
        // gets 2 free views, not the 4 seen for the other numbers.
        assertEquals(MainActivity.class.getName(), mainStarted());
        assertEquals("用户8000", VipConstant.userName);
        assertEquals(2, (int) VipConstant.freeTime);
    }

    @Test
    public void twinPageAsksTheAgreementForTourists() {
        DlActivity dl = Robolectric.buildActivity(DlActivity.class).setup().get();
        // The fragment form asks for the agreement even with ads open, unlike the activity's own
        // page in touristLoginUsesTheDeviceId.
        dl.openPage(DlFragment.class, null);
        View page = dl.getActiveFragment().getView();
        click(page, R.id.tourist);
        assertEquals("请阅读并勾选用户协议!", ShadowToast.getTextOfLatestToast());
        click(page, R.id.checkUserAgreement);
        nextStarted();
        click(page, R.id.tourist);
        assertEquals(MainActivity.class.getName(), mainStarted());
        assertTrue(TokenUtils.hasToken());
        waitForRequestsToEnd();
    }

    @Test
    public void wechatAuthAnswerLogsIn() {
        View page = Robolectric.buildActivity(DlActivity.class).setup().get().getWindow().getDecorView();
        click(page, R.id.wechat_login);
        // No WeChat client is installed under Robolectric, so the button only shows the
        // not-installed toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request with a code
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "0a1b2c3d";
        // Calling onResp directly hands the code to the login flow as if WeChat had answered.
        entry.onResp(resp);
        assertEquals(MainActivity.class.getName(), mainStarted());
        assertTrue(TokenUtils.hasToken());
        // The name's four hex digits vary, so only the pattern is checked.
        assertTrue(VipConstant.userName.matches("微信用户[0-9a-f]{4}"));
        assertEquals(4, (int) VipConstant.freeTime);
        assertTrue(entry.isFinishing());
        waitForRequestsToEnd();
    }

    @Test
    public void presenterWechatLoginStoresToken() throws Exception {
        // The presenter runs with a null view here; the results show only as a started activity
        // and a toast.
        new LoginPresenter(null).wechatLogin(3);
        assertEquals(MainActivity.class.getName(), mainStarted());
        assertTrue(TokenUtils.hasToken());
        assertEquals("demo_user", VipConstant.userName);

        // With nothing listening, the second call ends in the WeChat network-failure toast.
        System.setProperty("streetscape.server", PanoramaListTest.closedPort());
        try {
            new LoginPresenter(null).wechatLogin(3);
            waitForToast("微信登录失败, 网络异常!");
            waitForRequestsToEnd();
        } finally {
            System.setProperty("streetscape.server", server.baseUrl());
        }
    }
}
