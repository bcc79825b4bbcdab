/*
 * Immutable error that holds message text or a string resource id, plus the request type. The
 * public constructors leave the request type at 0; only the Builder can set it.
 */
package com.zalteren.agile.data.bean;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 错误信息：文字或字符串资源，及出错的请求类型。
 */
public class ErrorInfo {

    private final String errorMsg;
    private final int errorMsgResId;
    private final int requestType;

    public ErrorInfo(@Nullable String errorMsg) {
        this(errorMsg, 0, 0);
    }

    public ErrorInfo(@StringRes int errorMsgResId) {
        this(null, errorMsgResId, 0);
    }

    /**
     * Every construction path ends here. A text-only error has resource id 0, and a resource-only
     * error has null text.
     */
    private ErrorInfo(String errorMsg, int errorMsgResId, int requestType) {
        this.errorMsg = errorMsg;
        this.errorMsgResId = errorMsgResId;
        this.requestType = requestType;
    }

    @Nullable
    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorMsgResId() {
        return errorMsgResId;
    }

    public int getRequestType() {
        return requestType;
    }

    public static class Builder {
        private final String errorMsg;
        private final int errorMsgResId;
        private int requestType;

        public Builder(@Nullable String errorMsg) {
            this.errorMsg = errorMsg;
            this.errorMsgResId = 0;
        }

        public Builder(@StringRes int errorMsgResId) {
            this.errorMsg = null;
            this.errorMsgResId = errorMsgResId;
        }

        /**
         * Returns the same builder so calls chain, for example new
         * Builder(msg).setRequestType(2).build() gives an error with request type 2.
         */
        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public ErrorInfo build() {
            return new ErrorInfo(errorMsg, errorMsgResId, requestType);
        }
    }
}
