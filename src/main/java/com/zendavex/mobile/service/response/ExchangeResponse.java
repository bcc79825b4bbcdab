/*
 * Holds exchange reply data with a return code and message, all exposed only through getters. It
 * also has a static request holder that is built from an exchange number and an accepted sum.
 */
package com.zendavex.mobile.service.response;

public class ExchangeResponse {
	private ExchangeData data;
	private String return_code;
	private String return_msg;

	public static class RequestExchangeData {
		private String exchangeNo;
		private String acceptSum;

		public RequestExchangeData(String exchangeNo, String acceptSum) {
			this.exchangeNo = exchangeNo;
			this.acceptSum = acceptSum;
		}
	}

	/**
	 * Being a non-static inner class, an ExchangeData instance can only be created with an
	 * enclosing ExchangeResponse.
	 */
	public class ExchangeData {
		private String exchangeNo;
		private String totalSum;

		public String getExchangeNo() {
			return exchangeNo;
		}

		public String getTotalSum() {
			return totalSum;
		}
	}

	public ExchangeData getData() {
		return data;
	}

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}
}
