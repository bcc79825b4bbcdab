/*
 * Bank envelope for the account registration answer, carrying a BankParam result.
 */
package com.zendavex.mobile.service.response;

public class BankAccountRegisterResponse extends BankBaseResponse {
}
