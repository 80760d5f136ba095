/*
 * Default bodies forward onSuccess to onResponse and onFailure to onError, both empty, so a
 * callback that overrides nothing ignores every reply.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.client;

import com.ixdetec.bqmmplugin.rc.sop.api.models.ApiResponse;

/**
 * Reply of an emoji-store request. The API classes call onSuccess or onFailure; a caller overrides
 * either those or onResponse / onError, which they forward to.
 */
public abstract class ApiCallback<T> {

    /**
     * Both paths arrive on the main thread, where BaseApi posts its replies.
     */
    public void onSuccess(ApiResponse<T> response) {
        onResponse(response);
    }

    public void onFailure(Throwable error) {
        onError(error);
    }

    public void onResponse(ApiResponse<T> response) {
    }

    public void onError(Throwable error) {
    }
}
