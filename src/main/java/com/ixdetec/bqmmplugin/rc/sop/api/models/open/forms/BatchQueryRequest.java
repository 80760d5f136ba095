/*
 * Holds the list of codes to look up; the list is kept as given, not copied.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * Request for the emoticons of several codes.
 */
public class BatchQueryRequest {
    private final List<String> codes;

    public BatchQueryRequest(List<String> codes) {
        this.codes = codes;
    }

    public List<String> getCodes() {
        return codes;
    }
}
