/*
 * Turns one JSON object into a category code and a list of EmoticonPackage objects, built in the
 * order of the "emoticonPackages" array.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of packages ("recommend", "preloads").
 */
public class PackageCategory {
    private final String codeField;
    private final List<EmoticonPackage> emoticonPackages = new ArrayList<>();

    /**
     * getString and getJSONArray throw JSONException when a key is missing, so a category lacking
     * "code" or "emoticonPackages" cannot be built.
     */
    public PackageCategory(JSONObject json) throws JSONException {
        codeField = json.getString("code");
        JSONArray array = json.getJSONArray("emoticonPackages");
        for (int i = 0; i < array.length(); i++) {
            emoticonPackages.add(new EmoticonPackage(array.getJSONObject(i)));
        }
    }

    public String getCodeField() {
        return codeField;
    }

    public List<EmoticonPackage> getEmoticonPackages() {
        return emoticonPackages;
    }
}
