/*
 * Supplies AutoDispose converters that end an RxJava subscription when a lifecycle owner reaches
 * ON_DESTROY; the class itself cannot be instantiated.
 */
package com.elnorix.framework.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * autoDispose2 管理生命周期管理RxJava
 */
public class RxLifecycleUtils
{
	private RxLifecycleUtils()
	{
		throw new IllegalStateException("Can't instance the RxLifecycleUtils");
	}

	/**
	 * Pass the result to the stream's to() operator, which then disposes the subscription when the
	 * owner is destroyed.
	 */
	public static <T> autodispose2.AutoDisposeConverter<T> bindUntilDestroy(LifecycleOwner owner)
	{
		autodispose2.AutoDisposeConverter<T> converter = autodispose2.AutoDispose
				.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
		return converter;
	}
}
