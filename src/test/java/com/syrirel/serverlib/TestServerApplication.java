package com.syrirel.serverlib;

import android.content.Context;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as each test starts it (robolectric.properties). A new Application is a new process on a device, but
 * Robolectric keeps one JVM: the support library's FileProvider caches its roots (the previous test's temporary
 * directories) in a static map, so that map is emptied before the providers are installed.
 */
public class TestServerApplication extends ServerApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
