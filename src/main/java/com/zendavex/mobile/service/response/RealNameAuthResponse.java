package com.zendavex.mobile.service.response;

import java.io.Serializable;

public class RealNameAuthResponse implements Serializable {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /** What the recognition gives: the page that goes on with the real-name check. */
    public static class Result implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
