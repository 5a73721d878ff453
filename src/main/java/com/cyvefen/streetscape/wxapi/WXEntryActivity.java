/*
 * Receives the WeChat SDK's callback after a WeChat login and turns it into an app login. onCreate
 * hands the launching Intent to the SDK, which calls onResp; for an auth response the code is sent
 * with what=1, the reply's access token and openid fetch the user profile with what=4, and that
 * profile is posted to the app's own login endpoint. The backend reply stores the token and VIP
 * data, then opens MainActivity and finishes this screen, or shows an error toast. All steps share
 * the static handler, which also carries results and toasts back to the main thread.
 */
package com.cyvefen.streetscape.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.cyvefen.streetscape.utils.NetworkUtil;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";
    /**
     * Static and replaced on each onCreate, so the network callbacks always reach the handler of
     * the latest instance of this activity.
     */
    private static MyHandler handler;

    /**
     * Holding the activity only weakly lets a finished activity be collected even while the static
     * handler still exists.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            wxEntryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            switch (msg.what) {
                // Result of exchanging the auth code: the JSON in the bundle's "result" key gives
                // access_token and openid, which are used to request the user profile; the reply
                // comes back as what=4. A parse failure is only logged and the flow stops.
                case 1:
                    Bundle bundle = msg.getData();
                    try {
                        jsonObject = new JSONObject(bundle.getString("result"));
                        String openid = jsonObject.getString("openid");
                        String access_token = jsonObject.getString("access_token");
                        String refresh_token = jsonObject.getString("refresh_token");
                        String scope = jsonObject.getString("scope");
                        NetworkUtil.sendWxAPI(
                                handler,
                                String.format(
                                        "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                                        access_token, openid), 4);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                    }
                    break;
                case 4:
                    try {
                        jsonObject = new JSONObject(msg.getData().getString("result"));
                        // A profile without unionid is treated as a failed login and shown as a
                        // network error instead of calling the backend.
                        if (StringUtils.isEmpty(jsonObject.getString("unionid"))) {
                            XToastUtils.error("微信登录失败, 网络异常!");
                        } else {
                            // getcode picks the first charset that round-trips the nickname; the
                            // nickname is then re-encoded in it and decoded as UTF-8. For an
                            // ASCII-only nickname like "abc", GB2312 round-trips, so the bytes and
                            // the result stay "abc". If no charset matches, getcode returns "",
                            // getBytes("") throws, and the outer catch logs and finishes.
                            String code = getcode(jsonObject.getString("nickname"));
                            String nickName = new String(jsonObject.getString("nickname").getBytes(code), "utf-8");
                            Map<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("loginType", 3);
                            stringObjectMap.put("nikeName", nickName);
                            stringObjectMap.put("openId", jsonObject.getString("openid"));
                            // The backend body uses loginType 3 and the key "nikeName" exactly as
                            // written; the callback posts all UI work through the handler instead
                            // of touching views directly.
                            HttpUtil.post(Constant.wechatLogin_url, Constant.getHeader(), JsonUtil.toJson(stringObjectMap), new HttpUtil.OnRequestCallBack() {
                                @Override
                                public void onSuccess(String str) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        // Any nonzero code is a failure; the server's msg is
                                        // appended to the toast text.
                                        if (jsonObject.getInt("code") != 0) {
                                            String text = "微信登录失败," + jsonObject.getString("msg");
                                            handler.post(() -> XToastUtils.error(text));
                                        } else {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            String vipStart = data.getString("vipStart");
                                            String vipEnd = data.getString("vipEnd");
                                            int isVip = data.getInt("isVip");
                                            int freeTime = data.getInt("freeTime");
                                            int isNewUser = data.getInt("isNewUser");
                                            TokenUtils.setToken(data.getString("token"));
                                            // When VipConstant.checkCancelTime() returns false,
                                            // the server's new-user flag and free time are
                                            // replaced by 0 before the VIP state is stored.
                                            if (!VipConstant.checkCancelTime()) {
                                                isNewUser = 0;
                                                freeTime = 0;
                                            }
                                            VipConstant.setVip(vipStart, vipEnd, isVip, freeTime, isNewUser);
                                            VipConstant.setName(data.getString("name"));
                                            // Navigation happens only if TokenUtils reports a
                                            // token after setToken; otherwise the same failure
                                            // toast is shown.
                                            if (TokenUtils.hasToken()) {
                                                handler.post(() -> {
                                                    ActivityUtils.startActivity(MainActivity.class);
                                                    wxEntryActivityWeakReference.get().finish();
                                                });
                                            } else {
                                                handler.post(() -> XToastUtils.error("微信登录失败，网络异常"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        handler.post(() -> XToastUtils.error("微信登录失败, 网络异常!"));
                                    }
                                }

                                @Override
                                public void onError(String str) {
                                    handler.post(() -> XToastUtils.error("微信登录失败, 网络异常!"));
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        // Any failure while handling the profile reply closes this screen after
                        // logging.
                        wxEntryActivityWeakReference.get().finish();
                    }
                    break;
            }
        }
    }

    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tries each listed charset in order and returns the first one where encoding str and decoding
     * it again gives back the same string; returns "" if none does. Charsets that aren't supported
     * throw and are skipped.
     */
    public static String getcode(String str) {
        String encode = "";
        String[] arrencode = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        int i = 0;
        while (true) {
            if (i >= arrencode.length) {
                break;
            }
            try {
                if (str.equals(new String(str.getBytes(arrencode[i]), arrencode[i]))) {
                    encode = arrencode[i];
                    break;
                }
            } catch (Exception exception) {
                // 该编码不可用，尝试下一个
            }
            i++;
        }
        return encode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is built on the thread running onCreate, the main thread, so runnables
        // posted from network callbacks run there.
        handler = new MyHandler(this);
        try {
            // 处理意图
            Constant.wx_api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses are handled; any other response type leaves the activity open with
        // no request sent. The code from SendAuth.Resp is exchanged for an access token, and the
        // reply arrives at the handler with what=1.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) resp).code;
            NetworkUtil.sendWxAPI(
                    handler,
                    String.format(
                            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                            "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code),
                    1);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
