/*
 * Builds a BQMMEvent for each usage event and writes it to the debug log as JSON, wrapped in an
 * EventRequest. Timed events pair beginTimedEvent with endTimedEvent by title through a shared
 * map; the other two kinds log at once.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.statistics;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.KJLoger;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEventParam;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EventRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.serialize.RequestJsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the store screens, written to the log as event requests.
 */
public class StatisticsLogger {

    public enum Event {
        visitTimeOnEmojiPreviewPage,
        loadEmojiPreviewPageSuccess,
        loadPackageEmojiPreviewPageFail,
        clickBackOnEmojiPreviewPage,
        clickPackageItemOnEmojiPreviewPage,
        downloadPackageOnEmojiPreviewPage
    }

    /**
     * Start times keyed by title; a second begin for the same title restarts the clock, and an end
     * without a begin logs nothing.
     */
    private static final Map<String, Long> timedEvents = new HashMap<>();

    /**
     * Both timed methods lock the class, because the map is a plain HashMap.
     */
    public static synchronized void beginTimedEvent(String title) {
        timedEvents.put(title, System.currentTimeMillis());
    }

    public static synchronized void endTimedEvent(String title) {
        Long start = timedEvents.remove(title);
        if (start != null) {
            // The duration is in milliseconds: a begin at 1000 and an end at 3500 log
            // {"duration":2500}.
            log(title, "timed", "{\"duration\":" + (System.currentTimeMillis() - start) + "}");
        }
    }

    public static void logEvent(String title, BQMMEventParam param) {
        log(title, "param", param.toString());
    }

    public static void logSimpleEvent(String title) {
        log(title, "simple", null);
    }

    private static void log(String title, String type, String param) {
        // The event time is in whole seconds, unlike the millisecond duration.
        BQMMEvent event = new BQMMEvent(title, type, System.currentTimeMillis() / 1000, param);
        KJLoger.debug(RequestJsonBuilder.toJson(new EventRequest("rc", Collections.singletonList(event))));
    }
}
