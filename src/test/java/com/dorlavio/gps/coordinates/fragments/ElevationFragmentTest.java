/*
 * Drives the elevation screen in Robolectric against a local elevation server that each test
 * starts on a free port and passes to the app through the "elevation.base.url" system property.
 * Each test stores the units and coordinate-notation preferences, opens the screen from a fresh
 * main activity, taps the map, and then waits for the server's reply to reach the main looper
 * before it checks the marker. The server must be running and the property set before the screen
 * sends a request. The property is cleared after each test so no run reads a stale URL.
 */
package com.dorlavio.gps.coordinates.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telriro.premiumhelper.PremiumHelper;

import elevationservice.ElevationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The elevation screen against the local stand-in of the elevation web service. */
@RunWith(RobolectricTestRunner.class)
public class ElevationFragmentTest {

    private ElevationServer server;
    private ElevationFragment screen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl carries the port that was
        // actually bound.
        server = ElevationServer.start(0);
        System.setProperty("elevation.base.url", server.getBaseUrl());
        // Cleared so that starting the main activity skips the first-start camera centring, which
        // MapFragmentTest checks on its own.
        CommonConstants.isMapStartedFirst = false;
        TestScreens.grantLocation();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("elevation.base.url");
    }

    private GoogleMap open(String units, int coordinateType) {
        PreferenceManager.getDefaultSharedPreferences(TestScreens.app()).edit()
                .putString("PREF_SETTINGS_LP_UNITS", units).putInt("PREF_COORDINATE_TYPE", coordinateType).commit();
        screen = TestScreens.open(TestScreens.startMain(), R.id.nav_elevation);
        return TestScreens.mapOf(screen);
    }

    /** Waits up to 5 s for the reply to reach the main looper, runs it, and returns the marker shown, or null. */
    private static Marker reply(GoogleMap map) throws InterruptedException {
        // The loop sleeps while the main looper has nothing queued, up to 250 × 20 ms = 5 s, so it
        // ends as soon as the HTTP reply posts work. If nothing arrives in time it falls through,
        // and the marker check sees whatever is on the map.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        TestScreens.idle();
        // Only the first marker is returned, because each reply is expected to leave a single
        // marker.
        return map.getMarkers().isEmpty() ? null : map.getMarkers().get(0);
    }

    @Test
    public void tapAndLongPressShowElevationInMetresWithPointAndEveryThirdIsHappyMoment() throws Exception {
        // "true" selects metric units and type 0 selects decimal degrees.
        GoogleMap map = open("true", 0);
        PremiumHelper premium = PremiumHelper.getInstance();

        screen.onMapClick(new LatLng(48.8583729, 2.2944819));
        Marker marker = reply(map);
        assertEquals("Elevation: 33.0", marker.getTitle());
        // The snippet cuts each coordinate to six decimals without rounding: 48.8583729 becomes
        // 48.858372 and 2.2944819 becomes 2.294481.
        assertEquals("48.858372/2.294481", marker.getSnippet());
        assertTrue(marker.isInfoWindowShown());

        // The notation changes while the screen stays open, so the next request's snippet is
        // written in the new notation, a ten-character hash.
        PreferenceManager.getDefaultSharedPreferences(TestScreens.app()).edit().putInt("PREF_COORDINATE_TYPE", 5).commit();
        screen.onMapLongClick(new LatLng(39.73915, -104.98470));
        marker = reply(map);
        assertEquals("Elevation: 1608.6", marker.getTitle());
        assertEquals("9xj65423r4", marker.getSnippet());
        // The new reply replaces the earlier marker instead of adding a second one.
        assertEquals(1, map.getMarkers().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Two elevations have been shown, and 700 ms later there is still no happy moment.
        assertEquals(0, premium.getHappyMomentCount());

        screen.onMapClick(new LatLng(-3.0758, 37.3533));
        assertEquals("Elevation: 5895.0", reply(map).getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The third elevation shown leads to one happy moment once the delay has run.
        assertEquals(1, premium.getHappyMomentCount());
    }

    @Test
    public void feetAreWholeAndFailedRequestsAddNoMarker() throws Exception {
        // "false" turns metric off, so elevations are shown in feet.
        GoogleMap map = open("false", 0);

        screen.onMapLongClick(new LatLng(27.98806, 86.92528));
        // Feet are shown as a whole number with no decimal part, unlike metres.
        assertEquals("Elevation: 29032", reply(map).getTitle());

        // With the server stopped, the next request fails.
        server.stop();
        screen.onMapLongClick(new LatLng(48.85837, 2.29448));
        // A null result means the map holds no marker at all, so the failed request adds none and
        // the earlier Everest marker is gone too.
        assertEquals(null, reply(map));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Of the two requests in this test, one succeeded and one failed, and no happy moment
        // follows.
        assertEquals(0, PremiumHelper.getInstance().getHappyMomentCount());
    }
}
