/*
 * Key-and-data event whose five String getters all return the same key, and whose getValue returns
 * the data passed to the constructor.
 */
package com.elnorix.framework.event;

/**
 * EventBus事件：事件名及附带的数据。
 */
public class EventBusMessage extends KeyedEvent {

    public EventBusMessage(String key, Object data) {
        super(key, data);
    }

    public String getType() {
        return key;
    }

    public String getCode() {
        return key;
    }

    public String getMessage() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public String getAction() {
        return key;
    }

    public Object getValue() {
        return getData();
    }
}
