// Stand-in for Alibaba real-person verification's RPResult: how a verification ended.
package com.alibaba.security.realidentity;

public enum RPResult {
    /** The user left before being verified. */
    AUDIT_NOT
}
