/*
 * Bank envelope whose typed result is a BankCardSet, read through getResult.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BankCardSet;

public class BankCardResponse extends BankResultResponse<BankCardSet> {
}
