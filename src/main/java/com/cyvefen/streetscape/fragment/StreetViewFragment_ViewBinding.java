/*
 * Connects StreetViewFragment's annotated fields and click method to its views. The constructor
 * looks up each required view, stores it in the fragment, and sends clicks on the back and search
 * buttons to onViewClicked through debouncing listeners. unbind undoes all of this once, clearing
 * the fragment's fields and the listeners, and must not be called twice.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StreetViewFragment_ViewBinding implements Unbinder {
  private StreetViewFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View streetBackView;

  private View searchBtnView;

  public StreetViewFragment_ViewBinding(final StreetViewFragment target, View source) {
    this.target = target;

    View view;
    // These required lookups fail with an exception if a view id is missing or has the wrong type,
    // rather than leaving the field null.
    target.poiList = Utils.findRequiredViewAsType(source, R.id.poiList, "field 'poiList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.searchQuery = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'searchQuery'", EditText.class);
    target.searchRegion = Utils.findRequiredViewAsType(source, R.id.search_region, "field 'searchRegion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.streetBack, "method 'onViewClicked'");
    streetBackView = view;
    // The debouncing listener ignores rapid repeated clicks before passing a click on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StreetViewFragment target = this.target;
    // A second unbind call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping its destroyed views alive.
    target.poiList = null;
    target.mRefreshLayout = null;
    target.searchQuery = null;
    target.searchRegion = null;

    // Removing the listeners stops the views from keeping this binding and the fragment reachable.
    streetBackView.setOnClickListener(null);
    streetBackView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
