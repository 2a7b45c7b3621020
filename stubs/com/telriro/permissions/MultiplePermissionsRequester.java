// Stand-in for the permissions library's MultiplePermissionsRequester: real checks, requests and dialogs.
package com.telriro.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiplePermissionsRequester {

    public interface GrantedListener {
        void onGranted(MultiplePermissionsRequester requester);
    }

    public interface DeniedListener {
        void onDenied(MultiplePermissionsRequester requester, Map<String, Boolean> result);
    }

    public interface RationaleListener {
        void onRationale(MultiplePermissionsRequester requester, List<String> permissions);
    }

    public interface PermanentlyDeniedListener {
        void onPermanentlyDenied(MultiplePermissionsRequester requester, Map<String, Boolean> result,
                                 boolean doNotAskAgain);
    }

    private final AppCompatActivity activity;
    private final String[] permissions;
    private final ActivityResultLauncher<String[]> launcher;
    private GrantedListener granted;
    private DeniedListener denied;
    private RationaleListener rationale;
    private PermanentlyDeniedListener permanentlyDenied;

    /** Registers for the permission result, so it must run before the activity is started. */
    public MultiplePermissionsRequester(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public MultiplePermissionsRequester onGranted(GrantedListener listener) {
        granted = listener;
        return this;
    }

    public MultiplePermissionsRequester onDenied(DeniedListener listener) {
        denied = listener;
        return this;
    }

    public MultiplePermissionsRequester onRationale(RationaleListener listener) {
        rationale = listener;
        return this;
    }

    public MultiplePermissionsRequester onPermanentlyDenied(PermanentlyDeniedListener listener) {
        permanentlyDenied = listener;
        return this;
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Grants at once when every permission is held, else asks for a rationale or requests. */
    public void request() {
        if (hasPermissions()) {
            granted.onGranted(this);
            return;
        }
        List<String> explain = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                explain.add(permission);
            }
        }
        if (explain.isEmpty()) {
            launcher.launch(permissions);
        } else {
            rationale.onRationale(this, explain);
        }
    }

    /**
     * A denied permission without a rationale to show can no longer be asked for. A cancelled
     * request gives an empty result, which counts as a denial.
     */
    private void onResult(Map<String, Boolean> result) {
        boolean allGranted = !result.isEmpty();
        boolean doNotAskAgain = false;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue()) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey())) {
                    doNotAskAgain = true;
                }
            }
        }
        if (allGranted) {
            granted.onGranted(this);
        } else if (doNotAskAgain) {
            permanentlyDenied.onPermanentlyDenied(this, result, true);
        } else {
            denied.onDenied(this, result);
        }
    }

    public void showRationale(int titleRes, int messageRes, int positiveRes) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (dialog, which) -> launcher.launch(permissions))
                .show();
    }

    public void showOpenSettingsDialog(int titleRes, int messageRes, int positiveRes, int negativeRes) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeRes, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
