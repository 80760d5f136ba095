/*
 * Receives a raw reply or failure from BaseApi.request, on the main thread.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client;

import com.ixdetec.bqmmplugin.rc.sop.api.models.RawApiResponse;

public interface HttpCallback {

    void onSuccess(RawApiResponse response);

    void onFailure(Throwable t);
}
