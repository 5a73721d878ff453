package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

/**
 * Binds VipCenterFragment's fields and clicks to its layout. The constructor finds each view by
 * id, failing if it is missing or of the wrong type, and stores it in the fragment; for the six
 * tappable views that are also fields, it keeps its own reference too. open_vip and vip_agreement
 * have no fragment field and are kept only here. All eight clickable views get a debouncing
 * listener that forwards to onViewClicked, which then switches on the view id. unbind clears the
 * fragment's fields, removes every listener and throws if it is called a second time.
 */
public class VipCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private VipCenterFragment target;

  /**
   * These references exist only so unbind can remove each click listener later.
   */
  private View svipView;

  private View vipMonthView;

  private View vipSeasonView;

  private View vipYearView;

  private View openVipView;

  private View wechatView;

  private View alipayView;

  private View vipAgreementView;

  public VipCenterFragment_ViewBinding(final VipCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent and castView fails when the view is not a
    // FrameLayout; the same view object serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.svip, "field 'svip' and method 'onViewClicked'");
    target.svip = Utils.castView(view, R.id.svip, "field 'svip'", FrameLayout.class);
    svipView = view;
    // DebouncingOnClickListener filters quick repeated taps before they reach onViewClicked, which
    // carries its own @SingleClick as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_month, "field 'vipMonth' and method 'onViewClicked'");
    target.vipMonth = Utils.castView(view, R.id.vip_month, "field 'vipMonth'", FrameLayout.class);
    vipMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_season, "field 'vipSeason' and method 'onViewClicked'");
    target.vipSeason = Utils.castView(view, R.id.vip_season, "field 'vipSeason'", FrameLayout.class);
    vipSeasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_year, "field 'vipYear' and method 'onViewClicked'");
    target.vipYear = Utils.castView(view, R.id.vip_year, "field 'vipYear'", FrameLayout.class);
    vipYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views are bound without listeners, so unbind only nulls their fields.
    target.superVipText = Utils.findRequiredViewAsType(source, R.id.super_vip_text, "field 'superVipText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", SmoothCheckBox.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", SmoothCheckBox.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the id of this view reaches the fragment, through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'onViewClicked'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_agreement, "method 'onViewClicked'");
    vipAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, so the fragment no longer holds the views; then each listener
    // is removed, because the listeners capture target and would otherwise keep the views pointing
    // back at the fragment.
    target.svip = null;
    target.vipMonth = null;
    target.vipSeason = null;
    target.vipYear = null;
    target.superVipText = null;
    target.tvPrice = null;
    target.wechat = null;
    target.alipay = null;

    svipView.setOnClickListener(null);
    svipView = null;
    vipMonthView.setOnClickListener(null);
    vipMonthView = null;
    vipSeasonView.setOnClickListener(null);
    vipSeasonView = null;
    vipYearView.setOnClickListener(null);
    vipYearView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    vipAgreementView.setOnClickListener(null);
    vipAgreementView = null;
  }
}
