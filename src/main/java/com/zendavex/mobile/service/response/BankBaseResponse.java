/*
 * Bank envelope with a BankParam result; the account-register answer reuses it.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BankParam;

public class BankBaseResponse extends BankResultResponse<BankParam> {
}
