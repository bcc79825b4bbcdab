/*
 * Pairs a string type tag with a payload of any type, both settable later, without checks, so
 * either one may be null.
 */
package com.zendavex.mobile.xversion.data.bean;

public class EventBusMessage {

    private String eventType;
    private Object eventObj;

    public EventBusMessage(String type, Object obj)
    {
        this.eventObj = obj;
        this.eventType = type;
    }


    public Object getEventObj() {
        return eventObj;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventObj(Object eventObj) {
        this.eventObj = eventObj;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
