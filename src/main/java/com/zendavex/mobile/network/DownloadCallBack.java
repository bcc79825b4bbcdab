package com.zendavex.mobile.network;

/**
 * APP下载的回调
 *
 */
public interface DownloadCallBack {
    /**
     * 下载进度
     *
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onCompleted();

    /**
     * 出错
     *
     * @param errMsg
     */
    void onError(String errMsg);
}
