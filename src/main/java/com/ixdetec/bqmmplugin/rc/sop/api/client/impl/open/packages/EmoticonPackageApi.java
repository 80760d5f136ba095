/*
 * Fetches one package with its emoticons, read from the reply's "data" object.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.packages;

import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "/packages/{guid}": one package with its emoticons, in "data".
 */
public class EmoticonPackageApi extends BaseApi {

    public void getPackageDetail(String guid, ApiCallback<EmoticonPackage> callback) {
        // The guid is a path segment and is encoded, so a "/" in it becomes "%2F" rather than a
        // new segment; a reply without "guid" fails.
        request("/packages/" + encode(guid), new ReplyParser<EmoticonPackage>(callback) {
            @Override
            protected EmoticonPackage parse(JSONObject object) throws JSONException {
                return new EmoticonPackage(object);
            }
        });
    }
}
