/*
 * Key-and-data event in the event package, separate from the core class of the same name; getKey
 * returns the key.
 */
package com.elnorix.framework.event;

/**
 * EventBus事件：事件名及附带的数据。
 */
public class EventMessage extends KeyedEvent {

    public EventMessage(String key, Object data) {
        super(key, data);
    }

    public String getKey() {
        return key;
    }
}
