// Stand-in for the webank H5 SDK's WeBridge: the native-to-page message channel.
package com.webank.mbank.web.webview;

public interface WeBridge {

    void sendMsgToJs(String msg);
}
