/*
 * Drives the map screen in Robolectric, with a shadow geocoder whose static results list answers
 * every reverse lookup. Each test stores the preferences it needs, and start() then launches the
 * main activity and keeps the shown map screen and its map. The helpers click views, fire map
 * taps, pick menu rows, and read the next started intent or the clipboard. Address lookups take
 * two steps: the screen starts FetchAddressIntentService, then lookUp runs that service
 * synchronously with the chosen results and idles the looper so the reply reaches the screen. Both
 * StaticGeocoder.results and CommonConstants.isMapStartedFirst are static and outlive a call, so
 * each test sets them before it relies on them.
 */
package com.dorlavio.gps.coordinates.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.dorlavio.gps.coordinates.models.MyPlaces;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The map screen: centre coordinate and scale, tapped-point card, three-dots menu, measuring, buttons, first start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapFragmentTest.StaticGeocoder.class)
public class MapFragmentTest {

    /** A geocoder answering every lookup with the test's results. */
    @Implements(Geocoder.class)
    public static class StaticGeocoder {
        /**
         * Static so that the shadow instance Robolectric creates sees the list the test sets.
         * lookUp replaces it before each lookup.
         */
        static List<Address> results = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Ignores the coordinates and the maximum and returns the same list every time, which
            // may be empty.
            return results;
        }
    }

    private MainActivity activity;
    private MapFragment screen;
    private GoogleMap map;

    @Before
    public void setUp() {
        // False keeps start() off the first-start centring path. The last test sets it to true on
        // purpose.
        CommonConstants.isMapStartedFirst = false;
        TestScreens.grantLocation();
    }

    private void start() {
        // Safe to call more than once: each call starts a new activity and replaces all three
        // fields.
        activity = TestScreens.startMain();
        screen = (MapFragment) TestScreens.shown(activity);
        map = TestScreens.mapOf(screen);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestScreens.idle();
    }

    private void tap(double lat, double lon) {
        map.getOnMapClickListener().onMapClick(new LatLng(lat, lon));
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String shared() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the text sits in that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void assertCamera(double lat, double lon, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lon, camera.target.longitude, 1e-9);
        // Position is compared within 1e-9 degrees, while zoom must match exactly.
        assertEquals(zoom, camera.zoom, 0);
    }

    /** Opens the floating action menu and clicks the label (0) or the icon (1) in the row with this label. */
    private void choose(int label, int child) {
        // The floating menu is opened first so its label rows exist before they are searched.
        click(R.id.activity_main_rfab);
        ArrayList<View> labels = new ArrayList<>();
        // Finds the views whose text matches the label. The parent of the first match is the row,
        // where child 0 is the label and child 1 is the icon.
        activity.findViewById(R.id.activity_main_rfal).findViewsWithText(labels, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) labels.get(0).getParent()).getChildAt(child).performClick();
    }

    /** Runs the address lookup the screen started, with the geocoder answering these results. */
    private void lookUp(List<Address> results) {
        StaticGeocoder.results = results;
        Intent service = shadowOf(TestScreens.app()).getNextStartedService();
        // Runs the service's work directly on the test thread instead of on a worker. The idle
        // after it delivers the result the service posts back.
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).create().handleIntent();
        TestScreens.idle();
    }

    @Test
    public void cameraMoveShowsCentreInStoredNotationAndUpdatesScale() {
        // Type 5 is stored before start() so the screen reads it when it opens.
        PreferenceManager.getDefaultSharedPreferences(TestScreens.app()).edit().putInt("PREF_COORDINATE_TYPE", 5).commit();
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.85837, 2.294481), 10));
        // MapScaleView.update at zoom 10 and latitude 48.858 gives 156543 × 0.658 / 1024 ≈ 100.6 m
        // per dp. Times 100 dp that is about 10,060 m, so the exponent is 4, the step is 1, and
        // the text is "10 km".
        assertEquals("10 km", text(R.id.scaleViewRtl));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.85837, 2.294481), 15));
        // The notation label and the value are in two separate text views, so they are joined
        // before the check.
        assertEquals("Geohash: u09tunqu9k", text(R.id.text_view_coordinate1) + text(R.id.text_view_coordinate2));
        // At zoom 15 the bar is about 314 m, so the exponent is 2 and the lead is 3.14. That
        // rounds down to step 2, shown as "200 m".
        assertEquals("200 m", text(R.id.scaleViewRtl));
    }

    @Test
    public void tapShowsCardWithAddressAndCardActionsWork() {
        start();
        View card = activity.findViewById(R.id.linearLayoutCoordinate);
        // The tap opens the card and starts an address lookup, and the lookup is then answered by
        // lookUp below.
        tap(48.85836912, 2.29448);
        assertEquals(View.VISIBLE, card.getVisibility());
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "5 Avenue Anatole France");
        address.setAddressLine(1, "75007 Paris");
        lookUp(List.of(address));
        // The title cuts 48.85836912 to six decimals, 48.858369, and leaves 2.29448 unpadded. The
        // address lines are joined with newlines.
        String lines = "5 Avenue Anatole France\n75007 Paris", title = "48.858369/2.29448";
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertTrue(marker.isInfoWindowShown());
        // The card's info window comes from the map's custom adapter, which fills a title view and
        // a subtitle view.
        View info = map.getInfoWindowAdapter().getInfoContents(marker);
        assertEquals(title, ((TextView) info.findViewById(R.id.title_text)).getText().toString());
        assertEquals(lines, ((TextView) info.findViewById(R.id.subtitle_text)).getText().toString());

        click(R.id.image_favorite);
        MyPlaces place = new DatabaseHandler(activity).getMyPlaces().get(0);
        // The saved row keeps the full digits of the tapped point and the joined address lines.
        assertEquals("48.85836912 2.29448 " + lines, place.getLat() + " " + place.getLon() + " " + place.getAddress());
        click(R.id.image_share);
        // Share and copy both send the address lines, a newline, and then the six-decimal title.
        assertEquals(lines + "\n" + title, shared());
        click(R.id.image_copy);
        assertEquals(lines + "\n" + title, clip());
        click(R.id.image_navigation);
        Intent navigate = started();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Navigation uses the full digits, not the shortened title.
        assertEquals("geo:0,0?q=48.85836912 2.29448", navigate.getDataString());
        click(R.id.image_close);
        // Closing hides the marker instead of removing it from the map.
        assertFalse(marker.isVisible());
        assertEquals(View.GONE, card.getVisibility());

        // After closing, the next tap opens a card again; a tap on an open card only hides it.
        tap(1, 1);
        assertEquals(View.VISIBLE, card.getVisibility());
        // This tap lands while the card from the previous tap is open, so it only hides the card.
        tap(2, 2);
        assertEquals(View.GONE, card.getVisibility());
        // A save pressed before a long-pressed point's address arrives saves nothing; a point with no address says so.
        // A point near 0 is written in plain digits.
        shadowOf(TestScreens.app()).clearStartedServices();
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(0.00012345678, 3));
        click(R.id.image_favorite);
        // Save was pressed before the address arrived, so the table still holds only the first
        // place.
        assertEquals(1, new DatabaseHandler(activity).getMyPlaces().size());
        lookUp(List.of());
        // An empty list of results gives the "No address found" snippet.
        assertEquals("No address found", map.getMarkers().get(map.getMarkers().size() - 1).getSnippet());
        // 0.00012345678 is cut to 0.000123 in plain digits, and 3 is written as "3.0".
        assertEquals("0.000123/3.0", map.getMarkers().get(map.getMarkers().size() - 1).getTitle());
    }

    /** Clicks the view (three dots or coordinate text) and then the popup menu's row at this position. */
    private void popup(int view, int position) {
        click(view);
        // The menu is the latest popup window the app opened, and the test checks that it is
        // showing before a row is picked.
        PopupWindow window = shadowOf(TestScreens.app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ((ListView) window.getContentView()).performItemClick(null, position, 0);
        assertFalse(window.isShowing());
        TestScreens.idle();
    }

    @Test
    public void threeDotsMenuOpensWithSharesAndCopiesTheCentre() {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.85837, 2.294481), 15));
        popup(R.id.id_three_dots, 0);
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The geo URI carries the camera centre as it was set.
        assertEquals("geo:0,0?q=48.85837 2.294481", open.getDataString());
        popup(R.id.id_three_dots, 1);
        // The menu shares only the centre coordinates, with no address line.
        assertEquals("48.85837/2.294481", shared());
        popup(R.id.id_three_dots, 2);
        assertEquals("48.85837/2.294481", clip());
        // A tap on the coordinate text opens the same menu.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-33.856784, 151.215297), 15));
        popup(R.id.text_view_coordinate2, 2);
        assertEquals("-33.856784/151.215297", clip());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-0.00012345678, 0.0000123), 15));
        // Both values are cut to six decimals in plain digits: -0.00012345678 becomes -0.000123
        // and 0.0000123 becomes 0.000012.
        assertEquals("-0.000123/0.000012", text(R.id.text_view_coordinate2));
    }

    @Test
    public void measuresDistanceAndAreaUndoesAndStopsInPointMode() {
        start();
        View overlay = activity.findViewById(R.id.topCenterOverlay);
        // The label click switches to distance measuring and shows the result overlay.
        choose(R.string.map_draw_polyline, 0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(0, 0);
        tap(0, 0.01);
        // 0.01° of longitude at the equator is about 1,112 m, shown as "1.11 km".
        assertEquals("1.11 km", text(R.id.distance));
        assertEquals(1, map.getPolylines().size());
        // Switching to area mode through the icon keeps the points already placed.
        choose(R.string.map_draw_polygon, 1);
        tap(0.01, 0);
        // A right triangle with two legs of about 1,112 m has an area of about 618,217 m², written
        // with a thousands separator.
        assertEquals("618,217 m\u00B2", text(R.id.distance));
        // There is one marker per point placed, three in all.
        assertEquals(3, map.getMarkers().size());
        assertEquals(1, map.getPolygons().size());

        // Delete removes the last point. Two points are left, which gives an area of 0 m², removes
        // the polygon and keeps the line.
        click(R.id.delete);
        assertEquals("0 m\u00B2", text(R.id.distance));
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        assertEquals(0, map.getPolygons().size());
        choose(R.string.map_draw_polyline, 1);
        // Back in distance mode, the two remaining points measure 1.11 km again.
        assertEquals("1.11 km", text(R.id.distance));

        choose(R.string.map_point, 0);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        tap(0.02, 0);
        // In point mode a tap adds no measuring line and opens the coordinate card instead.
        assertEquals(1, map.getPolylines().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutCoordinate).getVisibility());
    }

    @Test
    public void measuresInImperialUnitsWhenMetricIsOff() {
        PreferenceManager.getDefaultSharedPreferences(TestScreens.app()).edit().putString("PREF_SETTINGS_LP_UNITS", "false").commit();
        start();
        choose(R.string.map_draw_polyline, 0);
        tap(0, 0);
        tap(0, 0.01);
        // The same 1.11 km is shown on two lines, as 0.69 mi and as 3,648.13 ft.
        assertEquals("0.69 mi\n3,648.13 ft", text(R.id.distance));
        choose(R.string.map_draw_polygon, 1);
        tap(0.01, 0);
        // 618,217 m² times about 10.764 ft² per m² gives 6,654,436 ft².
        assertEquals("6,654,436 ft\u00B2", text(R.id.distance));
    }

    private static void setLastFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Sets the GPS last-known fix that FusedLocationProviderClient.getLastLocation reads,
        // falling back to the network provider when GPS has none.
        shadowOf((LocationManager) TestScreens.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void zoomButtonsChangeZoomByOneAndMyLocationCentresOnTheLastFix() {
        setLastFix(45.5, -73.6);
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 10));
        click(R.id.imagebutton_zoom_in);
        // Each zoom button changes the zoom by exactly one step and keeps the centre.
        assertCamera(10, 10, 11);
        click(R.id.imagebutton_zoom_out);
        click(R.id.imagebutton_zoom_out);
        assertCamera(10, 10, 9);
        click(R.id.imagebutton_my_location);
        // My location moves the camera to the last fix at zoom 14.
        assertCamera(45.5, -73.6, 14);

        // Without the permission the buttons ask for it instead.
        shadowOf(TestScreens.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.imagebutton_zoom_in);
        assertCamera(45.5, -73.6, 14);
    }

    @Test
    public void firstStartCentresOnNetworkCountryThenLastFixAndLaterStartsRestoreTheCamera() {
        // The network country code that the first start uses when there is no location fix.
        shadowOf((TelephonyManager) TestScreens.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        CommonConstants.isMapStartedFirst = true;
        start();
        // With no fix, the first start centres on the coordinates stored for the country "fr".
        assertEquals(new LatLng(46.227638, 2.213749), map.getCameraPosition().target);

        setLastFix(45.5, -73.6);
        // Set again so this second launch also takes the first-start path.
        CommonConstants.isMapStartedFirst = true;
        start();
        // Now that a fix exists, the first start centres on the fix at zoom 6 instead of on the
        // country.
        assertCamera(45.5, -73.6, 6);
        map.moveCamera(CameraUpdateFactory.zoomIn());

        // This launch is not a first start, so it restores the camera left by the previous launch,
        // which was zoomed in to 7.
        start();
        assertCamera(45.5, -73.6, 7);
    }
}
