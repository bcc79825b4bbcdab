package com.zendavex.mobile.alipay;

/**
 * The result string the Alipay SDK's PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}; parse() reads its resultStatus.
 */
public class AlipayResult {
	private String rawResult;
	private String resultStatus;

	public AlipayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
