/*
 * Binds the home screen's views from an inflated layout to HomeFragment and routes clicks on six
 * views to its single onViewClicked handler. The constructor looks up each view by id and fails at
 * once if one is missing. It stores the map and three image buttons in the fragment's fields. It
 * keeps every clicked view in a private field so that unbind can detach the listeners later.
 * unbind works once: it clears the fragment's fields and the listeners, and a second call throws.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyvefen.streetscape.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each *ClickView field keeps the view that got a listener. This lets unbind clear listeners
   * even on views that have no matching fragment field (ib_loc, searchPoi, watchPano).
   */
  private View ibLargeClickView;

  private View ibSmallClickView;

  private View ibTrafficClickView;

  private View ibLocClickView;

  private View searchPoiClickView;

  private View watchPanoClickView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if bmapView is absent or is not a MapView. The map is only
    // stored here and gets no click listener.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ib_large, "field 'ib_large' and method 'onViewClicked'");
    target.ib_large = Utils.castView(view, R.id.ib_large, "field 'ib_large'", ImageButton.class);
    ibLargeClickView = view;
    // ButterKnife's debouncing listener drops repeated clicks before calling doClick. Every button
    // here calls the same onViewClicked, so the fragment must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_small, "field 'ib_small' and method 'onViewClicked'");
    target.ib_small = Utils.castView(view, R.id.ib_small, "field 'ib_small'", ImageButton.class);
    ibSmallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_traffic, "field 'ib_traffic' and method 'onViewClicked'");
    target.ib_traffic = Utils.castView(view, R.id.ib_traffic, "field 'ib_traffic'", ImageButton.class);
    ibTrafficClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment has no field for ib_loc, only the handler, so this view is reachable only
    // through ibLocClickView.
    view = Utils.findRequiredView(source, R.id.ib_loc, "method 'onViewClicked'");
    ibLocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchPoi, "method 'onViewClicked'");
    searchPoiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watchPano, "method 'onViewClicked'");
    watchPanoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The null check makes unbind one-shot, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of these views, so any of its code that reads them after
    // unbind sees null.
    target.mMapView = null;
    target.ib_large = null;
    target.ib_small = null;
    target.ib_traffic = null;

    // Each listener is removed before the reference is dropped, so these views stop calling into
    // the fragment.
    ibLargeClickView.setOnClickListener(null);
    ibLargeClickView = null;
    ibSmallClickView.setOnClickListener(null);
    ibSmallClickView = null;
    ibTrafficClickView.setOnClickListener(null);
    ibTrafficClickView = null;
    ibLocClickView.setOnClickListener(null);
    ibLocClickView = null;
    searchPoiClickView.setOnClickListener(null);
    searchPoiClickView = null;
    watchPanoClickView.setOnClickListener(null);
    watchPanoClickView = null;
  }
}
