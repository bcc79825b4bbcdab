/*
 * The failure callback that BaseAbstractDataModel delivers on the main thread.
 */
package com.zalteren.agile.base.framework;

import androidx.annotation.NonNull;

import com.zalteren.agile.data.bean.ErrorInfo;

/**
 * 数据层回调给Presenter的基础监听接口。
 */
public interface IBaseListener {

    void onFailure(@NonNull ErrorInfo info);
}
