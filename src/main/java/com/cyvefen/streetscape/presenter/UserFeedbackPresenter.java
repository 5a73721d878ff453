/*
 * Sends user feedback text to the feedback endpoint and reports success or failure to an
 * IUserFeedbackView, with every report run on the thread that created the presenter.
 */
package com.cyvefen.streetscape.presenter;

import android.os.Handler;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.presenter.view.IUserFeedbackView;
import com.cyvefen.streetscape.utils.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

public class UserFeedbackPresenter {
    private IUserFeedbackView iv;

    public UserFeedbackPresenter(IUserFeedbackView view) {
        iv = view;
    }

    /**
     * Handler() binds to the Looper of the constructing thread, so the presenter must be created
     * on a thread with a Looper; every outcome below is posted through it.
     */
    Handler handler = new Handler();

    public void sub(String msg) {
        Map header = Constant.getHeader();
        String token = "YOUR_FEEDBACK_TOKEN";
        // The token header is added to the map returned by Constant.getHeader before the request
        // is posted.
        header.put("token", token);
        // quote() escapes the user text so it cannot break the JSON body
        String s = "{\"description\" : "+ JSONObject.quote(msg) +"}";
        HttpUtil.post(Constant.feedback_url, header, s, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int code = jb.getInt("code");
                    // Code 0 is success; other codes forward the server's msg, and an unparseable
                    // body gets a fixed failure text.
                    if (code == 0) {
                        handler.post(()->{
                            iv.success();
                        });
                    } else {
                        String msg = jb.getString("msg");
                        handler.post(()->{
                            iv.failed(msg);
                        });
                    }
                } catch (Exception e) {
                    handler.post(()->{
                        iv.failed("反馈失败");
                    });
                }
            }

            @Override
            public void onError(String response) {
                handler.post(()->{
                    iv.failed("反馈失败");
                });
            }
        });
    }

}
