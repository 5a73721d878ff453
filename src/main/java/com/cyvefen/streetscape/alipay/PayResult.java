/*
 * Wraps the raw result map from the Alipay payment call and keeps only resultStatus and result. A
 * null map leaves both fields null, and so does a missing key.
 */
package com.cyvefen.streetscape.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，读取 resultStatus 和 result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
