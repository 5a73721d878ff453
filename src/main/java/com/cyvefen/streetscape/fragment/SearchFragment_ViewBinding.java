/*
 * Butter Knife binding for SearchFragment: the constructor takes the result list, the keyword
 * field and the list container from the inflated view. It routes both the back button and the
 * search button to onViewClicked, which tells them apart by view id. unbind clears the fields and
 * detaches both listeners.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchBackView;

  private View searchBtnView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.poiList, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditTextPoi = Utils.findRequiredViewAsType(source, R.id.search_poi, "field 'mEditTextPoi'", EditText.class);
    target.searchListLay = Utils.findRequiredViewAsType(source, R.id.searchListLay, "field 'searchListLay'", LinearLayout.class);
    searchBackView = Utils.findRequiredView(source, R.id.search_back, "method 'onViewClicked'");
    // Both buttons get debounced listeners that forward the clicked view, so onViewClicked
    // switches on its id.
    searchBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SearchFragment target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared, which marks the
    // binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditTextPoi = null;
    target.searchListLay = null;

    // Removing the listeners stops the buttons from referring to the fragment.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
