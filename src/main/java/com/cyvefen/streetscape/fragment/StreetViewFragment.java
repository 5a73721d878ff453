/*
 * Searches places by query text and region and, from a tapped result, opens its panorama. Searches
 * go through PanoPresenter, which answers through success or failed; search results come back as
 * type 3 and go through the handler into the adapter, either replacing or appending rows. The page
 * field is shared by the search button, pull-to-refresh, load-more, the handler and failed, which
 * step it forward or back. A tapped place is looked up as type 1 (open the panorama web page) or
 * type 2 (show a reward ad first), and that type comes back in success to choose the action.
 */
package com.cyvefen.streetscape.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.adapter.ItemAdapter;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.pangle.PangleRewardAd;
import com.cyvefen.streetscape.presenter.PanoPresenter;
import com.cyvefen.streetscape.presenter.entity.PoiInfo;
import com.cyvefen.streetscape.presenter.view.IPanoView;
import com.cyvefen.streetscape.utils.DateUtil;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import java.util.List;

@Page(anim = CoreAnim.none)
public class StreetViewFragment extends BaseFragment implements IPanoView {

    @BindView(R.id.poiList)
    RecyclerView poiList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.search_query)
    EditText searchQuery;
    @BindView(R.id.search_region)
    EditText searchRegion;


    ItemAdapter itemAdapter;
    PanoPresenter panoPresenter;
    PangleRewardAd rewardAd;
    /**
     * Zero-based index of the last requested result page.
     */
    int page = 0;
    /**
     * Created with no looper argument, so it runs on the thread that built the fragment, and
     * adapter updates happen there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null result is ignored and leaves both the list and page as they were.
            if (msg.obj != null){
                List<PoiInfo> infoList = (List<PoiInfo>) msg.obj;
                // Page 0 replaces the list even when it is empty. For a later page, an empty
                // result rolls page back: if page 2 is empty it becomes 1, and the next load-more
                // asks for page 2 again.
                if (page == 0){
                    itemAdapter.refresh(infoList);
                } else {
                    if (infoList.size() == 0){
                        page--;
                    }else {
                        itemAdapter.loadMore(infoList);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_street_view;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarFullTransparent();
        StatusBarUtils.setStatusBarLightMode(getActivity());
        panoPresenter = new PanoPresenter(this);
        rewardAd = new PangleRewardAd();
        WidgetUtils.initGridRecyclerView(poiList, 1, 0);
        itemAdapter = new ItemAdapter();
        poiList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((itemView, item, position) -> {
            // With ad checks off, the panorama opens directly as type 1. With checks on and no
            // free uses left, the user must confirm before the type 2 ad path; otherwise a free
            // use is marked consumed and type 1 is used.
            if (!Constant.checkAdState()){
                goToPano(1, item);
            } else {
                if (VipConstant.freeTime <= 0){
                    DialogLoader.getInstance().showConfirmDialog(
                            getContext(),
                            getString(R.string.streetview_tip),
                            getString(R.string.ad_lab_yes),
                            (dialog, which) -> {
                                dialog.dismiss();
                                goToPano(2, item);
                            },
                            getString(R.string.ad_lab_no),
                            (dialog, which) -> dialog.dismiss());
                } else {
                    Constant.isConsume = true;
                    goToPano(1, item);
                }
            }
        });

        // After a 100 ms delay, the refresh reloads from page 0 and re-enables load-more. It ends
        // the refresh animation as soon as the request is sent, not when data arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            loadData(true);
            mRefreshLayout.resetNoMoreData();//setting to reset "no more data"
            mRefreshLayout.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        }, 100));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
                // Like refresh, this reports success right after sending the request; empty or
                // failed pages are handled later through the handler and failed.
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    private void goToPano(int type, PoiInfo poiInfo){
        // Longitude goes before latitude, and type is carried through so that success knows which
        // action to take.
        panoPresenter.getPanoramaInfoByLatLon(poiInfo.getLng(), poiInfo.getLat(), type);
    }

    private void loadData(boolean isRefresh){
        String query = searchQuery.getText().toString().trim();
        String region = searchRegion.getText().toString().trim();
        // An empty query shows a toast and leaves page unchanged, so no request is made.
        if (TextUtils.isEmpty(query)){
            XToastUtils.info("请输入您想要搜索的信息");
        }else {
            if (isRefresh){
                page = 0;
            } else {
                page++;
            }
            searchPoi(query, region);
        }
    }

    @SingleClick
    @OnClick({R.id.streetBack, R.id.searchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.streetBack:
                popToBack();
                break;
            case R.id.searchBtn:
                // The same check as loadData, but without touching the refresh layout's
                // no-more-data or load-more state.
                String query = searchQuery.getText().toString().trim();
                String region = searchRegion.getText().toString().trim();
                if (TextUtils.isEmpty(query)){
                    XToastUtils.info("请输入您想要搜索的信息");
                }else {
                    // a new search starts from the first page
                    page = 0;
                    searchPoi(query, region);
                }
                break;
        }
    }

    private void searchPoi(String query, String region){
        panoPresenter.searchPoi(query, region, page);
    }

    @Override
    public void success(int type, Object data) {
        // type matches the value given to the presenter: 1 and 2 carry a panorama id, and 3
        // carries the result list.
        if(type == 1){
            //type == 1 地图到全景页面的跳转
            String panoId = (String) data;
            // The panorama id and the street day value are appended to the base panorama URL.
            String url = Constant.PanoUrl + panoId + "&clicktest=" + DateUtil.getStreetDay();
            // Opens the built URL through the app's web helper instead of showing it in this
            // fragment.
            Utils.goWeb(getContext(), url);
        } else  if (type == 2){
            //观看全屏广告视频
            String panoId = (String) data;
            // The ad is started with the panorama id so that the panorama can be reached once the
            // ad has been shown.
            rewardAd.initAd(getActivity(), 1, panoId);
        } else if (type == 3){
            //搜索结果
            Message viewMsg = new Message();
            viewMsg.obj = data;
            handler.sendMessage(viewMsg);
        }
    }

    @Override
    public void failed(String errorMsg) {
        Constant.isConsume = false;//查询失败不消耗次数
        // May run off the UI thread, so the page and the toast go through the handler.
        handler.post(() -> {
            // Rolling back a failed later page makes the next load-more retry that same page; page
            // 0 is never lowered below zero.
            if (page > 0){
                page--;
            }
            XToastUtils.error(errorMsg);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
