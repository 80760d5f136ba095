/*
 * Checks runtime permissions and, if any is missing, may show a rationale dialog, then asks the
 * system through a headless PermissionFragment added to the host activity. When every permission
 * is already granted, doAfterGrand runs before requestPermissions returns and no fragment is
 * created. The fragment receives the system result, removes itself, and reports to the
 * PermissionListener it was handed either success or the denied subset. Hosts must resolve to a
 * FragmentActivity, since both constructors cast to it.
 */
package com.syrirel.mslibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：结果由一个不可见的 Fragment 接收，再通知 PermissionListener，
 * 调用方不必转发 onRequestPermissionsResult
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "ms_permission_helper";
    private static final int REQUEST_CODE = 0x3f;

    private final FragmentActivity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = (FragmentActivity) activity;
    }

    /**
     * host 为 Activity、Fragment，或持有所在 Activity 的对象（如 UploadImageUtils）
     */
    public PermissionHelper(Object host) {
        mActivity = (FragmentActivity) findActivity(host);
    }

    /**
     * Resolution order is the host itself, then a support Fragment's current activity, then the
     * first non-null Activity-typed field found by reflection, searching the host's own class
     * before its superclasses.
     */
    private static Activity findActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        for (Class<?> c = host.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Activity.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(host);
                        if (value != null) {
                            return (Activity) value;
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        throw new IllegalArgumentException("no Activity for " + host);
    }

    /**
     * Returns true for an empty list; a single missing permission is enough to return false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String rationale, final PermissionListener listener, final String... perms) {
        if (hasPermissions(mActivity, perms)) {
            listener.doAfterGrand(perms);
            return;
        }
        boolean showRationale = false;
        // The dialog appears if the system suggests a rationale for any one of the permissions,
        // not all of them.
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, perm);
        }
        if (showRationale) {
            // The dialog is not cancelable, so one of its two buttons always decides and the
            // listener always hears back.
            new AlertDialog.Builder(mActivity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(listener, perms);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining in the dialog reports every requested permission as denied
                            // without asking the system.
                            listener.doAfterDenied(perms);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            request(listener, perms);
        }
    }

    private void request(PermissionListener listener, String... perms) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment synchronously, because Fragment.requestPermissions
        // throws IllegalStateException on a fragment not yet attached to an activity.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(perms, REQUEST_CODE);
    }

    /**
     * 接收权限申请结果
     */
    public static class PermissionFragment extends Fragment {
        /**
         * The listener lives only in this field and is not saved, so a fragment the system
         * recreates has none and reports nothing.
         */
        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results with any other request code are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // Example: with CAMERA granted and RECORD_AUDIO refused, denied holds only
            // RECORD_AUDIO, and doAfterDenied receives just that one.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (getFragmentManager() != null) {
                // The fragment removes itself on every result; commitAllowingStateLoss lets the
                // removal run even after the activity's state was saved.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener == null) {
                return;
            }
            // An empty permissions array, which the system delivers when a request is interrupted,
            // goes to doAfterDenied with an empty array rather than to doAfterGrand.
            if (denied.isEmpty() && permissions.length > 0) {
                listener.doAfterGrand(permissions);
            } else {
                listener.doAfterDenied(denied.toArray(new String[0]));
            }
        }
    }

    /**
     * doAfterGrand receives the full requested list; doAfterDenied receives only the refused
     * names, or all of them when the rationale dialog is declined.
     */
    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
