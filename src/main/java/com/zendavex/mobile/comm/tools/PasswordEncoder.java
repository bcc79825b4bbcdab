/*
 * Returns the SignUtil.sign MD5 hex digest of the password for submission.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 密码提交前的摘要，交给{@link SignUtil}。
 */
public final class PasswordEncoder {

    private PasswordEncoder() {
    }

    public static String encode(String password) {
        return SignUtil.sign(password);
    }
}
