/*
 * A one-method callback contract: implementers put their action in perform, which callers invoke.
 */
package com.zendavex.mobile.service.response;

public interface Actionable {
    public void perform();
}
