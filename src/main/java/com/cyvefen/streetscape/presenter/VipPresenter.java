/*
 * Drives the paid-membership flow against the backend: creating a payment order, spending a free
 * viewing, and querying an order's outcome. Each method posts with the header from
 * Constant.getHeader() plus the stored token, treats reply code 0 as success and passes results to
 * the IVipView. openVip saves the returned order number in MMKV for a later query() call.
 * consumeFreeTime and query update the local VipConstant state before success() is called, so the
 * view sees current values.
 */
package com.cyvefen.streetscape.presenter;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.entity.OpenVipQueryRequest;
import com.cyvefen.streetscape.presenter.entity.OpenVipRequest;
import com.cyvefen.streetscape.presenter.view.IVipView;
import com.cyvefen.streetscape.utils.HttpUtil;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.TokenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class VipPresenter {

    /**
     * Gets one success or failed call per request.
     */
    private IVipView view;

    public VipPresenter(IVipView view) {
        this.view = view;
    }

    /**
     * On code 0 passes the reply's "data" string to view.success as the payment info the IVipView
     * expects.
     */
    public void openVip(OpenVipRequest requestData) {
        Map<String ,String> header = Constant.getHeader();
        header.put("token",TokenUtils.getToken());
        HttpUtil.post(Constant.open_create_orderurl, header, JsonUtil.toJson(requestData), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        view.failed(jsonObject.getString("msg"));
                    } else {
                        // "orderNo" is read from the top level of the reply, not from "data". It
                        // is saved under VipConstant.payOrderNoKey before success() so the order can
                        // be queried later. If the key is missing, nothing is saved and failed()
                        // is called.
                        MMKVUtils.put(VipConstant.payOrderNoKey,jsonObject.getString("orderNo"));
                        view.success(jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    view.failed("支付异常");
                }
            }

            @Override
            public void onError(String s) {
                view.failed("支付异常");
            }
        });
    }


    /**
     * Posts an empty body; VipConstant.consumeFreeTime() runs only after the server accepts, so a
     * rejected or failed request leaves the local count unchanged.
     */
    public void consumeFreeTime() {
        Map<String ,String> header = Constant.getHeader();
        header.put("token",TokenUtils.getToken());
        HttpUtil.post(Constant.consumeFreeTime_url, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        view.failed(jsonObject.getString("msg"));
                    } else {
                        VipConstant.consumeFreeTime();
                        view.success(jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    view.failed("查看街景异常");
                }
            }

            @Override
            public void onError(String s) {
                view.failed("查看街景异常");
            }
        });
    }
    
    /**
     * Sends the device IMEI from Constant with the given order number and, on code 0, overwrites
     * the local VIP state from the reply.
     */
    public void query(String orderNo) {
        OpenVipQueryRequest requestData = new OpenVipQueryRequest();
        requestData.setImei(Constant.getIMEI());
        requestData.setOrderNo(orderNo);
        Map<String ,String> header = Constant.getHeader();
        header.put("token",TokenUtils.getToken());
        HttpUtil.post(Constant.open_query_order_url, header, JsonUtil.toJson(requestData), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean success = jsonObject.getInt("code")==0;
                    if (!success) {
                        view.failed(jsonObject.getString("msg"));
                    } else {
                        // Unlike the login replies these fields are read from the top level, not
                        // from "data"; a missing one throws and leaves the VIP state unchanged.
                        String startDate = jsonObject.getString("startDate");
                        String endDate = jsonObject.getString("endDate");
                        int isVip = jsonObject.getInt("isVip");
                        int freeTime = jsonObject.getInt("freeTime");

                        // isNewUser is always stored as 0 here, and freeTime also becomes 0 when
                        // checkCancelTime() is false, so a reply freeTime of 2 is stored as 0.
                        if (!VipConstant.checkCancelTime()) {
                            freeTime = 0;
                        }
                        VipConstant.setVip(startDate,endDate,isVip,freeTime,0);
                        view.success(null);
                    }
                } catch (Exception e) {
                    view.failed("支付查询异常");
                }
            }

            @Override
            public void onError(String s) {
                view.failed("支付查询异常");
            }
        });
    }
}
