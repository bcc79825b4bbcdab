package com.elnorix.framework.net;

import e.a.e1.c.p0;

/**
 * 简单的Observer 封装，回调或者自己看需求封装回调即可
 */
public abstract class SimpleObserver<T> implements p0<T>
{

	private e.a.e1.d.f_2 disposable;

	@Override
	public void onComplete()
	{
		if (disposable != null && !disposable.c())
		{
			disposable.l();
		}
	}

	@Override
	public void onError(@e.a.e1.b.f_2 Throwable e)
	{
		// onFailure runs before the stored handle is checked, even if onSubscribe never stored
		// one.
		onFailure(e);
		if (disposable != null && !disposable.c())
		{
			disposable.l();
		}
	}

	@Override
	public void onNext(T t)
	{
		// Each item goes to onSuccess, while completion alone calls no abstract method.
		onSuccess(t);
	}

	@Override
	public void onSubscribe(@e.a.e1.b.f_2 e.a.e1.d.f_2 d)
	{
		this.disposable = d;
	}

	public abstract void onSuccess(T t);

	public abstract void onFailure(Throwable e);
}
