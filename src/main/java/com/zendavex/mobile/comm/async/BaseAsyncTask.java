package com.zendavex.mobile.comm.async;

/**
 * 后台任务，同{@link com.zendavex.mobile.comm.task.BaseAsyncTask}。
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
        extends com.zendavex.mobile.comm.task.BaseAsyncTask<Params, Progress, Result> {
}
