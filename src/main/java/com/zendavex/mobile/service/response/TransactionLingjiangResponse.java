/*
 * Transaction envelope where both result and data are plain strings.
 */
package com.zendavex.mobile.service.response;

public class TransactionLingjiangResponse extends TransactionBaseResponse<String, String> {
}
