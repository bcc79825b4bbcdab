/*
 * Bank envelope whose typed result is a BankTransactionSet, read through getResult.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BankTransactionSet;

public class BankTransactionResponse extends BankResultResponse<BankTransactionSet> {
}
