package com.syrirel.serverlib.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * IntentService subclass whose handler does nothing, so every intent delivered to it is consumed
 * without effect.
 */
public class SynDataService extends IntentService {
    // the system builds a service from its manifest entry through a public no-arg constructor
    public SynDataService() {
        super("SynDataService");
    }

    public SynDataService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
