/*
 * Turns request form objects into the JSON text sent to the server. One static method checks the
 * runtime type and writes the fields for usage reports, batch code queries or event reports; any
 * other type gives "{}" and null gives an empty string. List fields are always written, as an
 * empty array when the list is null or empty, while optional ids and event parameters are left out
 * when empty.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.serialize;

import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEvent;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BatchQueryRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsage;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EmoticionUsageRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.EventRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonBuilder {

    /**
     * On a JSONException the error is printed and the object built so far is still returned, so a
     * failure inside a loop yields output without that array rather than an exception.
     */
    public static String toJson(Object o) {
        if (null == o) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            if (o instanceof EmoticionUsageRequest) {
                EmoticionUsageRequest emoticionUsageRequest = (EmoticionUsageRequest) o;
                // A null or empty package id is omitted rather than written as an empty string.
                if (emoticionUsageRequest.getPackageId() != null && !emoticionUsageRequest.getPackageId().equals("")) {
                    json.put("package_id", emoticionUsageRequest.getPackageId());
                }
                if (emoticionUsageRequest.getUsages() == null || emoticionUsageRequest.getUsages().size() == 0) {
                    json.put("usages", new JSONArray());
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (EmoticionUsage usage : emoticionUsageRequest.getUsages()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("emoji_id", usage.getEmojiId());
                        jsonObject.put("emoji_text", usage.getEmojiText());
                        jsonObject.put("action", usage.getAction());
                        // The per-usage package id follows the same rule as the request-level one:
                        // written only when non-empty.
                        if (usage.getPackage_id() != null && !usage.getPackage_id().equals("")) {
                            jsonObject.put("package_id", usage.getPackage_id());
                        }
                        jsonArray.put(jsonObject);
                    }

                    json.put("usages", jsonArray);
                }
            } else if (o instanceof BatchQueryRequest) {
                BatchQueryRequest request = (BatchQueryRequest) o;

                // Example: codes ["a","b"] give {"codes":["a","b"]}, while null or empty codes
                // give {"codes":[]}.
                if (null == request.getCodes() || request.getCodes().size() == 0) {
                    json.put("codes", new JSONArray());
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (String code : request.getCodes()) {
                        jsonArray.put(code);
                    }

                    json.put("codes", jsonArray);
                }
            } else if (o instanceof EventRequest) {
                EventRequest eventRequest = (EventRequest) o;
                // sdk_mode is written before the events list, so it stays in the output even if
                // building the events throws.
                json.put("sdk_mode", eventRequest.getSdk_mode());
                if (eventRequest.getEvents() == null || eventRequest.getEvents().size() == 0) {
                    json.put("events", new JSONArray());
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (BQMMEvent event : eventRequest.getEvents()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("event_title", event.getEvent_title());
                        jsonObject.put("event_type", event.getEvent_type());
                        jsonObject.put("timestamp", event.getTimestamp());
                        // event_param holds JSON text and is embedded as a nested object, not a
                        // quoted string; text that is not a JSON object throws JSONException,
                        // which ends the build at the catch below.
                        if (!isEmpty(event.getEvent_param())) {
                            jsonObject.put("event_param", new JSONObject(event.getEvent_param()));
                        }
                        jsonArray.put(jsonObject);
                    }
                    json.put("events", jsonArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    private static boolean isEmpty(String string) {
        return string == null || string.equals("");
    }
}
