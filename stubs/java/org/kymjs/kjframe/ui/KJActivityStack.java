// Working replacement for KJFrame's KJActivityStack: keeps the live SupportActivity instances, appExit finishes them all.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KJActivityStack {

    private static final KJActivityStack INSTANCE = new KJActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static KJActivityStack create() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    public void appExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
