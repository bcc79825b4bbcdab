/*
 * Transaction envelope whose result is a list of TransactionChoujiangEntity and whose data is a
 * string.
 */
package com.zendavex.mobile.service.response;

import java.util.List;

import com.zendavex.mobile.service.response.entity.TransactionChoujiangEntity;

public class TransactionChoujiangListResponse extends TransactionBaseResponse<List<TransactionChoujiangEntity>, String> {
}
