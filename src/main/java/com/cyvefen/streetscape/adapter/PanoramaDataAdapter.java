/*
 * Binds each PanoramaData row into adapter_panorama_item by loading its thumbnail through Glide
 * with fixed referer and Host headers, filling the name, remark and view-count text, and toggling
 * the selected badge. On some positions it also shows a native ad container. The Context given at
 * construction serves both Glide and, cast to Activity, the ad load, so it has to be an Activity
 * whenever ads are switched on.
 */
package com.cyvefen.streetscape.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.cyvefen.streetscape.R;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.pangle.PangleNativeAd;
import com.cyvefen.streetscape.presenter.entity.PanoramaData;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class PanoramaDataAdapter extends BaseRecyclerAdapter<PanoramaData> {

    /**
     * Used by Glide and cast to Activity for ads, so passing a non-Activity context fails only
     * when an ad row is bound.
     */
    private Context context;


    public PanoramaDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_panorama_item;
    }

    @Override
    protected void bindData(@NonNull final RecyclerViewHolder holder, int pos, final PanoramaData item) {
        // A null item returns without touching the views, so the row keeps whatever a previous
        // binding left in it.
        if (item != null) {
            final RadiusImageView iconUrl = holder.findViewById(R.id.iconUrl);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.zhanwei);   //加载成功之前占位图
            options.fallback(R.drawable.zhanwei);      //url为空的时候,显示的图片
            options.error(R.drawable.zhanwei);         //图片加载失败后，显示的图片
            // The two headers are sent with every thumbnail request; Glide also uses the GlideUrl
            // as the cache key for that image.
            GlideUrl iconUrlLd = new GlideUrl(item.getIconUrl(), new LazyHeaders.Builder()
                    .addHeader("referer", "https://www.720yun.com/")
                    .addHeader("Host", "ssl-thumb2.720static.com")
                    .build());
            Glide.with(context).load(iconUrlLd).apply(options).into(iconUrl);
            holder.text(R.id.name, item.getName());
            holder.text(R.id.remark, item.getRemark());
            holder.text(R.id.pvCount, item.getPvCount() + "");
            // A null flag hides the badge, so a recycled view never keeps it from an earlier row.
            if (item.getSelected() != null && item.getSelected() == 1) {
                holder.visible(R.id.selected, View.VISIBLE);
            } else {
                holder.visible(R.id.selected, View.GONE);
            }

            // 每20项中的第6项展示信息流广告
            FrameLayout frameLayout = holder.findViewById(R.id.ad_container);
            // Example: pos 5 gives (5+1)%20 = 6, so the ad shows on the 6th, 26th, 46th rows and
            // so on, and only while the stored ad switch is "open".
            if ((pos + 1) % 20 == 6 && Constant.checkAdState()) {
                frameLayout.setVisibility(View.VISIBLE);
                PangleNativeAd pangleNativeAd = new PangleNativeAd();
                pangleNativeAd.loadAd(frameLayout, (Activity) context);
                // Returning here keeps the container visible; the hide below runs only for non-ad
                // rows.
                return;
            }
            // Hiding it explicitly clears an ad container left visible by a recycled ad row.
            frameLayout.setVisibility(View.GONE);


        }


    }

}
