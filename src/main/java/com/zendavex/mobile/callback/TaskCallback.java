package com.zendavex.mobile.callback;

/**
 * Task lifecycle: start, progress updates, then finish or cancel.
 */
public interface TaskCallback {
    /**
     * 开始
     */
    void onStart();

    /**
     * 进度
     *
     * @param progress 当前进度
     */
    void onProgress(int progress);

    /**
     * 完成
     */
    void onFinish();

    /**
     * 取消
     */
    void onCancel();
}
