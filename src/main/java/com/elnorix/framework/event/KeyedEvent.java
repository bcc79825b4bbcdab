/*
 * Both fields are final and set once at construction; key is protected so each subclass can expose
 * it under its own getter names.
 */
package com.elnorix.framework.event;

/**
 * EventBus事件的公共部分：事件名及附带的数据。只作为各事件类的父类，不直接发送或订阅。
 */
public abstract class KeyedEvent {

    protected final String key;
    private final Object data;

    protected KeyedEvent(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
