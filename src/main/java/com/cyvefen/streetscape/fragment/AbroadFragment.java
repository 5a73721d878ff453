/*
 * Shows a two-column grid of VR entries of data set 2, loaded one page at a time through
 * VRPresenter, with pull-to-refresh and load-more. The presenter reports back through success or
 * failed, and both pass through the handler. The handler replaces the list for page 1, appends for
 * later pages, and undoes the page step when a later page comes back empty. The page field is
 * shared by the listeners, the handler and failed. Tapping an item opens its link directly when
 * free views remain or ads are switched off; otherwise it offers a reward ad first.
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
import com.cyvefen.streetscape.pangle.PangleRewardAd;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.VRPresenter;
import com.cyvefen.streetscape.presenter.entity.VRData;
import com.cyvefen.streetscape.presenter.view.IVrView;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.Utils;
import com.cyvefen.streetscape.utils.XToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 国外vr数据
 */

@Page(anim = CoreAnim.none)
public class AbroadFragment extends BaseFragment implements IVrView {
    @BindView(R.id.vrList)
    RecyclerView vrList;
    /**
     * Created at the start of initViews, before any loadData call, because loadData uses it
     * without a null check.
     */
    VRPresenter vrPresenter;
    VrDataAdapter vrDataAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    PangleRewardAd rewardAd;

    /**
     * 1-based index of the page most recently requested. Load-more raises it before the request;
     * an empty or failed later page lowers it again. For example, if page 3 fails the field drops
     * back to 2, so the next pull asks for 3 again.
     */
    private  int page=1;
    @Override
    protected void initViews() {
        vrPresenter=new VRPresenter(this);
        // Two columns and zero spacing.
        WidgetUtils.initGridRecyclerView(vrList,2,0);
        List<VRData> datalist=new ArrayList<VRData>();
        vrDataAdapter=new VrDataAdapter(datalist);
        vrList.setAdapter(vrDataAdapter);
        // After a 100 ms delay the refresh requests page 1 and resets page. It also clears the
        // no-more-data state and turns load-more back on, so pulling up works again after a fresh
        // list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            loadData(1);
            page=1;
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);//恢复上拉状态
            refreshLayout.finishRefresh();

        }, 100));
        //上拉
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    // The index is raised before the request so that loadData receives the next
                    // page. finishLoadMore is called at once and does not wait for the response.
                    page++;
                    loadData(page);
                    refreshLayout.finishLoadMore(true);

            }
        });
        rewardAd=new PangleRewardAd();
        vrDataAdapter.setOnItemClickListener((itemView, item, position) -> {
            // Both flags are static fields of Constant and are set before leaving for the link.
            Constant.isVR=true;

            if(VipConstant.freeTime>0){
                Constant.isConsume=true;
                    Utils.goWeb(getActivity(),item.getLink());

            }else {
                // The MMKV key defaults to "open", so if it was never stored the ad dialog is
                // shown.
                if(MMKVUtils.getString("ad_load_status","open").equals("open")){
                    DialogLoader.getInstance().showConfirmDialog(getContext(), "您的观看次数已经用完，去看一个视频广告可获得3次观看机会。",
                            getString(R.string.ad_lab_yes),  (dialog, which) -> {
                                dialog.dismiss();
                                // Mode 2 together with the item link; HomeFragment uses mode 1 and
                                // an empty link.
                                rewardAd.initAd(getActivity(),2,item.getLink());
                            }, getString(R.string.ad_lab_no), (dialog, which) -> dialog.dismiss());
                }else {
                    Constant.isConsume=true;
                    Utils.goWeb(getActivity(),item.getLink());
                }
            }

        });

        loadData(1);
    }
    private void loadData(int page) {

        // The second argument selects the data set; this fragment asks for 2 and DomesticFragment
        // for 1.
        vrPresenter.vrData(page,2);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. List updates therefore run there, whatever thread success is called
     * on.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any non-null payload is cast to List<VRData>; a payload of another type throws
            // ClassCastException.
            if(msg.obj!=null){
                List<VRData> list=(List<VRData>) msg.obj;
                // When page 4 comes back empty, page falls back to 3 and the adapter is left
                // unchanged, so the next load-more asks for page 4 again.
                if(page==1){
                    vrDataAdapter.refresh(list);
                }else {
                    if(list.size()==0){
                        page--;
                    }else {
                        vrDataAdapter.loadMore(list);
                    }
                }

            }
        }
    };

    @Override
    public void success(Object object) {
        Message m=new Message();
        m.obj=object;
        handler.sendMessage(m);
    }
    @Override
    public void failed(String str){
        // failed may arrive off the UI thread, so the page and the toast go through the handler.
        handler.post(() -> {
            // The index is only lowered above 1, so it never drops below the first page.
            if(page>1){
                page--;
            }

            XToastUtils.error(str);
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as DomesticFragment.
        return R.layout.fragment_domestic;
    }

    @Override
    protected TitleBar initTitle() {
        // Returning null leaves the fragment without a title bar.
        return null;
    }

}
