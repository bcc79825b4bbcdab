/*
 * Event carrying a key and data, where getType returns the key given to the constructor.
 */
package com.elnorix.framework.bus;

import com.elnorix.framework.event.KeyedEvent;

/**
 * EventBus事件：事件名及附带的数据。
 */
public class JPushLogger extends KeyedEvent {

    public JPushLogger(String key, Object data) {
        super(key, data);
    }

    public String getType() {
        return key;
    }
}
