package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * Receives an emoji lookup's outcome: either the emoji list or the error.
 */
public interface IFetchEmojisByCodeListCallback {

    void onSuccess(List<Emoji> emojis);

    void onError(Throwable e);
}
