/*
 * Pairs an SDK mode string with a list of events; both are stored as given, and the list is not
 * copied.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * A batch of statistics events.
 */
public class EventRequest {
    private final String sdk_mode;
    private final List<BQMMEvent> events;

    public EventRequest(String sdk_mode, List<BQMMEvent> events) {
        this.sdk_mode = sdk_mode;
        this.events = events;
    }

    public String getSdk_mode() {
        return sdk_mode;
    }

    public List<BQMMEvent> getEvents() {
        return events;
    }
}
