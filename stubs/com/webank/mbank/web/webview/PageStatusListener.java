// Stand-in for the webank H5 SDK's PageStatusListener: told as a page starts, progresses, finishes or fails.
package com.webank.mbank.web.webview;

public interface PageStatusListener {

    void onPageStart(String url);

    void onPageFinish(String url);

    void onProcessChanged(int newProgress);

    void onReceivedError(int errorCode, String description, String url);
}
