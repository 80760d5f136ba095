/*
 * Reads an emoticon from a store JSON object, taking guid, code, text, package_id and main_image.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import org.json.JSONObject;

/**
 * An emoticon as the store describes it.
 */
public class Emoticon {
    private final String guid;
    private final String code;
    private final String text;
    private final String packageId;
    private final String mainImage;

    public Emoticon(JSONObject json) {
        // Every field is optional: a missing key leaves it null, so this constructor does not fail
        // on an incomplete object.
        guid = json.optString("guid", null);
        code = json.optString("code", null);
        text = json.optString("text", null);
        packageId = json.optString("package_id", null);
        mainImage = json.optString("main_image", null);
    }

    public String getGuid() {
        return guid;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getMainImage() {
        return mainImage;
    }
}
