/*
 * Reads a package from a store JSON object, including its emoticons when the object lists them
 * under "emoticions".
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A package as the store describes it; its emoticons are listed only in detail replies.
 */
public class EmoticonPackage {
    private final String guid;
    private final String name;
    private final String intro;
    private final String cover;
    private final int promotion;
    private final List<Emoticon> emoticions = new ArrayList<>();

    public EmoticonPackage(JSONObject json) throws JSONException {
        // The only required key: a missing "guid" throws JSONException, which ReplyParser turns
        // into a failed reply.
        guid = json.getString("guid");
        name = json.optString("name", null);
        intro = json.optString("intro", null);
        cover = json.optString("cover", null);
        // An absent or non-numeric promotion reads as 0.
        promotion = json.optInt("promotion");
        // A missing array leaves the list empty, never null; a non-object element throws
        // JSONException.
        JSONArray array = json.optJSONArray("emoticions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                emoticions.add(new Emoticon(array.getJSONObject(i)));
            }
        }
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public int getPromotion() {
        return promotion;
    }

    public List<Emoticon> getEmoticions() {
        // Returns the package's own list, so changes made by callers change this package.
        return emoticions;
    }
}
