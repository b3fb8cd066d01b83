/*
 * Holds one event as a bean with a string id, a description, an int value and a map of string
 * parameters, each set and read through plain accessors.
 */
package com.fenredor.data.client.whalesdk;

import java.util.Map;

public class EventInfo {
    /**
     * 事件名 字符串
     */
    private String eventId;

    /**
     * 事件的描述
     */
    private String eventDesc;
    /**
     * 事件取值 数值
     */
    private int eventVal;
    /**
     * 事件参数。
     */
    private Map<String, String> eventBody;

    /**
     * Returns the same map reference that was given to setEventBody, or null if none was set.
     */
    public Map<String, String> getEventBody() {
        return eventBody;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventVal() {
        return eventVal;
    }

    public void setEventBody(Map<String, String> eventBody) {
        this.eventBody = eventBody;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventVal(int eventVal) {
        this.eventVal = eventVal;
    }

}
