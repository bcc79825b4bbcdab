/*
 * Wraps one Android AsyncTask and forwards its three callbacks to overridable methods. An
 * AsyncTask can be executed only once, so each instance runs once. A cancelled task skips
 * onPostExecute, and no cancel callback is forwarded.
 */
package com.zendavex.mobile.comm.task;

import android.os.AsyncTask;

/**
 * 后台任务：onPreExecute在调用execute的线程执行，doInBackground在后台线程执行，未取消时onPostExecute
 * 回到主线程执行；状态用{@link TaskStatus}表示。
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected void onPreExecute() {
            BaseAsyncTask.this.onPreExecute();
        }

        @SafeVarargs
        @Override
        protected final Result doInBackground(Params... params) {
            return BaseAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            BaseAsyncTask.this.onPostExecute(result);
        }
    };

    @SafeVarargs
    public final BaseAsyncTask<Params, Progress, Result> execute(Params... params) {
        task.execute(params);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return task.isCancelled();
    }

    public final TaskStatus getStatus() {
        // Maps the status by name: AsyncTask's PENDING, RUNNING and FINISHED match the enum
        // constants one to one, so renaming a constant makes valueOf throw.
        return TaskStatus.valueOf(task.getStatus().name());
    }

    protected void onPreExecute() {
    }

    /**
     * Runs on a background thread, so it must not touch views.
     */
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }
}
