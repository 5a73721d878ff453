/*
 * Butter Knife binding for PanoramaFragment: the constructor looks up the list, refresh layout and
 * search field in the inflated view and stores them in the fragment's fields, and it routes
 * search-button clicks to onViewClicked. unbind reverses all of this.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PanoramaFragment_ViewBinding implements Unbinder {
  private PanoramaFragment target;

  private View searchBtnView;

  @UiThread
  public PanoramaFragment_ViewBinding(final PanoramaFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.panoramaList = Utils.findRequiredViewAsType(source, R.id.panoramaList, "field 'panoramaList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.searchPanorama = Utils.findRequiredViewAsType(source, R.id.search_panorama, "field 'searchPanorama'", EditText.class);
    // The button is kept in a field only so that unbind can detach its listener.
    searchBtnView = Utils.findRequiredView(source, R.id.searchBtn, "method 'onViewClicked'");
    searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanoramaFragment target = this.target;
    // unbind may run only once; nulling target marks the binding as cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panoramaList = null;
    target.mRefreshLayout = null;
    target.searchPanorama = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
