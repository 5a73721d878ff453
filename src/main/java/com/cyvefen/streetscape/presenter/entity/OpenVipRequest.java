/*
 * Order body for opening a membership: device imei, number of months, price kept as a string, and
 * the payment channel code.
 */
package com.cyvefen.streetscape.presenter.entity;

/**
 * 开通会员下单请求，作为 JSON 请求体
 */
public class OpenVipRequest {
    private String imei;
    // 月数
    private int months;
    private String price;
    // 1 微信 2 支付宝
    private int payType;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
