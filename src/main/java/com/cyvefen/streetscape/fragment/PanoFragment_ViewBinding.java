/*
 * Connects PanoFragment to its layout: the constructor finds R.id.panorama and R.id.back in the
 * source view, failing if either is missing or of the wrong type, and sends back-button taps to
 * onViewClicked. unbind undoes both links and may run only once, since a second call finds target
 * already null and throws.
 */
package com.cyvefen.streetscape.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.cyvefen.streetscape.R;

public class PanoFragment_ViewBinding implements Unbinder {
  private PanoFragment target;

  private View backView;

  public PanoFragment_ViewBinding(final PanoFragment target, View source) {
    this.target = target;

    View view;
    target.mPanoView = Utils.findRequiredViewAsType(source, R.id.panorama, "field 'mPanoView'", PanoramaView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanoView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
