package com.dorlavio.gps.coordinates.common;

import android.widget.Toast;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.MainActivityFragmentPermissionListener;
import com.dorlavio.gps.coordinates.MainActivityPermissionListener;
import com.dorlavio.gps.coordinates.R;

/**
 * Shared denial path of both MainActivity permission listeners: the user is told, on the
 * listener's activity, that the location permission is required.
 */
public class PermissionDenialHelper {

    public static void onPermissionDenied(MainActivityPermissionListener listener) {
        showPermissionRequired(listener.activity);
    }

    public static void onPermissionDenied(MainActivityFragmentPermissionListener listener) {
        showPermissionRequired(listener.activity);
    }

    private static void showPermissionRequired(MainActivity activity) {
        Toast.makeText(activity, R.string.permissions_required, Toast.LENGTH_LONG).show();
    }
}
