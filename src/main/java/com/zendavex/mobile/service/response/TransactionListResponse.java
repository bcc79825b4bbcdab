/*
 * Transaction envelope with a string result and a list of TransactionEntity as data.
 */
package com.zendavex.mobile.service.response;

import java.util.List;

import com.zendavex.mobile.service.response.entity.TransactionEntity;

public class TransactionListResponse extends TransactionBaseResponse<String, List<TransactionEntity>> {
}
