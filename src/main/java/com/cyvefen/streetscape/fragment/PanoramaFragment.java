/*
 * Shows a paged, searchable list of panorama entries in a pull-to-refresh list and opens a tapped
 * entry's link, either directly or after a confirm dialog that leads to a reward ad. initViews
 * wires the refresh, load-more, search and item-click listeners and then requests page 1. Every
 * request goes through loadData to PanoramaPresenter with the current keywords. The presenter
 * answers through success or failed, which both hand the work to the handler, so the adapter and
 * the page counter are changed on the handler's thread. The page field is shared by all these
 * paths: it is set before a request and stepped back when a later page comes back empty or fails.
 */
package com.cyvefen.streetscape.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.adapter.PanoramaDataAdapter;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.pangle.PangleRewardAd;
import com.cyvefen.streetscape.presenter.PanoramaPresenter;
import com.cyvefen.streetscape.presenter.entity.PanoramaData;
import com.cyvefen.streetscape.presenter.view.IPanoramaView;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import java.util.List;

@Page(anim = CoreAnim.none)
public class PanoramaFragment extends BaseFragment implements IPanoramaView{

    @BindView(R.id.panoramaList)
    RecyclerView panoramaList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_panorama)
    EditText searchPanorama;

    private PanoramaDataAdapter panoramaDataAdapter;
    /**
     * Number of the last page requested, starting at 1; load-more raises it before requesting, and
     * handleMessage or failed lower it again when that page yields nothing.
     */
    private int page = 1;
    /**
     * Search text sent with every request; it is empty until the user searches and is kept for
     * refresh and load-more, so those stay within the current search.
     */
    private String keywords = "";

    PanoramaPresenter panoramaPresenter;
    PangleRewardAd rewardAd;

    /**
     * Bound to the looper of the thread that created the fragment; success passes the presenter's
     * list in msg.obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null obj is ignored, leaving both the list and page unchanged.
            if(msg.obj != null){
                List<PanoramaData> lists = (List<PanoramaData>) msg.obj;
                // Page 1 (first load, pull-to-refresh, search) replaces the whole list, and later
                // pages are appended.
                if(page == 1){
                    panoramaDataAdapter.refresh(lists);
                }else{
                    // An empty later page means the end was passed. For example, if page 3 returns
                    // nothing, page drops back to 2, so the next load-more asks for 3 again.
                    if(lists.size() == 0){
                        page--;
                    }else{
                        panoramaDataAdapter.loadMore(lists);
                    }
                }
            }
        }
    };

    @Override
    protected void initViews() {
        rewardAd = new PangleRewardAd();
        panoramaDataAdapter = new PanoramaDataAdapter(getContext());
        panoramaPresenter = new PanoramaPresenter(this);

        WidgetUtils.initRecyclerView(panoramaList, 0);
        panoramaList.setAdapter(panoramaDataAdapter);
        // After a 100 ms delay on the layout, this reloads page 1 and re-enables load-more,
        // clearing any no-more-data state.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            loadData(1);
            page = 1;
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        }, 100));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and undone by handleMessage or failed.
                // finishLoadMore runs at once, not when the data arrives.
                page++;
                loadData(page);
                refreshLayout.finishLoadMore(true);
            }
        });
        panoramaDataAdapter.setOnItemClickListener((itemView, item, position) -> {
            // Set before any branch, so it holds whether the link opens directly or through the
            // dialog.
            Constant.isVR = true;
            if(Constant.checkAdState()){
                // When checkAdState holds and freeTime is 0 or less, the user must confirm:
                // accepting passes the link to the reward ad, and declining only closes the
                // dialog.
                if(VipConstant.freeTime <= 0){
                    DialogLoader.getInstance().showConfirmDialog(
                            getContext(),
                            getString(R.string.panorama_tip),
                            getString(R.string.ad_lab_yes),
                            (dialog, which) -> {
                                dialog.dismiss();
                                rewardAd.initAd(getActivity(), 2, item.getLink());
                            },
                            getString(R.string.ad_lab_no),
                            (dialog, which) -> {
                                dialog.dismiss();
                            }
                    );
                }else{
                    // Opening the link directly also marks isConsume before Utils.goWeb.
                    Constant.isConsume = true;
                    Utils.goWeb(getActivity(),item.getLink());
                }
            }else{
                Constant.isConsume = true;
                Utils.goWeb(getActivity(),item.getLink());
            }

        });

        searchPanorama.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search action starts a new search from page 1 and hides the
                    // soft keyboard; returning true consumes the action.
                    keywords = searchPanorama.getText().toString().trim();
                    page = 1;
                    loadData(1);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        loadData(1);
    }

    @OnClick({R.id.searchBtn})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchBtn:{
                // Same as the keyboard search action, except that the keyboard is left as it is.
                keywords = searchPanorama.getText().toString().trim();
                page = 1;
                loadData(1);
                break;
            }
        }
    }

    private void loadData(int p){
        // Sole path to the presenter; results come back later through success or failed.
        panoramaPresenter.list(p,keywords);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_panorama;
    }

    @Nullable
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    public void success(Object list) {
        // Wraps the result in a Message so that handleMessage processes it on the handler's
        // thread.
        Message message = new Message();
        message.obj = list;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String errorMsg) {
        handler.post(() -> {
            // Undoes a load-more increment but never lowers page below 1. For example, a failed
            // page 2 returns page to 1, and a failed page 1 stays at 1.
            if(page > 1){
                page--;
            }
            XToastUtils.error(errorMsg);
        });
    }
}
