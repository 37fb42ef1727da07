package com.calvevan.module.upgrade;

import java.util.Map;

/**
 * The answer of an Alipay payment (PayTask.payV2): its status code ("9000" paid) and its result
 * text.
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
