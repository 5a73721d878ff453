// Stand-in for the Baidu search SDK's PoiSearch, a search-server stand-in: searches the POI data
// set (classpath /pois.json, shared with the place-search server) by keyword in name or address,
// city first, paged, and delivers the result later on the main looper like the real asynchronous
// SDK. cityLimit(true) keeps only the city's POIs.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    // 释放实例: 之后不再回调结果
    public void destroy() {
        listener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = search(option);
        // The search runs at once on the calling thread and reads /pois.json anew each time; only
        // delivery is deferred, whereas the Baidu SDK searches over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    /**
     * Option scope is ignored, so every match carries the same fields; the city test is a
     * substring either way, so a city given as a shorter or longer form of the POI's city still
     * counts.
     */
    private static PoiResult search(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = option.city == null ? "" : option.city.trim();
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> others = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (PoiInfo p : loadPois()) {
                if (!contains(p.name, keyword) && !contains(p.address, keyword)) continue;
                if (contains(p.city, city) || contains(city, p.city)) inCity.add(p);
                else others.add(p);
            }
        }
        PoiResult result = new PoiResult();
        List<PoiInfo> all = new ArrayList<>(inCity);
        if (!option.cityLimit) all.addAll(others);
        int from = option.pageNum * option.pageCapacity;
        if (option.pageNum < 0 || from >= all.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.pois = new ArrayList<>(all.subList(from, Math.min(all.size(), from + option.pageCapacity)));
        return result;
    }

    private static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    private static List<PoiInfo> loadPois() {
        List<PoiInfo> list = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("/pois.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray arr = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                PoiInfo p = new PoiInfo();
                p.name = o.optString("name");
                p.province = o.optString("province");
                p.city = o.optString("city");
                p.area = o.optString("area");
                p.address = o.optString("address");
                p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("POI 数据读取失败: /pois.json", e);
        }
        return list;
    }
}
