/*
 * Wraps a Retrofit service made by JYGClient in a dynamic proxy that forwards every method call to
 * it and records each returned Call. Once this object is added as a lifecycle observer, onDestroy
 * runs on ON_DESTROY. It cancels the recorded calls that are not already cancelled and empties the
 * list.
 */
package com.zendavex.gmall.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zendavex.ipoint.http.JYGClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Retrofit service of the shared JYGClient bound to a lifecycle: every call the service hands out
 * is kept, and the ones still running are cancelled when the owner is destroyed.
 */
public class LifeCycleApi<T> implements LifecycleObserver {

    private final T service;
    private final List<Call<?>> calls = new ArrayList<>();

    public LifeCycleApi(Class<T> clazz) {
        final T target = JYGClient.getInstance().create(clazz);
        service = clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes callers see the service's own exception, not the reflection
                    // wrapper.
                    throw e.getCause();
                }
                if (result instanceof Call) {
                    // The list is locked because calls may be created off the main thread while
                    // onDestroy runs on it; finished calls stay in it until destroy.
                    synchronized (calls) {
                        calls.add((Call<?>) result);
                    }
                }
                return result;
            }
        }));
    }

    public T getService() {
        return service;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        synchronized (calls) {
            for (Call<?> call : calls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            calls.clear();
        }
    }
}
