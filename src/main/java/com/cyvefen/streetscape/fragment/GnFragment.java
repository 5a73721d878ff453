/*
 * Shows a two-column, paged grid of VRData from VRPresenter, with pull-to-refresh and load-more.
 * Each request passes the page counter and a fixed 2. Results come back through success and
 * failed, which hand them to a Handler that updates the adapter and the page counter. The counter
 * moves before a request and steps back when a later page is empty or fails. Tapping an item
 * either opens its link or, when freeTime is used up and Constant.checkAdState() holds, loads an
 * interaction ad instead.
 */
package com.cyvefen.streetscape.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.adapter.VrDataAdapter;
import com.cyvefen.streetscape.core.BaseFragment;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.pangle.PangleInteractionAd;
import com.cyvefen.streetscape.presenter.VRPresenter;
import com.cyvefen.streetscape.presenter.entity.VRData;
import com.cyvefen.streetscape.presenter.view.IVrView;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none)
public class GnFragment extends BaseFragment implements IVrView {
    @BindView(R.id.vrList)
    RecyclerView vrList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last requested page, counting from 1; the handler uses it to choose between replacing and
     * appending results.
     */
    private int page = 1;
    VrDataAdapter vrDataAdapter;
    VRPresenter vrPresenter;

    /**
     * Bound to the looper of the thread that creates the fragment. A non-null list replaces the
     * grid when page is 1 and is appended otherwise. An empty later page steps page back: if page
     * 4 comes back empty, page becomes 3, so the next load-more asks for page 4 again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj!=null){
                List<VRData> vrData = (List<VRData>) msg.obj;
                if (page == 1) {
                    vrDataAdapter.refresh(vrData);
                } else {
                    if (vrData.size() == 0) {
                        page--;
                    } else{
                        vrDataAdapter.loadMore(vrData);
                    }
                }
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        // Returns null instead of building a title bar through super.initTitle().
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_domestic;
    }

    @Override
    protected void initViews() {
        vrPresenter = new VRPresenter(this);
        WidgetUtils.initGridRecyclerView(vrList,2,0);
        ArrayList<VRData> dataList = new ArrayList<>();
        vrDataAdapter = new VrDataAdapter(dataList);
        vrList.setAdapter(vrDataAdapter);

        // After a 100 ms delay, this asks for page 1, resets the counter and enables load-more
        // again. The refresh spinner is closed right away, before the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                loadData(1);
                page = 1;
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.setEnableLoadMore(true);
                refreshLayout.finishRefresh();
            }, 100);
        });
        // The counter is raised before the request, so the handler sees the new page when results
        // arrive. The load-more spinner is closed at once, without waiting for the data.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page= page+1;
                loadData(page);
                refreshLayout.finishLoadMore(true);
            }
        });
        // isVR is set on every tap. isConsume is set only on the two paths that open the item's
        // link; the ad path opens nothing here.
        vrDataAdapter.setOnItemClickListener((itemView, item, position) -> {
            Constant.isVR = true;
            if (VipConstant.freeTime > 0) {
                Constant.isConsume = true;
                Utils.goWeb(getActivity(), item.getLink());
            } else {
                if (Constant.checkAdState()) {
                    PangleInteractionAd ttInteractionAd = new PangleInteractionAd();
                    ttInteractionAd.loadAd(getActivity());
                } else {
                    Constant.isConsume = true;
                    Utils.goWeb(getActivity(), item.getLink());
                }
            }
        });
        loadData(1);

    }

    private void loadData(int page) {
        vrPresenter.vrData(page,2);
    }

    @Override
    public void success(Object data) {
        Message message = new Message();
        message.obj = data;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String message) {
        // May run off the UI thread, so the page and the toast go through the handler.
        handler.post(() -> {
            if (page>1){
                page = page -1;
            }
            XToastUtils.error(message);
        });
    }
}
