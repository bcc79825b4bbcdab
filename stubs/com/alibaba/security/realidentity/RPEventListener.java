// Stand-in for Alibaba real-person verification's RPEventListener: told the outcome of a verification.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
