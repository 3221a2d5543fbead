// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions (old <=9.x API): a small working
// replacement for runtime permissions. Checks use Context.checkSelfPermission; requests go through
// Activity.requestPermissions from a headless fragment that reports the result to OnPermission.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) { this.activity = activity; }

    public static XXPermissions with(Activity activity) { return new XXPermissions(activity); }

    public XXPermissions permission(List<String> list) {
        if (list != null) {
            for (String p : list) if (p != null && !permissions.contains(p)) permissions.add(p);
        }
        return this;
    }

    public static boolean isHasPermission(Context context, List<String> list) {
        if (list == null) return true;
        for (String p : list) if (!isGranted(context, p)) return false;
        return true;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) if (!isGranted(activity, p)) denied.add(p);
        if (denied.isEmpty()) {
            if (callback != null) callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, RequestFragment.TAG + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) return true;
        // Before Android 13 notifications need no runtime grant.
        if ("android.permission.POST_NOTIFICATIONS".equals(permission) && Build.VERSION.SDK_INT < 33) return true;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Headless fragment: asks once when attached, reports, then removes itself. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {
        static final String TAG = "XXPermissionsStub";
        private static final int REQUEST_CODE = 0x5A17;

        List<String> permissions;
        OnPermission callback;
        private boolean requested;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without our state: nothing to report.
                remove();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE) return;
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (String p : permissions) {
                boolean ok = activity != null ? isGranted(activity, p) : resultOf(p, names, results);
                if (ok) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // Denied without a rationale to show means "don't ask again" (or a policy block).
                    if (activity != null && Build.VERSION.SDK_INT >= 23
                            && !activity.shouldShowRequestPermissionRationale(p)) quick = true;
                }
            }
            OnPermission cb = callback;
            callback = null;
            remove();
            if (cb == null) return;
            if (denied.isEmpty()) {
                cb.hasPermission(granted, true);
            } else {
                if (!granted.isEmpty()) cb.hasPermission(granted, false);
                cb.noPermission(denied, quick);
            }
        }

        private static boolean resultOf(String p, String[] names, int[] results) {
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (p.equals(names[i])) return results[i] == PackageManager.PERMISSION_GRANTED;
            }
            return false;
        }

        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
