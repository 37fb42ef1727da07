package com.calvevan.module.upgrade;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: its status code ("9000" done) and the result_code
 * ("200" granted) carried in its result text, a list of key=value pairs joined by "&".
 */
public class AuthResult {

    private String resultStatus;

    private String resultCode;

    /**
     * @param removeBrackets whether the quotes around each value are taken off
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets && resultCode.length() > 1 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
