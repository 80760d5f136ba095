/*
 * Reads and writes the plugin's settings in the private preferences file "bqmm_config". Lists and
 * packages are stored as JSON strings and parsed on each read, with null meaning absent or
 * unreadable. Writes use apply, so they take effect in memory at once and reach disk later.
 * getInstance needs BQMM set up first, because it takes BQMM's application context.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's settings (preferences "bqmm_config"): package order, download states, the
 * recommended packages and when to ask for them again.
 */
public class ConfigStore {

    private static ConfigStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("bqmm_config", Context.MODE_PRIVATE);
    }

    /**
     * The settings of the context BQMM was set up with (made anew if BQMM is set up again).
     */
    public static synchronized ConfigStore getInstance() {
        Context context = BQMM.getInstance().getApplicationContext();
        // A different context object gets a new instance that reads the same "bqmm_config" file.
        if (instance == null || instance.context != context) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /**
     * "downloading" while the package downloads, "downloaded" after, null before or after a failure.
     */
    public String getDownloadState(String guid) {
        // There is one key per package, for example "download_state_abc" for guid "abc".
        return prefs.getString("download_state_" + guid, null);
    }

    public void saveDownloadState(String guid, String state) {
        prefs.edit().putString("download_state_" + guid, state).apply();
    }

    /**
     * Packages to show, in this order, if the app chose them; else null.
     */
    public List<String> getCustomPackageGuids() {
        // Stored as a JSON array string such as ["a","b"]; getStrings decides when the result is
        // null.
        return getStrings("custom_package_guids");
    }

    public List<String> getDeletedGuids() {
        return getStrings("deleted_guids");
    }

    /**
     * Returned unparsed; saveSortedGuids writes it as a JSON array.
     */
    public String getSortedGuidsJson() {
        return prefs.getString("sorted_guids", null);
    }

    public void saveSortedGuids(List<String> guids) {
        prefs.edit().putString("sorted_guids", new JSONArray(guids).toString()).apply();
    }

    public long getRecommendExpireTime() {
        // 0 when never saved.
        return prefs.getLong("recommend_expire_time", 0);
    }

    public void saveRecommendExpireTime(Long time) {
        prefs.edit().putLong("recommend_expire_time", time).apply();
    }

    /**
     * One entry that lacks a guid or is not an object makes the whole result null, not a shorter
     * list.
     */
    public List<EmojiPackage> getRecommendPackages() {
        String json = prefs.getString("recommend_packages", null);
        if (json == null) {
            return null;
        }
        List<EmojiPackage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                EmojiPackage pkg = new EmojiPackage();
                pkg.setGuid(o.getString("guid"));
                // Absent fields read back as null rather than as empty strings, matching what
                // putOpt left out.
                pkg.setName(o.optString("name", null));
                pkg.setIntro(o.optString("intro", null));
                pkg.setCover(o.optString("cover", null));
                pkg.setPromotion(o.optInt("promotion"));
                // A package saved without a downstate reads back as not downloaded ("0").
                pkg.setDownstate(o.optString("downstate", "0"));
                list.add(pkg);
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    public void saveRecommendPackages(List<EmojiPackage> packages) {
        JSONArray array = new JSONArray();
        try {
            for (EmojiPackage pkg : packages) {
                JSONObject o = new JSONObject();
                o.put("guid", pkg.getGuid());
                // putOpt drops null values, so those keys are absent and read back as null.
                o.putOpt("name", pkg.getName());
                o.putOpt("intro", pkg.getIntro());
                o.putOpt("cover", pkg.getCover());
                o.put("promotion", pkg.getPromotion());
                o.putOpt("downstate", pkg.getDownstate());
                array.put(o);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need not handle JSONException.
            throw new IllegalArgumentException(e);
        }
        // Each save replaces the whole stored list; nothing is merged.
        prefs.edit().putString("recommend_packages", array.toString()).apply();
    }

    /**
     * Shared by the string lists: returns null when the key is absent or its value is not a
     * readable JSON array.
     */
    private List<String> getStrings(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }
}
