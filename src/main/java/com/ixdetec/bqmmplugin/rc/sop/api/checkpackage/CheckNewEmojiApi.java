/*
 * Fetches a count of new emoji from the "/checkpackage/new" endpoint and hands a typed result to
 * the caller's callback. The request goes through the inherited request method. On success, the
 * raw JSON text is parsed into an ApiResponse holding a NewEmojiTip and then checked, and only a
 * response with non-null data reaches callback.onSuccess. Parse errors, empty data and transport
 * failures all end in callback.onFailure.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.checkpackage;

import com.ixdetec.bqmmplugin.rc.sop.api.client.ApiCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.client.BaseApi;
import com.ixdetec.bqmmplugin.rc.sop.api.client.HttpCallback;
import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.RawApiResponse;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckNewEmojiApi extends BaseApi {

    public void fetchNewEmojiTip(final ApiCallback<NewEmojiTip> callback) {
        request("/checkpackage/new", new HttpCallback() {
            @Override
            public void onSuccess(RawApiResponse response) {
                try {
                    ApiResponse<NewEmojiTip> ret = parseResponse(response);
                    // Only the data field is checked and status is passed through untouched, so a
                    // response with a non-null data object counts as success whatever its status.
                    if (isValidResponse(ret)) {
                        callback.onSuccess(ret);
                    } else {
                        callback.onFailure(new Exception("response is empty or not right"));
                    }
                } catch (JSONException e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    private Boolean isValidResponse(ApiResponse<NewEmojiTip> ret) {
        if (ret.getData() == null) {
            return false;
        }
        return true;
    }

    /**
     * Status and message are copied as they are, and the body string is parsed as a JSON object
     * whose "data" key holds the tip. For example, a body of
     * {"data":{"newEmojiCount":3,"newEmojiCountTimestamp":"t"}} yields a tip with count 3 and
     * timestamp "t".
     */
    private ApiResponse<NewEmojiTip> parseResponse(RawApiResponse response) throws JSONException {
        ApiResponse<NewEmojiTip> ret = new ApiResponse<>();
        ret.setStatus(response.getStatus());
        ret.setMessage(response.getMessage());
        JSONObject object = new JSONObject(response.getData());
        // A missing key and an explicit JSON null are both treated as no data, which gives a null
        // tip and sends the caller down the failure path.
        JSONObject data = object.isNull("data") ? null : object.getJSONObject("data");
        ret.setData(parseNewEmojiTip(data));
        return ret;
    }

    private NewEmojiTip parseNewEmojiTip(JSONObject data) throws JSONException {
        if (data == null) {
            return null;
        }
        NewEmojiTip tip = new NewEmojiTip();
        // Both keys are required once data is present; a missing count throws JSONException, which
        // onSuccess turns into a failure callback.
        int newEmojiCount = data.getInt("newEmojiCount");
        tip.setNewEmojiCount(newEmojiCount);
        String newEmojiCountTimestamp = data.getString("newEmojiCountTimestamp");
        tip.setNewEmojiCountTimestamp(newEmojiCountTimestamp);
        return tip;
    }
}
