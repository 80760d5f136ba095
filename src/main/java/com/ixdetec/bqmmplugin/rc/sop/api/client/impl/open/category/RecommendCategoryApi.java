/*
 * Asks the store for recommended and preloaded categories and turns each element of "list" into a
 * PackageCategory.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.category;

import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "/categories/recommend": the "recommend" and "preloads" categories in "list", and in
 * "timestamp" when (epoch seconds) the answer should be asked for again.
 */
public class RecommendCategoryApi extends BaseApi {

    public void queryRecommendAndPreloadCategoryDetail(ApiCallback<PackageCategory> callback) {
        // Takes no query parameters; each call is a new network request, and the reply's
        // "timestamp" is left to the callback to honour.
        request("/categories/recommend", new ReplyParser<PackageCategory>(callback) {
            @Override
            protected PackageCategory parse(JSONObject object) throws JSONException {
                return new PackageCategory(object);
            }
        });
    }
}
