/*
 * Searches for places by keyword with the Baidu map SDK's PoiSearch in the current city and lists
 * the hits; picking one restarts MainActivity with that place. initViews creates the PoiSearch,
 * registers this fragment as its result listener, and wires the list, the keyboard search action
 * and the buttons. Both search triggers reject blank input and call searchPoiInCity, which hides
 * the old list and sends the request. onGetPoiResult later fills the adapter or shows a hint
 * toast. The PoiSearch lives until onDestroyView destroys it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cyvefen.streetscape.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市内搜索
 *
 */
@Page(anim= CoreAnim.none)
public class SearchFragment extends BaseFragment implements OnGetPoiSearchResultListener {
    /**
     * 搜索关键字输入窗口
     */
    @BindView(R.id.search_poi)
    EditText mEditTextPoi;

    @BindView(R.id.poiList)
    RecyclerView mRecyclerView;

    /**
     * Container around the result list; it becomes visible with the first usable result.
     */
    @BindView(R.id.searchListLay)
    LinearLayout searchListLay;

    /**
     * 每页加载POI数量
     */
    private static final int MAX_POI_SIZE = 20;

    /**
     * 当前加载位置
     */
    private int mLoadIndex = 0;

    /**
     * poi搜索实例
     */
    private PoiSearch mPoiSearch = null;

    /**
     * Adapter of the result list; it is created in initViews and refilled by onGetPoiResult.
     */
    PoiItemAdapter mPoiItemAdaper;


    @Override
    protected void initViews() {
        //透明状态栏
        setStatusBarFullTransparent();
        //状态栏字体设置为深色
        StatusBarUtils.setStatusBarLightMode(getActivity());
        // The search instance and its listener are set up before the early return below, so
        // onDestroyView has an instance to destroy even when the list view is missing.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Without the list view there is nothing to bind, so the rest of the setup is skipped.
        if (null == mRecyclerView) {
            return;
        }
        mRecyclerView.setLayoutManager(manager);
        mPoiItemAdaper = new PoiItemAdapter(getActivity());
        mPoiItemAdaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked location is handed over through the shared Constant flags. NEW_TASK
                // together with CLEAR_TASK restarts MainActivity as the only activity in the task,
                // and it then reads poiInfo.
                Constant.poiInfo = mPoiItemAdaper.getItemSuggestInfo(position);
                Constant.isSearchPoi = true;
                Constant.hasPano = true;
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mPoiItemAdaper);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mEditTextPoi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only text shows a hint and still consumes the action, so
                    // no search starts and the keyboard stays up.
                    if (TextUtils.isEmpty(mEditTextPoi.getText().toString().trim())) {
                        XToastUtils.info("请输入您想要搜索的信息");
                        return true;
                    }
                    searchPoiInCity();
                    // The keyboard is hidden only once a search has been started.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.searchBtn, R.id.search_back})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchBtn: {
                // Uses the same blank check as the keyboard action; the back button pops this
                // fragment instead of searching.
                if (TextUtils.isEmpty(mEditTextPoi.getText().toString().trim())) {
                    XToastUtils.info("请输入您想要搜索的信息");
                    return;
                }
                searchPoiInCity();
                break;
            }
            case R.id.search_back: {
                popToBack();
                break;
            }
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchpoi;
    }

    @Override
    public void onDestroyView() {
        //释放检索实例
        mPoiSearch.destroy();
        // The search instance is released before the base class tears down the view.
        super.onDestroyView();
    }

    /**
     * 检索poi
     */
    private void searchPoiInCity() {
        // The untrimmed text is sent. Callers already reject text that is blank after trimming, so
        // this check only catches a truly empty field.
        String strPoi = mEditTextPoi.getText().toString();
        if(TextUtils.isEmpty(strPoi)){
            XToastUtils.info("请输入检索地区");
            return;
        }
        // The old list is hidden while the request runs, and onGetPoiResult shows it again only
        // when usable hits arrive.
        if(mRecyclerView.getVisibility() == View.VISIBLE)
            mRecyclerView.setVisibility(View.INVISIBLE);

        // Searches Constant.currentCity, or the fixed default city when that is empty, for page
        // mLoadIndex with at most MAX_POI_SIZE (20) hits; cityLimit(false) does not restrict hits
        // to that city.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(TextUtils.isEmpty(Constant.currentCity) ? "北京" : Constant.currentCity)
                .keyword(strPoi)
                .pageNum(mLoadIndex)
                .pageCapacity(MAX_POI_SIZE)
                .cityLimit(false)
                .scope(1)
        );
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or a not-found status shows a hint and resets the page index to 0;
        // statuses not handled below show nothing.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            XToastUtils.info("请输入详细地点信息");
            mLoadIndex = 0;
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //获取poi列表
            final List<PoiInfo> poiList = poiResult.getAllPoi();
            // A success status without a list shows the same hint but leaves mLoadIndex as it is.
            if (poiList == null) {
                XToastUtils.info("请输入详细地点信息");
                return;
            }
            // Hits without a location are dropped, so 20 hits with 3 lacking coordinates give 17
            // rows; if none remain, a hint is shown and the list stays hidden.
            List<PoiInfo> pls = new ArrayList<>();
            for (PoiInfo poiInfo : poiList){
                if(poiInfo.getLocation() != null){
                    pls.add(poiInfo);
                }
            }
            if(pls.size() == 0) {
                XToastUtils.info("请输入详细地点信息");
                return;
            }
            // Shows the list and its container, then puts the filtered hits into the adapter.
            mRecyclerView.setVisibility(View.VISIBLE);
            searchListLay.setVisibility(View.VISIBLE);
            if (null == mPoiItemAdaper) {
                mPoiItemAdaper = new PoiItemAdapter(pls);
            } else {
                mPoiItemAdaper.updateData(pls);
            }
        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本城市找不到，会返回建议检索城市列表
            String strInfo = "在";
            // Builds one message listing each suggested city followed by a comma, between the
            // fixed leading and trailing text.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            XToastUtils.info(strInfo);
        }
    }

    /**
     * Detail and indoor results are not used here; the listener interface requires these methods.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
