/*
 * Connects WdFragment to its layout: the constructor looks up every required view, stores
 * vipCenter, menus and adContainer in the fragment, and gives vip_center and five more entries a
 * debouncing click listener that calls onViewClicked. Each clickable view is kept in its own
 * field, so unbind can detach exactly the listeners it added. unbind may run once; it clears the
 * fragment's fields and the listeners.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class WdFragment_ViewBinding implements Unbinder {
  private WdFragment target;

  private View vipCenterView;

  private View userAgreementView;

  private View privacyView;

  private View feedbackView;

  private View settingView;

  private View beianhaoView;

  public WdFragment_ViewBinding(final WdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent from
    // the layout, and castView throws if the view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.vip_center, "field 'vipCenter' and method 'onViewClicked'");
    target.vipCenter = Utils.castView(view, R.id.vip_center, "field 'vipCenter'", FrameLayout.class);
    vipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menus = Utils.findRequiredViewAsType(source, R.id.menus, "field 'menus'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    // These five ids have no field in the fragment, so only the listener is attached and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beianhao, "method 'onViewClicked'");
    beianhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WdFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipCenter = null;
    target.menus = null;
    target.adContainer = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so views that
    // outlive the binding do not keep the fragment alive.
    vipCenterView.setOnClickListener(null);
    vipCenterView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    beianhaoView.setOnClickListener(null);
    beianhaoView = null;
  }
}
