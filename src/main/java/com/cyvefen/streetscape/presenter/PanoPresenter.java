/*
 * Looks up street-view panoramas and searches places over HTTP, sending each outcome to the
 * IPanoView given at construction. getPanoramaInfoByLatLon converts a latitude/longitude through
 * BaiduUtil, queries the street-view service and returns the first panorama ID under the caller's
 * type. searchPoi returns a list of PoiInfo built from one page of results. Both methods return at
 * once and report later through HttpUtil callbacks.
 */
package com.cyvefen.streetscape.presenter;

import com.cyvefen.streetscape.presenter.entity.PoiInfo;
import com.cyvefen.streetscape.presenter.view.IPanoView;
import com.cyvefen.streetscape.utils.BaiduUtil;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.google.gson.Gson;
import com.xuexiang.xutil.common.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanoPresenter {
    private IPanoView iv;

    public PanoPresenter(IPanoView view) {
        iv = view;
    }

    String url = "http://sv.map.baidu.com/?qt=qsdata";
    //地点检索
    String searchUrl = "https://api.map.baidu.com/place/v2/search?output=json&page_size=10&ak=YOUR_BAIDU_AK";

    public void getPanoramaInfoByLatLon(double lat, double lon,final int type ) {
        // A null map means the conversion failed; the view gets the retry-later message and no
        // request is sent.
        Map<String, Double> map = BaiduUtil.convertLL2MC(lat, lon);
        if (map == null){
            iv.failed("街景加载失败，请稍后重试!");
            return;
        }
        // Coordinates are truncated toward zero, so 12956789.7 becomes 12956789 in the query.
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        String url1 = url + "&x=" + x + "&y=" + y + "&action=1&";
        HttpUtil.post(url1, null, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A non-JSON body or any missing key throws into the catch below, which
                    // reports the same no-street-view message as the explicit checks.
                    JSONObject jb = new JSONObject(response);
                    JSONObject result = jb.getJSONObject("result");
                    if (result == null){
                        iv.failed("该位置暂无街景，敬请期待!");
                        return;
                    }
                    int error = result.getInt("error");
                    if (error != 0){
                        iv.failed("该位置暂无街景，敬请期待!");
                        return;
                    }
                    JSONArray content = jb.getJSONArray("content");
                    if (content == null || content.length() == 0){
                        iv.failed("该位置暂无街景，敬请期待!");
                        return;
                    }
                    // Only the first content entry is used; its ID goes to the view with the
                    // caller's type unchanged.
                    JSONObject j = content.getJSONObject(0);
                    String id = j.getString("ID");
                    if (StringUtils.isEmpty(id)){
                        iv.failed("该位置暂无街景，敬请期待!");
                        return;
                    }

                    iv.success(type,id);
                }catch (Exception e){
                    iv.failed("该位置暂无街景，敬请期待!");
                }
            }

            @Override
            public void onError(String response) {
                // Transport failures get the retry-later message rather than the no-street-view
                // one used when the service answers.
                iv.failed("街景加载失败，请稍后重试!");
            }
        });

    }

    /**
     * 按关键字和地区检索地点，page 从 0 开始；结果以 type 3 交给 success
     */
    public void searchPoi(String query, String region, int page) {
        try {
            // A null query or region makes the encoding throw, and the outer catch reports it
            // before any request is sent.
            String url1 = searchUrl + "&query=" + URLEncoder.encode(query, "UTF-8")
                    + "&region=" + URLEncoder.encode(region, "UTF-8") + "&page_num=" + page;
            HttpUtil.get(url1, null, new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        // A non-zero status forwards the service's own message text.
                        if (jb.getInt("status") != 0) {
                            iv.failed(jb.getString("message"));
                            return;
                        }
                        JSONArray results = jb.getJSONArray("results");
                        List<PoiInfo> infos = new ArrayList<>();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject r = results.getJSONObject(i);
                            // Gson maps each result to PoiInfo, then lat and lng are copied from
                            // its nested location object; one result without location fails the
                            // whole page with the generic message.
                            PoiInfo info = new Gson().fromJson(r.toString(), PoiInfo.class);
                            info.setLat(r.getJSONObject("location").getDouble("lat"));
                            info.setLng(r.getJSONObject("location").getDouble("lng"));
                            infos.add(info);
                        }
                        // An empty results array still reaches success, with an empty list.
                        iv.success(3, infos);
                    } catch (Exception e) {
                        iv.failed("地点检索失败，请稍后重试!");
                    }
                }

                @Override
                public void onError(String response) {
                    iv.failed("地点检索失败，请稍后重试!");
                }
            });
        } catch (Exception e) {
            iv.failed("地点检索失败，请稍后重试!");
        }
    }

}
