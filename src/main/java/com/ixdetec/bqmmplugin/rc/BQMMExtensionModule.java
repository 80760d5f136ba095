package com.ixdetec.bqmmplugin.rc;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

import java.util.List;

public class BQMMExtensionModule {
    private static BQMMExtensionModule instance;

    public static synchronized BQMMExtensionModule getInstance() {
        if (instance == null) {
            instance = new BQMMExtensionModule();
        }
        return instance;
    }

    public boolean isHideRecommendTab() {
        return true;
    }

    public void removeRecommendTab() {
    }

    public void addRecommendTab() {
    }

    public void refreshRecommendTab(List<EmojiPackage> packages) {
    }

    public void addFaceTab(int index, EmojiPackage pkg) {
    }

    public void removeFaceTab(String guid) {
    }

    public void refreshAllFaceTab() {
    }
}
