/*
 * A Dao hands back each result as a handler, and the implementer chooses the thread and the
 * listener that run it.
 */
package com.zalteren.agile.base.model.dao.framework.callback;

import androidx.annotation.NonNull;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;

/**
 * Dao把请求结果交回Model的回调。
 */
public interface DaoCallback<I extends IBaseListener> {

    void onExecuteDaoResult(@NonNull DaoResultHandler<I> handler);
}
