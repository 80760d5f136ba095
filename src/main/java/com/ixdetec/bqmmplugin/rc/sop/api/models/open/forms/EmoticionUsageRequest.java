/*
 * Groups usage records under one package id; the list is stored as given, so later changes by the
 * caller show through.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms;

import java.util.List;

/**
 * Usage report of one package's emoticons.
 */
public class EmoticionUsageRequest {
    private final String packageId;
    private final List<EmoticionUsage> usages;

    public EmoticionUsageRequest(String packageId, List<EmoticionUsage> usages) {
        this.packageId = packageId;
        this.usages = usages;
    }

    public String getPackageId() {
        return packageId;
    }

    public List<EmoticionUsage> getUsages() {
        return usages;
    }
}
