/*
 * Connects YjfkFragment to its layout: the constructor stores the text field, the submit button
 * and the ad container in the fragment, and sends submit clicks to onViewClicked through a
 * debouncing listener. unbind nulls those fields, removes the listener, and throws if called a
 * second time.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class YjfkFragment_ViewBinding implements Unbinder {
  private YjfkFragment target;

  private View feedbackSubView;

  public YjfkFragment_ViewBinding(final YjfkFragment target, View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    // The submit button is both a field and a click target, so one lookup serves both, and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.feedback_sub, "field 'sub' and method 'onViewClicked'");
    target.sub = Utils.castView(view, R.id.feedback_sub, "field 'sub'", Button.class);
    feedbackSubView = view;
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
    YjfkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.sub = null;
    target.adContainer = null;

    feedbackSubView.setOnClickListener(null);
    feedbackSubView = null;
  }
}
