package com.cyvefen.streetscape.presenter.view;

public interface IPanoramaView {
    /**
     * pid carries the List of PanoramaData parsed from the response.
     */
    void success(Object pid);
    void failed(String errorMsg);
}
