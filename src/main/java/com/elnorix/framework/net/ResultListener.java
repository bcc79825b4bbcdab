package com.elnorix.framework.net;

/**
 * 回调
 * @param <T>
 */
public interface ResultListener<T>
{
	/**
	 * Success values arrive through onResult, and failures arrive as an HttpErrorBean through
	 * onError.
	 */
	void onResult(T result);

	void onError(HttpErrorBean error);
}
