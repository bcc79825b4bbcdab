package com.zendavex.ipoint.bean;

/**
 * 银联支付参数：交易流水号 tn 与环境 mode（"00" 正式，"01" 测试）
 */
public class UpBaseInfo {
    private String tn;
    private String mode;

    public String getTn() {
        return tn;
    }

    public String getMode() {
        return mode;
    }
}
