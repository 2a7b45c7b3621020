package com.dorlavio.gps.coordinates;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

/** Test helper: starts the app's main screen as a user would reach it and finds what a screen shows. */
public final class TestScreens {

    private TestScreens() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Location permission held and the GPS provider on. */
    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Chooses a drawer item and returns the screen shown in content_frame. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity activity, int navId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        MenuItem item = navigation.getMenu().findItem(navId);
        activity.onNavigationItemSelected(item);
        idle();
        return (T) shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The map that a screen's SupportMapFragment (R.id.map) hands to the screen. */
    public static GoogleMap mapOf(Fragment screen) {
        SupportMapFragment mapFragment = (SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
