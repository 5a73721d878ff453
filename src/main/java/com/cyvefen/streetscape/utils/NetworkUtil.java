/*
 * Performs a GET through HttpUtil and posts the body to a Handler as a Message carrying the
 * caller's what code. Errors are only logged, so on failure the handler receives nothing.
 */
package com.cyvefen.streetscape.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * 微信接口请求，结果发给 Handler
 */
public final class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    private NetworkUtil() {
    }

    /**
     * GET url，返回内容放在消息 what 的 Bundle 里，键为 "result"
     */
    public static void sendWxAPI(final Handler handler, String url, final int what) {
        HttpUtil.get(url, null, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // Runs on HttpUtil's background thread; sending through the handler delivers the
                // result on the handler's own thread.
                Message msg = Message.obtain();
                msg.what = what;
                Bundle bundle = new Bundle();
                // 按 ISO-8859-1 读出原始字节，WXEntryActivity 用 getcode() 还原昵称
                bundle.putString("result", new String(response.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e(TAG, errorMsg);
            }
        });
    }
}
