/*
 * Exercises feedback submission, account cancellation and the failure texts of the login, VIP and
 * feedback presenters against the stub server. The UI tests click the real pages and wait on
 * toasts and started activities. The presenter test drives the presenters directly through
 * Recorder and the failure helper, which blocks until a callback arrives. The server address and
 * the Constant endpoint fields are global, so each test that swaps them puts them back in a
 * finally block.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvefen.streetscape.activity.DlActivity;
import com.cyvefen.streetscape.activity.FeedbackActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.activity.SettingActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.core.http.entity.Result;
import com.cyvefen.streetscape.fragment.SzFragment;
import com.cyvefen.streetscape.fragment.YjfkFragment;
import com.cyvefen.streetscape.presenter.LoginPresenter;
import com.cyvefen.streetscape.presenter.UserFeedbackPresenter;
import com.cyvefen.streetscape.presenter.VipPresenter;
import com.cyvefen.streetscape.presenter.entity.OpenVipRequest;
import com.cyvefen.streetscape.presenter.view.IUserFeedbackView;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.presenter.view.IVipView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class FeedbackTest extends AppTest {

    @Test
    public void feedbackIsSentAndOpensMain() {
        // An empty description is rejected by the page itself: the toast is there after one looper
        // idle, with no request to wait for.
        View page = Robolectric.buildActivity(FeedbackActivity.class).setup().get().getWindow().getDecorView();
        Button sub = page.findViewById(R.id.feedback_sub);
        sub.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.desc)).setText("街景加载很快，希望多些城市");
        sub.performClick();
        // the button stays off until the server answers
        assertFalse(sub.isEnabled());
        // The success toast marks the server's answer; only after it is the button enabled again
        // and MainActivity the next started activity.
        waitForToast("提交成功");
        assertTrue(sub.isEnabled());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackPageShowsTheServersMessage() {
        FeedbackActivity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Opens the fragment form of the feedback page inside the activity to check the same flow
        // there.
        host.openPage(YjfkFragment.class, null);
        View page = host.getActiveFragment().getView();
        // blank text passes the page's check but not the server's
        ((EditText) page.findViewById(R.id.desc)).setText("   ");
        Button sub = page.findViewById(R.id.feedback_sub);
        sub.performClick();
        assertFalse(sub.isEnabled());
        waitForToast("反馈内容不能为空");
        assertTrue(sub.isEnabled());
    }

    @Test
    public void cancelClearsTokenAndOpensLogin() {
        Recorder view = new Recorder();
        // A successful login sets failure to the empty string, so an empty result means the login
        // went through and stored the token the cancel below needs.
        assertEquals("", failure(view, () -> new LoginPresenter(view).login(1, "13700007777")));
        assertTrue(TokenUtils.hasToken());

        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SzFragment sz = host.openPage(SzFragment.class, null);
        // Takes one pending started intent off the queue, so the later waitForStarted sees the
        // activity that cancel opens.
        nextStarted();
        new LoginPresenter(sz).cancel();
        // A successful cancel clears the token, stores a time under VipConstant.cancelTimeKey and
        // opens DlActivity.
        waitForToast("注销成功！");
        assertFalse(TokenUtils.hasToken());
        assertFalse(MMKVUtils.getString(VipConstant.cancelTimeKey, "").isEmpty());
        assertEquals(DlActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // Waits until no HttpUtil thread is left, so the second cancel does not overlap the first
        // request.
        waitForRequestsToEnd();
        // the account is gone: the server refuses the second cancel
        new LoginPresenter(sz).cancel();
        waitForToast("注销失败");
        waitForRequestsToEnd();
    }

    /** Keeps the last failure text a presenter reported. */
    private static class Recorder implements IUserView, IVipView, IUserFeedbackView {
        /**
         * null means no callback yet; every success method sets the empty string and failed sets
         * the message, so failure() can tell a finished call from a pending one.
         */
        String failure;

        @Override
        public void success(Result result) {
            failure = "";
        }

        @Override
        public void success(String data) {
            failure = "";
        }

        @Override
        public void success() {
            failure = "";
        }

        @Override
        public void failed(String msg) {
            failure = msg;
        }
    }

    /**
     * Resets the field to null before the call so a result left by an earlier call is not taken
     * for this one, then polls the main looper until a callback sets it or the 8-second wait
     * fails.
     */
    private static String failure(Recorder view, Runnable call) {
        view.failure = null;
        call.run();
        waitFor(() -> view.failure != null);
        return view.failure;
    }

    @Test
    public void presentersPassServerMessagesAndFixedTexts() throws Exception {
        Recorder view = new Recorder();
        LoginPresenter login = new LoginPresenter(view);
        VipPresenter vip = new VipPresenter(view);
        UserFeedbackPresenter feedback = new UserFeedbackPresenter(view);
        OpenVipRequest order = new OpenVipRequest();
        order.setMonths(1);
        order.setPrice("30");
        order.setPayType(2);

        // a non-zero code passes the server's message on
        assertEquals("登录方式错误", failure(view, () -> login.login(5, "13700001111")));
        assertEquals("用户不存在", failure(view, login::cancel));
        // The stub server answers both the VIP order and the order query with its log-in-first
        // message.
        assertEquals("请先登录", failure(view, () -> vip.openVip(order)));
        assertEquals("请先登录", failure(view, () -> vip.query("SS1")));
        assertEquals("反馈内容不能为空", failure(view, () -> feedback.sub("")));

        // a body without a code gives the fixed text
        String loginUrl = Constant.login_url;
        String orderUrl = Constant.open_create_orderurl;
        String queryUrl = Constant.open_query_order_url;
        String feedbackUrl = Constant.feedback_url;
        // All four fields take the same URL, so each presenter's fallback text is checked against
        // one and the same response.
        Constant.login_url = Constant.open_create_orderurl = Constant.open_query_order_url = Constant.feedback_url
                = "https://open.example/sns/userinfo";
        try {
            assertEquals("登录异常", failure(view, () -> login.login(1, "13700001111")));
            assertEquals("支付异常", failure(view, () -> vip.openVip(order)));
            assertEquals("支付查询异常", failure(view, () -> vip.query("SS1")));
            assertEquals("反馈失败", failure(view, () -> feedback.sub("好用")));
        } finally {
            Constant.login_url = loginUrl;
            Constant.open_create_orderurl = orderUrl;
            Constant.open_query_order_url = queryUrl;
            Constant.feedback_url = feedbackUrl;
        }

        // so does a transport error (nothing listens on the port)
        int port;
        // Binding port 0 gets a free port from the system; closing the socket at the end of the
        // try leaves nothing listening there, so every request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("streetscape.server", "http://127.0.0.1:" + port);
        try {
            assertEquals("登录异常", failure(view, () -> login.login(1, "13700001111")));
            // Unlike the server-answer case above, where cancel passed the server's message on, a
            // transport error in cancel gives the login fallback text.
            assertEquals("登录异常", failure(view, login::cancel));
            assertEquals("支付异常", failure(view, () -> vip.openVip(order)));
            assertEquals("支付查询异常", failure(view, () -> vip.query("SS1")));
            assertEquals("反馈失败", failure(view, () -> feedback.sub("好用")));
        } finally {
            // Restores the stub server address for the rest of the class.
            System.setProperty("streetscape.server", server.baseUrl());
        }
    }
}
