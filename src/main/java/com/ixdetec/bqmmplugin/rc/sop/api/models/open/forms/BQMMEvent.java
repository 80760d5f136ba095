/*
 * Immutable statistics event; every field is set once in the constructor and only read afterwards.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

/**
 * One statistics event; event_param is JSON object text or null.
 */
public class BQMMEvent {
    private final String event_title;
    private final String event_type;
    private final long timestamp;
    /**
     * JSON text as BQMMEventParam.toString gives it, for example {"package_id":"p1"}; may be null.
     */
    private final String event_param;

    /**
     * Values are stored as given, without checks; null is accepted for every string.
     */
    public BQMMEvent(String event_title, String event_type, long timestamp, String event_param) {
        this.event_title = event_title;
        this.event_type = event_type;
        this.timestamp = timestamp;
        this.event_param = event_param;
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getEvent_type() {
        return event_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEvent_param() {
        return event_param;
    }
}
