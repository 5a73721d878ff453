/*
 * Binds the VIP end-time text view into VipCardFragment and clears it on unbind. The lookup fails
 * at once if the view is missing, and unbind may run only once.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class VipCardFragment_ViewBinding implements Unbinder {
  private VipCardFragment target;

  public VipCardFragment_ViewBinding(VipCardFragment target, View source) {
    this.target = target;

    target.endTime = Utils.findRequiredViewAsType(source, R.id.vipEndTime, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardFragment target = this.target;
    // The null check makes a second unbind throw, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endTime = null;
  }
}
