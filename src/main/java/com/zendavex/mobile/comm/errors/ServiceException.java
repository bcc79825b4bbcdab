package com.zendavex.mobile.comm.errors;

/**
 * 服务层调用失败(网络、服务端返回错误等)时抛出的异常；不受检，调用处按需捕获。
 */
public class ServiceException extends RuntimeException {
}
