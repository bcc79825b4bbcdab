/*
 * Key-and-data event where getKey and getAction both return the key given to the constructor.
 */
package com.elnorix.framework.event;

/**
 * EventBus事件：事件名及附带的数据。
 */
public class JPushLogger extends KeyedEvent {

    public JPushLogger(String key, Object data) {
        super(key, data);
    }

    public String getKey() {
        return key;
    }

    public String getAction() {
        return key;
    }
}
