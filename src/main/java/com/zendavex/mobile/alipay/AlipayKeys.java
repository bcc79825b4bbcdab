/*
 * Holds one constant, the Alipay public key as a Base64 string split across concatenated literals
 * that compile into a single value.
 */
package com.zendavex.mobile.alipay;

public final class AlipayKeys {
	/** 
     * 支付宝公钥
     */
    public static final String ALIPAY_PUBLIC_KEY = 
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh"
            + "/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKM"
            + "iFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilI"
            + "ZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}
