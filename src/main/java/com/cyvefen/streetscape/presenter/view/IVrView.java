package com.cyvefen.streetscape.presenter.view;

public interface IVrView {
    /**
     * pid carries the List of VRData parsed from the response.
     */
    void success(Object pid);
    void failed(String errorMsg);
}
