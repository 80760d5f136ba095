package com.syrirel.serverlib.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * IntentService subclass whose handler does nothing, so every intent delivered to it is consumed
 * without effect.
 */
public class SynDataService extends IntentService {
    public SynDataService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
