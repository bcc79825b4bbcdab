package com.zendavex.mobile.comm.errors.auth;

import com.zendavex.mobile.comm.errors.ServiceException;

/**
 * 服务层的授权失败(需要重新登录或授权)。
 */
public class AuthException extends ServiceException {
}
