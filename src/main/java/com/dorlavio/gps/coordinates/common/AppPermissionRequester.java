/*
 * Asks for location permissions through one listener, but only once the GPS provider is on. The
 * constructor wires the library's grant, denial, rationale and permanent-denial callbacks a single
 * time. Each requestPermissions call stores the listener those callbacks forward to. It then
 * either starts the request or, with GPS off, shows a dialog that offers the location settings
 * screen. The ResultCallback and GrantedCallback overloads wrap their callbacks in a Listener and
 * go through the same path.
 */
package com.dorlavio.gps.coordinates.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorlavio.gps.coordinates.R;
import com.telriro.permissions.MultiplePermissionsRequester;

public class AppPermissionRequester {

    private final Context context;
    /**
     * Set by each requestPermissions call and read by the grant and denial callbacks. A result
     * that arrives before the first call would meet null, and a second call made before the first
     * result comes back sends that result to the newer listener.
     */
    private Listener listener;

    MultiplePermissionsRequester permissionRequester;

    public interface Listener {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    public interface ResultCallback {
        void onResult(boolean granted);
    }

    public interface GrantedCallback {
        void onGranted();
    }

    private void buildAlertMessageNoGps(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.your_gps_seems_to_be_disabled_do_you_want_to_enable_it).setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    // Runs before leaving for the location settings screen. The permission request
                    // is not started on this path, and neither dialog button calls the listener.
                    PhUtils.ignoreNextAppStart();
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(R.string.no, (dialog, id) -> {
                    dialog.cancel();
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static String[] getLocationPermissions() {
        return new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    public AppPermissionRequester(AppCompatActivity activity,
                                  String[] permissions) {
        context = activity;
        permissionRequester = new MultiplePermissionsRequester(activity, permissions)
                .onGranted(requester -> {
                    listener.onPermissionGranted();
                })
                .onDenied((requester, deniedPermissionsMap) -> {
                    listener.onPermissionDenied();
                })
                .onRationale((requester, deniedPermissions) -> requester.showRationale(
                        R.string.permissions_required,
                        R.string.rationale_permission,
                        R.string.ok
                ))
                .onPermanentlyDenied((requester, deniedPermissionsMap, doNotAskAgain) -> {
                    // Only the do-not-ask-again case shows the settings dialog, and this callback
                    // never notifies the listener.
                    if (doNotAskAgain) {
                        requester.showOpenSettingsDialog(
                                R.string.permissions_required,
                                R.string.permission_settings_message,
                                R.string.go_to_settings,
                                R.string.later
                        );
                    }
                });
    }

    public void requestPermissions(Listener listener) {

        this.listener = listener;

        // check if location service not enabled
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // With GPS off, no permission request is made, so the caller has to try again after
        // location is enabled.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
            permissionRequester.request();
        else
            buildAlertMessageNoGps(context);
    }

    /**
     * Runs the same request; the callback gets true on a grant and false on a denial.
     */
    public void requestPermissions(ResultCallback callback) {
        requestPermissions(new Listener() {
            @Override
            public void onPermissionGranted() {
                callback.onResult(true);
            }

            @Override
            public void onPermissionDenied() {
                callback.onResult(false);
            }
        });
    }

    /**
     * Runs the same request; the callback runs only on a grant.
     */
    public void requestPermissions(GrantedCallback callback) {
        // A one-argument lambda can only match ResultCallback, because Listener has two methods
        // and GrantedCallback takes none. The call therefore goes through the overload above, and
        // denials are dropped.
        requestPermissions(granted -> {
            if (granted) callback.onGranted();
        });
    }

    public boolean isPermissionGranted() {
        return permissionRequester.hasPermissions();
    }
}
