/*
 * Sends account requests to the backend and turns the JSON replies into stored session state and
 * view callbacks. Each public method builds a request, posts it through HttpUtil.post with the
 * header from Constant.getHeader(), and handles the reply in an anonymous callback that treats
 * code 0 as success and any other code as failure carrying the reply's "msg". login and
 * wechatLogin parse the "data" object into TokenUtils and VipConstant in the same way. login
 * reports to the IUserView, while wechatLogin reports only through toasts and by opening
 * MainActivity. cancel adds the stored token to the header before posting.
 */
package com.cyvefen.streetscape.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.view.IUserView;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter {

    /**
     * Receives every result of login and cancel; wechatLogin never calls it.
     */
    private IUserView view;

    public LoginPresenter(IUserView view) {
        this.view = view;
    }

    /**
     * Posts loginType and phone as a JSON object; on code 0 it stores the token, VIP state and
     * name, then calls view.success(null), so no Result object reaches the view.
     */
    public void login(int loginType,String phone) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("loginType", loginType);
        requestData.put("phone", phone);
        HttpUtil.post(Constant.login_url, Constant.getHeader(), JsonUtil.toJson(requestData), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                try {
                    // Set before any parsing, so it becomes true for every reply that reaches
                    // onSuccess, including rejected and unparsable ones; onError sets it too.
                    Constant.toLogin = true;
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-numeric "code" throws and ends in the catch below with the
                    // generic error text.
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        view.failed(jsonObject.getString("msg"));
                    } else{
                        /**
                         * {"code":0,"data":{"isVip":1 ....}}
                         * {"code":1,"msg":""}
                         */
                        JSONObject data = jsonObject.getJSONObject("data");
                        // All five fields are read before anything is stored, so a reply missing
                        // one of them fails the login with no token or VIP state saved.
                        String vipStart = data.getString("vipStart");
                        String vipEnd = data.getString("vipEnd");
                        int isVip = data.getInt("isVip");
                        int freeTime = data.getInt("freeTime");
                        int isNewUser = data.getInt("isNewUser");
                        TokenUtils.setToken(data.getString("token"));
                        // When checkCancelTime() is false the trial values are cleared: a reply
                        // with freeTime 3 and isNewUser 1 is stored as 0 and 0.
                        if (!VipConstant.checkCancelTime()) {
                            freeTime = 0;
                            isNewUser = 0;
                        }
                        VipConstant.setVip(vipStart,vipEnd,isVip,freeTime,isNewUser);
                        // Read after setToken and setVip, so a reply without "name" leaves the
                        // token and VIP state saved yet still reports failure to the view.
                        VipConstant.setName(data.getString("name"));
                        view.success(null);
                    }
                } catch (Exception e) {
                    // Catches JSON errors as well as anything thrown by the storage calls above.
                    view.failed("登录异常");
                }
            }

            @Override
            public void onError(String s) {
                Constant.toLogin = true;
                view.failed("登录异常");
            }
        });
    }

    /**
     * Uses the same reply handling as login, but reports only through toasts and, on success, by
     * starting MainActivity; the IUserView is never called.
     */
    public void wechatLogin(int loginType) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("loginType", 3);
        requestData.put("nikeName", "demo_user");
        requestData.put("openId", "12312312312312");
        HttpUtil.post(Constant.wechatLogin_url, Constant.getHeader(), JsonUtil.toJson(requestData), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        // This callback runs off the main thread, so the toast goes through the
                        // main looper.
                        String text = "微信登录失败,"+jsonObject.getString("msg");
                        new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error(text));
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String vipStart = data.getString("vipStart");
                        String vipEnd = data.getString("vipEnd");
                        int isVip = data.getInt("isVip");
                        int freeTime = data.getInt("freeTime");
                        int isNewUser = data.getInt("isNewUser");
                        TokenUtils.setToken(data.getString("token"));
                        if (!VipConstant.checkCancelTime()) {
                            freeTime = 0;
                            isNewUser = 0;
                        }
                        VipConstant.setVip(vipStart,vipEnd,isVip,freeTime,isNewUser);
                        VipConstant.setName(data.getString("name"));
                        // MainActivity is opened only if TokenUtils reports a token after the save
                        // above; otherwise the user only sees an error toast.
                        if(TokenUtils.hasToken()){
                            ActivityUtils.startActivity(MainActivity.class);
                        }else{
                            new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error("微信登录失败，网络异常"));
                        }
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error("微信登录失败, 网络异常!"));
                }
            }
            @Override
            public void onError(String s) {
                new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error("微信登录失败, 网络异常!"));
            }
        });
    }

    /**
     * Posts an empty body with the current token in the header; code 0 calls view.success(null),
     * and any other outcome calls view.failed with the reply's "msg" or the same error text login
     * uses.
     */
    public void cancel() {
        Map<String ,String> header = Constant.getHeader();
        header.put("token",TokenUtils.getToken());
        HttpUtil.post(Constant.cancel_url,  header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        view.failed(jsonObject.getString("msg"));
                    } else {
                        view.success(null);
                    }
                } catch (Exception e) {
                    view.failed("登录异常");
                }
            }

            @Override
            public void onError(String s) {
                view.failed("登录异常");
            }
        });
    }
}
