/*
 * Butter Knife binding for SettingFragment: it binds the about entry and the ad container and
 * routes clicks on the about entry to onViewClicked; unbind clears both fields and the listener.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View aboutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the aboutUs field and the click handler. castView checks that the
    // view is a FrameLayout, and the view is kept in aboutView so that unbind can detach the
    // listener.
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
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A repeated unbind throws, because clearing target marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutUs = null;
    target.adContainer = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
