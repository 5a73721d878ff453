/*
 * Binds search results to rows of one fixed layout, filling the name, a slash-joined region line
 * and the address.
 */
package com.cyvefen.streetscape.adapter;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.presenter.entity.PoiInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

public class ItemAdapter extends BaseRecyclerAdapter<PoiInfo> {

    public List<PoiInfo> infos;

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, PoiInfo item) {
        // A null item sets no text, so a recycled row keeps whatever it showed before.
        if (item != null){
            holder.text(R.id.name, item.getName());
            // For example "Guangdong", "Shenzhen" and "Nanshan" become Guangdong/Shenzhen/Nanshan;
            // a null part is printed as the text null.
            holder.text(R.id.area, item.getProvince() + "/" + item.getCity() + "/" + item.getArea());
            // A null or empty address shows as blank rather than the text null.
            holder.text(R.id.address,  StringUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_poi_item;
    }
}
