/*
 * Assigns GwFragment's grid and refresh layout from the inflated view by id, and throws if either
 * view is missing or of the wrong type. unbind clears both fields again.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GwFragment_ViewBinding implements Unbinder {
  private GwFragment target;

  @UiThread
  public GwFragment_ViewBinding(GwFragment target, View source) {
    this.target = target;

    target.vrList = Utils.findRequiredViewAsType(source, R.id.vrList, "field 'vrList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GwFragment target = this.target;
    // Clearing target before the fields are cleared makes any later unbind call throw instead of
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vrList = null;
    target.mRefreshLayout = null;
  }
}
