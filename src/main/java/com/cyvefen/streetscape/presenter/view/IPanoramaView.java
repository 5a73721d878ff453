package com.cyvefen.streetscape.presenter.view;

public interface IPanoramaView {
    /**
     * data carries the List of PanoramaData parsed from the response.
     */
    void success(Object data);
    void failed(String errorMsg);
}
