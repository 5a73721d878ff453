/*
 * Connects SzFragment to its inflated layout: the constructor finds the about entry and the ad
 * container, casts them and stores them in the fragment's fields, and sends clicks on the about
 * entry to onViewClicked through a debouncing listener. unbind undoes this exactly once, nulling
 * the fields and removing the listener so the view no longer refers to the fragment.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class SzFragment_ViewBinding implements Unbinder {
  private SzFragment target;

  private View aboutView;

  public SzFragment_ViewBinding(final SzFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about, "field 'aboutUs' and method 'onViewClicked'");
    target.aboutUs = Utils.castView(view, R.id.about, "field 'aboutUs'", FrameLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutUs = null;
    target.adContainer = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
