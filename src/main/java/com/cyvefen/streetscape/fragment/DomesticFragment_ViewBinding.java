/*
 * Copies the views with ids vrList and refreshLayout from the source view into the fragment's
 * matching fields; unbind sets them back to null.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DomesticFragment_ViewBinding implements Unbinder {
  private DomesticFragment target;

  public DomesticFragment_ViewBinding(DomesticFragment target, View source) {
    this.target = target;

    target.vrList = Utils.findRequiredViewAsType(source, R.id.vrList, "field 'vrList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DomesticFragment target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws because target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vrList = null;
    target.mRefreshLayout = null;
  }
}
