/*
 * Butter Knife binding for SsFragment. It assigns the list and both input fields by id, failing on
 * a missing view, and routes search_back clicks to onViewClicked through a debouncing listener.
 * unbind clears the fields and the listener, and throws if called twice.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class SsFragment_ViewBinding implements Unbinder {
  private SsFragment target;

  private View searchBackClickView;

  public SsFragment_ViewBinding(final SsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.poiList, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditTextPoi = Utils.findRequiredViewAsType(source, R.id.search_poi, "field 'mEditTextPoi'", EditText.class);
    target.mEditTextCity = Utils.findRequiredViewAsType(source, R.id.search_city, "field 'mEditTextCity'", EditText.class);
    // search_back has no field, so its view is kept only to remove the listener later.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onViewClicked'");
    searchBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SsFragment target = this.target;
    // Throws on a second unbind, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditTextPoi = null;
    target.mEditTextCity = null;

    searchBackClickView.setOnClickListener(null);
    searchBackClickView = null;
  }
}
