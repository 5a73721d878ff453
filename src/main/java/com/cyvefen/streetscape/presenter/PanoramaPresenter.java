/*
 * Fetches one page of panorama entries, optionally filtered by keywords, and passes the parsed
 * list or an error message to the IPanoramaView.
 */
package com.cyvefen.streetscape.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.presenter.entity.PanoramaData;
import com.cyvefen.streetscape.presenter.view.IPanoramaView;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanoramaPresenter {
    private IPanoramaView iv;

    public PanoramaPresenter(IPanoramaView view) {
        iv = view;
    }

    public void list(int page,String keywords) {
        // The JSON body always holds page; keywords is added only when non-null and non-empty,
        // otherwise the key is left out entirely.
        Map param = new HashMap<>();
        param.put("page", page);
        if (!TextUtils.isEmpty(keywords)){
            param.put("keywords", keywords);
        }
        HttpUtil.post(Constant.panorama_data_url, Constant.getHeader(), JsonUtil.toJson(param), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int code = jb.getInt("code");
                    // Code 0 means success; any other code forwards the server's msg text.
                    if (code == 0) {
                        JSONArray data = jb.getJSONArray("data");
                        Gson gson = new Gson();
                        // A TypeToken is needed so Gson builds a List of PanoramaData rather than
                        // a list of generic maps.
                        List<PanoramaData> datas = gson.fromJson(data.toString(),new TypeToken<List<PanoramaData>>() {
                        }.getType());
                        iv.success(datas);
                    } else {
                        iv.failed(jb.getString("msg"));
                    }
                } catch (Exception e) {
                    // Unparseable bodies or a missing data or msg key end here with the generic
                    // message.
                    iv.failed("全景获取失败");
                }
            }

            @Override
            public void onError(String response) {
                iv.failed("全景获取失败");
            }
        });
    }

}
