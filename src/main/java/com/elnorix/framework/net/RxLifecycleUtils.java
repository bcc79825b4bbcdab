package com.elnorix.framework.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.b_2;

/**
 * autoDispose2 管理生命周期管理RxJava
 */
public class RxLifecycleUtils
{
	private RxLifecycleUtils()
	{
		// This throws so that even reflective creation fails.
		throw new IllegalStateException("Can't instance the RxLifecycleUtils");
	}

	/**
	 * This is built from the owner's ON_DESTROY event, and each call returns a new converter.
	 */
	public static <T> a.j_2<T> bindUntilDestroy(LifecycleOwner owner)
	{
		a.j_2<T> converter = a.f_2
				.a(b_2.i(owner, Lifecycle.Event.ON_DESTROY));
		return converter;
	}
}
