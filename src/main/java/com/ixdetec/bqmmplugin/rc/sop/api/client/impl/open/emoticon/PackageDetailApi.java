/*
 * Fetches several packages in one request; each element of the reply's "list" becomes an
 * EmoticonPackage.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.emoticon;

import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.EmoticonPackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "/packages?guids=a$b": several packages with their emoticons, in "list".
 */
public class PackageDetailApi extends BaseApi {

    public void getPackageDetail(String guids, ApiCallback<EmoticonPackage> callback) {
        // The whole guid string is form-encoded, so "a$b" is sent as "a%24b"; a package without
        // "guid" fails the reply.
        request("/packages?guids=" + encode(guids), new ReplyParser<EmoticonPackage>(callback) {
            @Override
            protected EmoticonPackage parse(JSONObject object) throws JSONException {
                return new EmoticonPackage(object);
            }
        });
    }
}
