/*
 * Fetches one page of VR entries for a given country value and passes the parsed list or an error
 * message to the IVrView.
 */
package com.cyvefen.streetscape.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.presenter.entity.VRData;
import com.cyvefen.streetscape.presenter.view.IVrView;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VRPresenter {
    private IVrView iv;

    public VRPresenter(IVrView view) {
        iv = view;
    }

    public void vrData(int page,int country) {
        // Both page and country are always sent in the JSON body, unlike the optional keywords of
        // the panorama list.
        Map param = new HashMap<>();
        param.put("page", page);
        param.put("country", country);
        HttpUtil.post(Constant.vrdata_url, Constant.getHeader(), JsonUtil.toJson(param), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Set on every successful HTTP response before the body is parsed, so it
                    // becomes true even when the code is non-zero or parsing fails.
                    Constant.toLogin= true;
                    JSONObject jb = new JSONObject(response);
                    int code = jb.getInt("code");
                    if (code == 0) {
                        JSONArray data = jb.getJSONArray("data");
                        Gson gson = new Gson();
                        // The TypeToken lets Gson build a List of VRData, which the view receives
                        // as a plain Object.
                        List<VRData> datas = gson.fromJson(data.toString(),new TypeToken<List<VRData>>() {
                        }.getType());
                        iv.success(datas);
                    } else {
                        iv.failed(jb.getString("msg"));
                    }
                } catch (Exception e) {
                    iv.failed("VR获取失败");
                }
            }

            @Override
            public void onError(String response) {
                iv.failed("VR获取失败");
            }
        });
    }

}
