/*
 * Key-and-data event whose getKey returns the key it was built with.
 */
package com.elnorix.framework.event;

/**
 * EventBus事件：事件名及附带的数据。
 */
public class BusEvent extends KeyedEvent {

    public BusEvent(String key, Object data) {
        super(key, data);
    }

    public String getKey() {
        return key;
    }
}
