/*
 * Callback contract through which LoginPresenter reports login and cancellation outcomes.
 */
package com.cyvefen.streetscape.presenter.view;

import com.cyvefen.streetscape.core.http.entity.Result;

public interface IUserView {
    public void success(Result entity);

    public void failed(String msg);
}
