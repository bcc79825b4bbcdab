/*
 * Wraps the raw result string of an Alipay payment. The string goes to AlipayResult's constructor,
 * then parse() runs, and the string is also kept so getResult can pull out the result part.
 */
package com.zendavex.ipoint;

import com.zendavex.mobile.alipay.AlipayResult;

/**
 * 支付宝 PayTask.pay 返回的结果串：resultStatus={..};memo={..};result={..}
 */
public class PayResult extends AlipayResult {
    private final String rawResult;

    public PayResult(String rawResult) {
        super(rawResult);
        this.rawResult = rawResult;
        parse();
    }

    /**
     * result={...} 中的内容
     */
    public String getResult() {
        if (rawResult == null) {
            return null;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("result=")) {
                String value = part.substring("result=".length());
                // Braces are stripped only when the value both starts and ends with one. For
                // example, "result={abc}" gives "abc", "result=abc" also gives "abc", and a string
                // with no result part gives null.
                if (value.length() >= 2 && value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
