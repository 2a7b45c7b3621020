/*
 * Starts MainActivity under Robolectric with the GPS provider switched on or off, then plays the
 * system's part in the permission exchange. It reads the request intent the activity started, sets
 * the granted permissions and rationale flags, and feeds back a result intent. Checks cover which
 * fragment TestScreens reports as shown, the title, toasts, the latest dialog, started settings
 * intents and the PremiumHelper app-start flag. After each answer or dialog click the main looper
 * is idled, so queued fragment transactions and dialogs take effect before anything is asserted.
 */
package com.dorlavio.gps.coordinates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlavio.gps.coordinates.common.AppPermissionRequester;
import com.dorlavio.gps.coordinates.fragments.ElevationFragment;
import com.dorlavio.gps.coordinates.fragments.MyPlacesFragment;
import com.dorlavio.gps.coordinates.fragments.OtherAppsFragment;
import com.dorlavio.gps.coordinates.map.MapFragment;
import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its drawer and the location permission flow (the start with the permission held: SplashScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Taken from the requester itself, so the expected names follow whatever list the activity
     * asks for.
     */
    private static final String[] LOCATION = AppPermissionRequester.getLocationPermissions();
    /**
     * The extra key the androidx permission contract uses for the names, both in the request and
     * in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * The provider state is set before the activity starts, because the start path reads it. With
     * GPS off, no permission request goes out.
     */
    private static MainActivity startWithGps(boolean gpsOn) {
        shadowOf((LocationManager) TestScreens.app().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        return TestScreens.startMain();
    }

    /** Answers the permission request that went out first, as the system does; a denial may leave the rationale flag up. */
    private static void answer(MainActivity activity, boolean grant, boolean rationale) {
        // Takes the earliest started intent, which must be the permission request. Clearing the
        // queue then leaves later checks seeing only what the answer caused, such as the settings
        // intent.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(LOCATION, request.getStringArrayExtra(NAMES));
        shadowOf(activity).clearNextStartedActivities();
        if (grant) {
            // The grant is recorded before the result is delivered, so any isPermissionGranted
            // check made while handling the result already sees it.
            shadowOf(TestScreens.app()).grantPermissions(LOCATION);
        }
        // The activity chooses between the rationale dialog and the settings dialog from this
        // flag, as the denial test shows.
        for (String permission : LOCATION) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The results array has two entries, one per name, so it lines up with LOCATION only while
        // that array holds two permissions.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, LOCATION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result, result}));
        // Runs the queued main-thread work, including the fragment commit made on a grant.
        TestScreens.idle();
    }

    /**
     * Clicks OK on the newest dialog, then idles so the resulting request or started intent can be
     * observed.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestScreens.idle();
    }

    @Test
    public void startWithoutPermissionAsksAndGrantShowsMap() {
        MainActivity activity = startWithGps(true);
        // Nothing is in content_frame before the request is answered.
        assertNull(TestScreens.shown(activity));
        answer(activity, true, false);
        assertTrue(TestScreens.shown(activity) instanceof MapFragment);
        assertEquals(activity.getString(R.string.menu_map), activity.getTitle().toString());
    }

    @Test
    public void denialTellsPermissionIsRequiredThenRationaleThenSettingsDialog() {
        MainActivity activity = startWithGps(true);
        answer(activity, false, true);
        assertEquals(activity.getString(R.string.permissions_required), ShadowToast.getTextOfLatestToast());
        assertNull(TestScreens.shown(activity));

        // Asked again from the drawer: the rationale comes first, its OK asks the system.
        TestScreens.open(activity, R.id.nav_map);
        assertEquals(activity.getString(R.string.rationale_permission),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        clickPositive();

        // Denied without a rationale: may not be asked again, so the settings dialog opens the app's details.
        answer(activity, false, false);
        // The settings dialog's OK starts the app-details screen with a package URI, and
        // content_frame stays empty.
        clickPositive();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertNull(TestScreens.shown(activity));
    }

    @Test
    public void gpsOffShowsNoGpsDialogWhoseYesOpensLocationSettings() {
        MainActivity activity = startWithGps(false);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The flag is clear while the dialog is showing and is set once Yes opens the location
        // settings, so coming back from them is not taken as a new app start.
        assertFalse(PremiumHelper.getInstance().isNextAppStartIgnored());
        clickPositive();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(PremiumHelper.getInstance().isNextAppStartIgnored());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndMapWaitsForTheGrant() {
        MainActivity activity = startWithGps(true);
        assertTrue(TestScreens.open(activity, R.id.nav_elevation) instanceof ElevationFragment);
        assertEquals(activity.getString(R.string.menu_elevation), activity.getTitle().toString());
        assertTrue(TestScreens.open(activity, R.id.nav_my_places) instanceof MyPlacesFragment);
        assertTrue(TestScreens.open(activity, R.id.nav_otherapps) instanceof OtherAppsFragment);

        // Without the permission, choosing the map keeps the previous screen and sends the
        // request. The map appears only after the grant is answered.
        assertTrue(TestScreens.open(activity, R.id.nav_map) instanceof OtherAppsFragment);
        answer(activity, true, false);
        assertTrue(TestScreens.shown(activity) instanceof MapFragment);

        TestScreens.open(activity, R.id.nav_otherapps);
        // Once the permission is held, the map item replaces the screen directly, without a new
        // request.
        assertTrue(TestScreens.open(activity, R.id.nav_map) instanceof MapFragment);
    }
}
