/*
 * Callback contract for VipPresenter; success gets the reply's "data" string, or null after a
 * query.
 */
package com.cyvefen.streetscape.presenter.view;

public interface IVipView {
    public void success(String payInfo);

    public void failed(String msg);
}
