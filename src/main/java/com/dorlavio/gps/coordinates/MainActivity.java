/*
 * Builds the toolbar, drawer toggle and navigation listener, then routes the first screen through
 * the location permission: if it is held, the map goes in at once; otherwise a
 * MainActivityPermissionListener waits for the answer. Drawer choices replace whatever is in
 * content_frame and retitle the activity. The map item passes the same permission check, with a
 * listener that also gets the fragment manager. The two static methods take the activity and
 * fragment manager as arguments, so installing the map needs no instance of its own.
 */
package com.dorlavio.gps.coordinates;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlavio.gps.coordinates.common.AppPermissionRequester;
import com.dorlavio.gps.coordinates.fragments.ElevationFragment;
import com.dorlavio.gps.coordinates.fragments.MyPlacesFragment;
import com.dorlavio.gps.coordinates.fragments.OtherAppsFragment;
import com.dorlavio.gps.coordinates.map.MapFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * Hosts the screens in content_frame, with the toolbar as action bar and a drawer to switch
 * between them. The map screen is shown first, once the location permission is held.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate, before the activity starts, because the requester registers for
     * activity results. The fragments reach it through their activity.
     */
    public AppPermissionRequester appPermissionRequester;

    /**
     * Assigned in onCreate and used by onNavigationItemSelected and onBackPressed, so neither may
     * run before onCreate.
     */
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon. syncState makes the icon
        // match the drawer's current open or closed state, and the listener keeps it in step while
        // the drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        appPermissionRequester = new AppPermissionRequester(this, AppPermissionRequester.getLocationPermissions());

        // After a recreation the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            // Held means the map is shown now. Otherwise content_frame stays empty until the
            // request is answered, and a denial leaves it empty, as the tests check.
            if (appPermissionRequester.isPermissionGranted()) {
                handlePermissionGranted(this);
            } else {
                appPermissionRequester.requestPermissions(new MainActivityPermissionListener(this));
            }
        }
    }

    public static void handlePermissionGranted(MainActivity activity) {
        handleFragmentPermissionGranted(activity, activity.getSupportFragmentManager());
    }

    /**
     * replace drops any fragment already in content_frame. commit only schedules the change, so
     * the map appears when the fragment manager runs its pending transactions. The title comes
     * from menu_map because no MenuItem is at hand here.
     */
    public static void handleFragmentPermissionGranted(MainActivity activity, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
        activity.setTitle(R.string.menu_map);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Stays null for an unknown id and for the map without the permission, so the current
        // screen and title are kept.
        Fragment fragment = null;

        if (id == R.id.nav_map) {
            // Without the permission the map is shown only once the request is granted.
            if (appPermissionRequester.isPermissionGranted()) {
                fragment = new MapFragment();
            } else {
                appPermissionRequester.requestPermissions(
                        new MainActivityFragmentPermissionListener(this, getSupportFragmentManager()));
            }
        } else if (id == R.id.nav_elevation) {
            fragment = new ElevationFragment();
        } else if (id == R.id.nav_my_places) {
            fragment = new MyPlacesFragment();
        } else if (id == R.id.nav_otherapps) {
            fragment = new OtherAppsFragment();
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            setTitle(item.getTitle());
        }
        // The drawer closes even when no screen changed. Returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open drawer. Only with the drawer closed does the default
        // back behaviour run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
