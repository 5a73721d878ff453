/*
 * Receives the outcome of a feedback submission: success or an error message.
 */
package com.cyvefen.streetscape.presenter.view;

public interface IUserFeedbackView {
    void success();
    void failed(String errorMsg);
}
