/*
 * Loading dialog whose only addition to LoadingStatusDialog is its fixed loading-in-progress
 * message.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;

import com.zalteren.agile.feature.statusview.function.LoadingStatusDialog;

/**
 * 加载中对话框：圆形进度条和“加载中...”，点外部不关闭；可重复show。
 */
public class LoadingDialog2 extends LoadingStatusDialog {

    public LoadingDialog2(Context context) {
        super(context, "加载中...");
    }
}
