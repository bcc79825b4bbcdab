/*
 * The listener is null when the model was destroyed before the handler ran.
 */
package com.zalteren.agile.base.model.dao.framework.result;

import androidx.annotation.Nullable;

import com.zalteren.agile.base.framework.IBaseListener;

/**
 * Dao的请求结果处理：在主线程上拿到Model的监听者后执行。
 */
public interface DaoResultHandler<I extends IBaseListener> {

    void handleDaoResult(@Nullable I listener);
}
