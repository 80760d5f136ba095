/*
 * Builds the JSON object of a statistics event's parameters, one key per setter, read out as text
 * by toString.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a statistics event is about: package, emoji id and/or emoji code.
 */
public class BQMMEventParam {
    private final JSONObject json = new JSONObject();

    public void setPackageId(String packageId) {
        put("package_id", packageId);
    }

    public void setEmojiId(String emojiId) {
        put("emoji_id", emojiId);
    }

    public void setEmojiCode(String emojiCode) {
        put("emoji_code", emojiCode);
    }

    private void put(String key, String value) {
        try {
            // putOpt ignores a null value, so passing null leaves the key absent or unchanged; its
            // JSONException needs a null key or a non-finite number, neither possible here.
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
