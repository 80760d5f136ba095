/*
 * Maps the default locale's language code "zh" to "Chinese" and every other code to "English".
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import java.util.Locale;

/**
 * The language the plugin's own texts follow: the device's, "Chinese" or "English".
 */
public class LanguageConfig {

    public static String getLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "Chinese" : "English";
    }
}
