/*
 * Looks up one emoticon by code, read from the reply's "data" object.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client.impl.open.emoticons;

import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;

import org.json.JSONObject;

/**
 * "/emoticons?code=": the emoticon of one code, in "data".
 */
public class EmoticonApi extends BaseApi {

    public void getEmoticon(String code, ApiCallback<Emoticon> callback) {
        // The code is form-encoded, so "a b" goes out as "a+b"; Emoticon parsing never throws, so
        // missing fields become null rather than a failure.
        request("/emoticons?code=" + encode(code), new ReplyParser<Emoticon>(callback) {
            @Override
            protected Emoticon parse(JSONObject object) {
                return new Emoticon(object);
            }
        });
    }
}
