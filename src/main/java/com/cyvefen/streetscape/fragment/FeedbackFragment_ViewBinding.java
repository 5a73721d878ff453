/*
 * Connects FeedbackFragment's fields to the views in its layout and sends submit-button clicks to
 * onViewClicked; unbind undoes all of it. The constructor runs on the UI thread with the inflated
 * root as source. A missing view or a wrong view type makes the lookup throw. unbind may be called
 * only once.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvefen.streetscape.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View feedbackSubView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    // One lookup serves both the sub field and the click listener. The view is kept in
    // feedbackSubView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.feedback_sub, "field 'sub' and method 'onViewClicked'");
    target.sub = Utils.castView(view, R.id.feedback_sub, "field 'sub'", Button.class);
    feedbackSubView = view;
    // The debouncing listener drops clicks that come in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.sub = null;
    target.adContainer = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    feedbackSubView.setOnClickListener(null);
    feedbackSubView = null;
  }
}
