/*
 * Order query body holding the device imei and the order number, each set through its setter.
 */
package com.cyvefen.streetscape.presenter.entity;

/**
 * 订单查询请求，作为 JSON 请求体
 */
public class OpenVipQueryRequest {
    private String imei;
    private String orderNo;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
