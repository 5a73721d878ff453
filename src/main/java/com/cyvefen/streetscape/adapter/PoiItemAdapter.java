/*
 * RecyclerView adapter that lists Baidu PoiInfo search results in layout_city_rgc_item rows.
 * updateData swaps the list and triggers a full rebind. onBindViewHolder fills the name and
 * address, attaches a click handler that forwards to an AdapterView.OnItemClickListener, and shows
 * a banner ad on every tenth-cycle third slot. The Activity used for ads is set only by the
 * Activity constructor, while the list constructor leaves it null. With the Activity constructor
 * the list starts null, so getItemCount reports 0 until updateData is called.
 */
package com.cyvefen.streetscape.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleBannerAd;

import java.util.List;

public class PoiItemAdapter extends RecyclerView.Adapter {

    /**
     * Looks up every child view once at creation so binding does no repeated findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        public View mItemView = null;
        // 位置
        public View mLocateImg = null;
        public ImageView route = null;
        public TextView mPoiName = null;
        public TextView mPoiNamePreFix = null;
        public TextView mPoiAddress = null;
        public FrameLayout adContainer = null;

        public void setSuggestInfo(PoiInfo suggestInfo) {
            mSuggestInfo = suggestInfo;
        }

        /**
         * Set on each bind, so it always holds the POI of the row the holder currently shows.
         */
        public PoiInfo mSuggestInfo = null;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            this.mLocateImg = itemView.findViewById(R.id.imgLocate);
            this.route = itemView.findViewById(R.id.route);
            this.mPoiNamePreFix = itemView.findViewById(R.id.namePrefix);
            this.mPoiName = itemView.findViewById(R.id.poiResultName);
            this.mPoiAddress = itemView.findViewById(R.id.poiAddress);
            this.adContainer = itemView.findViewById(R.id.ad_container);
        }
    }

    // 数据
    private List<PoiInfo> mSuggestInfos = null;
    private Activity activity;
    /**
     * 单击事件监听器
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * 构造函数
     */
    public PoiItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 构造函数
     */
    public PoiItemAdapter(List<PoiInfo> suggestInfos) {
        // 默认数据
        this.mSuggestInfos = suggestInfos;
    }

    /**
     * 获取指定位置的POI信息
     */
    public PoiInfo getItemSuggestInfo(int itemPosition) {

        // Returns null rather than throwing for a missing list or an out-of-range index, e.g. -1
        // or an index equal to the size.
        if (itemPosition < 0 || mSuggestInfos == null || itemPosition >= mSuggestInfos.size()) {
            return null;
        }

        return mSuggestInfos.get(itemPosition);
    }

    /**
     * 设置OnItemClickListener 事件监听者
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 刷新数据源。
     */
    public void updateData(List<PoiInfo> suggestInfos) {
        // A null list is ignored, so the previous results stay on screen.
        if (suggestInfos == null) {
            return;
        }

        this.mSuggestInfos = suggestInfos;
        // Rebinds every row, which also re-evaluates which rows host ads.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 初始化View
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_city_rgc_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (mSuggestInfos == null) {
            return;
        }

        // Guards against a position outside the current list.
        if (position < 0 || position >= mSuggestInfos.size()) {
            return;
        }


        MyViewHolder myHolder = (MyViewHolder) holder;

        if (myHolder == null) {
            return;
        }


        if (position < 0 || position >= mSuggestInfos.size()) {
            return;
        }

        // 当前条目的POI信息
        final PoiInfo suggPoiInfo = mSuggestInfos.get(position);
        // A null entry returns early, leaving the holder's previous text, listener and ad state in
        // place.
        if (suggPoiInfo == null) {
            return;
        }

        // 设置单击监听事件
        myHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener == null) {
                    return;
                }

                // The position is read at click time instead of being captured at bind time, so it
                // stays correct after items move. RecyclerView reports NO_POSITION (-1) if the row
                // is being removed.
                int position = holder.getAdapterPosition();
                long itemID = holder.getItemId();

                // 回调自定义点击事件
                mOnItemClickListener.onItemClick(null,
                        ((MyViewHolder) holder).mItemView, position,
                        itemID);

            }
        });


        // POI数据
        myHolder.setSuggestInfo(suggPoiInfo);

        myHolder.mPoiName.setText(suggPoiInfo.getName());
        // A null or empty address hides the address line instead of leaving a blank gap.
        if (TextUtils.isEmpty(suggPoiInfo.getAddress())) {
            myHolder.mPoiAddress.setVisibility(View.GONE);
        } else {
            myHolder.mPoiAddress.setText(suggPoiInfo.getAddress());
            myHolder.mPoiAddress.setVisibility(View.VISIBLE);
        }
        // 每10项中的第3项展示横幅广告
        if ((position + 1) % 10 == 3 && Constant.checkAdState()) {
            myHolder.adContainer.setVisibility(View.VISIBLE);
            PangleBannerAd pangleBannerAd = new PangleBannerAd();
            pangleBannerAd.loadAd(myHolder.adContainer, activity);
            return;
        }
        // Hides the container on recycled holders that last showed an ad.
        myHolder.adContainer.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // 个数
        return (mSuggestInfos == null) ? 0 : mSuggestInfos.size();
    }


}
