/*
 * City-scoped point-of-interest search screen. The IME search action calls searchPoiInCity, which
 * hides the list and starts mPoiSearch.searchInCity. The search SDK then calls onGetPoiResult,
 * which keeps only entries with coordinates and shows them through PoiItemAdapter. Tapping an item
 * stores that PoiInfo and two flags in Constant, then launches MainActivity. mPoiSearch is created
 * in initViews and destroyed in onDestroyView, and a banner ad is loaded when
 * Constant.checkAdState allows it.
 */
package com.cyvefen.streetscape.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.adapter.PoiItemAdapter;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleBannerAd;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class SsFragment extends BaseFragment implements OnGetPoiSearchResultListener {
    @BindView(R.id.poiList)
    RecyclerView mRecyclerView;
    PoiItemAdapter mPoiItemAdaper;
    @BindView(R.id.search_poi)
    EditText mEditTextPoi;

    @BindView(R.id.search_city)
    EditText mEditTextCity;


    // 每页直接请求的最大 POI 数量
    private static final int MAX_POI_SIZE = 10;
    /**
     * Passed as the page number; it is only ever set back to 0, in the failure branch of
     * onGetPoiResult, so every search asks for page 0.
     */
    private int mLoadIndex = 0;
    private PoiSearch mPoiSearch = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchpoi;
    }

    /**
     * Assumes initViews has run: mPoiSearch is created there before any early return.
     */
    @Override
    public void onDestroyView() {
        //释放检索实例
        mPoiSearch.destroy();
        super.onDestroyView();
    }

    @Override
    protected void initViews() {
        setStatusBarFullTransparent();
        StatusBarUtils.setStatusBarLightMode(getActivity());
        //创建检索实例
        mPoiSearch = PoiSearch.newInstance();
        //设置poiSearch的检索监听者
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        //设置recycleView为线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // On this early return mPoiSearch already exists, but the adapter, input listener and ad
        // are left unset.
        if (mRecyclerView == null) return;
        mRecyclerView.setLayoutManager(layoutManager);
        //点击recycleView的item响应的事件
        //设置适配器
        mPoiItemAdaper = new PoiItemAdapter(getActivity());
        mPoiItemAdaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice reaches MainActivity through static fields in Constant rather than
                // Intent extras.
                Constant.poiInfo = mPoiItemAdaper.getItemSuggestInfo(position);
                Constant.isSearchPoi = true;
                Constant.hasPano = true;
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        //为recycleView设置适配器
        mRecyclerView.setAdapter(mPoiItemAdaper);
        //recycleView的滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mEditTextPoi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input is rejected here, but searchPoiInCity re-reads the
                    // untrimmed text, so " park " is sent with its spaces.
                    if (TextUtils.isEmpty(mEditTextPoi.getText().toString().trim()))
                    {
                        XToastUtils.info("请输入您想要搜索的地址");
                        return true;
                    }else {
                        searchPoiInCity();
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        return true;
                    }
                }
                return false;
            }
        });

        if (Constant.checkAdState()){
            findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
            new PangleBannerAd().loadAd(findViewById(R.id.ad_container),getActivity());
        }
    }

    @OnClick(R.id.search_back)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                popToBack();
                break;
        }
    }

    /**
     * City is checked before keyword, and neither value is trimmed.
     */
    private void searchPoiInCity() {
        String city = mEditTextCity.getText().toString();
        if (TextUtils.isEmpty(city)) {
            XToastUtils.info("请输入检索城市");
            return;
        }
        String keyword = mEditTextPoi.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            XToastUtils.info("请输入检索地区");
            return;
        }
        // The list stays hidden until a successful search with at least one located entry makes it
        // visible again.
        if (mRecyclerView.getVisibility() == View.VISIBLE)
            mRecyclerView.setVisibility(View.INVISIBLE);


        // cityLimit(false) lets results outside the named city come back.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(mLoadIndex)
                .cityLimit(false)
                .scope(1));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    /**
     * Branches in order: a null result or RESULT_NOT_FOUND falls to the final toast and resets the
     * page; NO_ERROR fills the list; AMBIGUOUS_KEYWORD lists suggested cities; any other error
     * returns with no message.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiList = poiResult.getAllPoi();
                if (poiList == null) {
                    XToastUtils.info("请输入详细地点信息");
                    return;
                }
                List<PoiInfo> result = new ArrayList<>();
                for (PoiInfo poiInfo : poiList) {
                    // Entries without coordinates are dropped. For example, 10 results with 3
                    // missing locations leave 7 rows.
                    if (poiInfo.getLocation() != null) {
                        result.add(poiInfo);
                    }
                }
                if (result.size() == 0) {
                    XToastUtils.info("请输入详细地点信息");
                    return;
                }
                //设置recycleView可见
                mRecyclerView.setVisibility(View.VISIBLE);
                // The adapter normally already exists from initViews, so updateData replaces the
                // rows shown.
                if (mPoiItemAdaper == null) mPoiItemAdaper = new PoiItemAdapter(result);
                else {

                    mPoiItemAdaper.updateData(result);
                }
                return;
            }

            if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // Suggested cities A and B produce "在A,B,找到结果"; the trailing comma is kept.
                StringBuilder cityList = new StringBuilder("在");
                List<CityInfo> cityInfos = poiResult.getSuggestCityList();
                for (CityInfo cityInfo : cityInfos) {
                    cityList.append(cityInfo.city).append(",");
                }
                cityList.append("找到结果");
                XToastUtils.info(cityList.toString());
            }
            return;
        }
        XToastUtils.info("请输入详细地点信息");
        // The page number is reset only on this path.
        mLoadIndex = 0;
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
