/*
 * Binds VRData items into adapter_vr_list_item rows, showing each item's name as the subtitle and
 * loading its title picture into the rounded image through XUI's ImageLoader. The constructor's
 * list backs the base adapter.
 */
package com.cyvefen.streetscape.adapter;

import androidx.annotation.NonNull;

import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.presenter.entity.VRData;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class VrDataAdapter extends BaseRecyclerAdapter<VRData> {

    /**
     * Same list reference handed to the base adapter.
     */
    private List<VRData> items;

    public VrDataAdapter(List<VRData> items) {
        super(items);
        this.items = items;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_vr_list_item;
    }

    @Override
    protected void bindData(@NonNull final RecyclerViewHolder holder, int position, VRData item) {
        // A null item leaves the row's previous image and text as they were.
        if (item != null) {
            RadiusImageView riv_item = holder.findViewById(R.id.riv_item);
            holder.text(R.id.tv_sub_title, item.getName());
            ImageLoader.get().loadImage(riv_item, item.getTitlePic());
        }
    }


}
