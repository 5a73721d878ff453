/*
 * Receives a panorama ID or place list tagged by type, or error text.
 */
package com.cyvefen.streetscape.presenter.view;

public interface IPanoView {
    void success(int type,Object pid);
    void failed(String errorMsg);
}
