/*
 * Adapts RxJava's Observer to two callbacks, onSuccess for each item and onFailure for errors, and
 * disposes the stored subscription on completion or on error.
 */
package com.elnorix.framework.net;

import io.reactivex.rxjava3.core.Observer;

/**
 * 简单的Observer 封装，回调或者自己看需求封装回调即可
 */
public abstract class SimpleObserver<T> implements Observer<T>
{

	private io.reactivex.rxjava3.disposables.Disposable disposable;

	@Override
	public void onComplete()
	{
		if (disposable != null && !disposable.isDisposed())
		{
			disposable.dispose();
		}
	}

	@Override
	public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e)
	{
		// Runs the failure callback before disposing, so the subclass sees the error first.
		onFailure(e);
		if (disposable != null && !disposable.isDisposed())
		{
			disposable.dispose();
		}
	}

	@Override
	public void onNext(T t)
	{
		onSuccess(t);
	}

	@Override
	public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull io.reactivex.rxjava3.disposables.Disposable d)
	{
		this.disposable = d;
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(Throwable e);
}
