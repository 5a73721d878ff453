package com.cyvefen.streetscape.presenter.view;

public interface IVrView {
    /**
     * data carries the List of VRData parsed from the response.
     */
    void success(Object data);
    void failed(String errorMsg);
}
