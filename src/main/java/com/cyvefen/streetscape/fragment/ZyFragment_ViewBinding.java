/*
 * Connects ZyFragment's map and button fields and its click handler to the inflated layout. The
 * constructor looks up the required views, assigns the map and three image buttons to the
 * fragment, and gives five clickable views debouncing listeners that forward to onViewClicked. It
 * keeps its own references to those views so that unbind can detach the listeners and clear the
 * fragment's fields. unbind can succeed only once.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyvefen.streetscape.R;

public class ZyFragment_ViewBinding implements Unbinder {
    @UiThread
    public ZyFragment_ViewBinding(final ZyFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or has the wrong type; the quoted text names the field in
        // that error.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_large, "field 'ib_large' and method 'onViewClicked'");
        target.ib_large = Utils.castView(view, R.id.ib_large, "field 'ib_large'", ImageButton.class);
        ibLargeView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_small, "field 'ib_small' and method 'onViewClicked'");
        target.ib_small = Utils.castView(view, R.id.ib_small, "field 'ib_small'", ImageButton.class);
        ibSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_traffic, "field 'ib_traffic' and method 'onViewClicked'");
        target.ib_traffic = Utils.castView(view, R.id.ib_traffic, "field 'ib_traffic'", ImageButton.class);
        ibTrafficView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The locate and search views have no fields in the fragment, so they only get a listener,
        // and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ib_loc, "method 'onViewClicked'");
        ibLocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchPoi, "method 'onViewClicked'");
        searchPoiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZyFragment target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these lets the fragment drop the dead view tree; the fragment's location
        // listener checks for the null map field.
        target.mMapView = null;
        target.ib_large = null;
        target.ib_small = null;
        target.ib_traffic = null;

        // Detaching the listeners stops the old views from calling back into the fragment.
        ibLargeView.setOnClickListener(null);
        ibLargeView = null;
        ibSmallView.setOnClickListener(null);
        ibSmallView = null;
        ibTrafficView.setOnClickListener(null);
        ibTrafficView = null;
        ibLocView.setOnClickListener(null);
        ibLocView = null;
        searchPoiView.setOnClickListener(null);
        searchPoiView = null;
    }

    private ZyFragment target;
    private View ibLargeView;
    private View ibSmallView;
    private View ibTrafficView;
    private View ibLocView;
    private View searchPoiView;
}
