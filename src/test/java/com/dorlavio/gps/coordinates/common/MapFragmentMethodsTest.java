/*
 * Drives the map screen's options menu in a started MainActivity: the notation chooser writes
 * PREF_COORDINATE_TYPE and changes the coordinate line, and the go-to-coordinate dialog moves the
 * camera and sets one marker. Before each test startMapScreen grants location, starts the activity
 * and keeps the shown screen's GoogleMap, which the assertions read. The menu helper opens a
 * dialog from the toolbar, and search fills and confirms the search dialog, so every check takes
 * the path a user takes.
 */
package com.dorlavio.gps.coordinates.common;

import static com.dorlavio.gps.coordinates.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen's notation chooser and go-to-coordinate dialog, through its options menu. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentMethodsTest {

    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void startMapScreen() {
        // Cleared so this start does not centre the map on the network country, which is what
        // SplashScreenTest sets the flag for.
        CommonConstants.isMapStartedFirst = false;
        TestScreens.grantLocation();
        activity = TestScreens.startMain();
        map = TestScreens.mapOf(TestScreens.shown(activity));
    }

    /**
     * Runs the toolbar action and idles the main looper so the dialog is showing; the action must
     * open an AlertDialog or the cast fails.
     */
    private AlertDialog menu(int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses a spinner entry (-1 for none), types the texts into the edit texts and presses OK. */
    private void search(int spinnerIndex, int[] fields, String... texts) {
        AlertDialog dialog = menu(R.id.action_search_coordinate);
        // Per the cases below, indexes 1 to 4 pick MGRS, UTM, Plus Code and Geohash; -1 leaves the
        // dialog on Lat/Lon, the entry a fresh dialog opens on.
        if (spinnerIndex >= 0) {
            ((PowerSpinnerView) dialog.findViewById(R.id.spinnerCoordinateSearch)).selectItemByIndex(spinnerIndex);
        }
        // fields and texts pair by index, so texts needs at least as many entries as fields; an
        // empty fields array presses OK with nothing typed.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void notationChooserStoresChoiceAndMapShowsNextCoordinateInIt() {
        AlertDialog dialog = menu(R.id.action_coordinatetype);
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("PREF_COORDINATE_TYPE", -1));

        // Moving the camera refreshes both coordinate views in the stored notation, here the MGRS
        // label and the Eiffel Tower's grid text.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.8583701, 2.2944813), 15));
        assertEquals("MGRS: ", ((TextView) activity.findViewById(R.id.text_view_coordinate1)).getText().toString());
        assertEquals("31UDQ4825011951", ((TextView) activity.findViewById(R.id.text_view_coordinate2)).getText().toString());
    }

    /** A grid search, then a Lat/Lon search in a fresh dialog (which opens on Lat/Lon). */
    @Test
    public void searchMovesCameraAndAddsMarkerForGridThenLatLon() {
        search(1, new int[]{R.id.editTextMgrs}, "23KPQ8347760685");
        Marker marker = map.getMarkers().get(0);
        assertEquals("23KPQ8347760685", marker.getSnippet());
        assertEquals(-22.951916, map.getCameraPosition().target.latitude, 2e-5);
        assertEquals(-43.210487, map.getCameraPosition().target.longitude, 2e-5);

        search(-1, new int[]{R.id.editTextLat, R.id.editTextLon}, "48.85837", "2.294481");
        // Still one marker: the second search replaced the first, and a Lat/Lon search titles it
        // with latitude and longitude joined by a space and leaves the snippet empty.
        assertEquals(1, map.getMarkers().size());
        assertEquals("48.85837 2.294481", map.getMarkers().get(0).getTitle());
        assertEquals("", map.getMarkers().get(0).getSnippet());
        assertEquals(new LatLng(48.85837, 2.294481), map.getCameraPosition().target);

        // Without a map the dialog still takes the point.
        MapFragmentMethods.SearchCoordinate(activity, null);
        // With a null map, SearchCoordinate shows the dialog directly, and OK still stores the
        // typed latitude in CommonConstants.showCoordinateLat.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextLat)).setText("-22.951916");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-22.951916, CommonConstants.showCoordinateLat, 0);
    }

    /** The search clears the markers, and the external base map's tiles come back with the stored type. */
    @Test
    public void searchOnExternalBaseMapKeepsItsTiles() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("MAP_TYPE", "OSMTopo").commit();
        // Restarting makes a new screen read the stored "OSMTopo" type; activity and map fields
        // are replaced.
        startMapScreen();
        search(-1, new int[0]);
        // The external type keeps MAP_TYPE_NONE with one tile overlay, and even the empty search
        // leaves one marker.
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        assertEquals(1, map.getTileOverlays().size());
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void badMgrsUtmPlusCodeOrGeohashShowsFormatErrorAndAddsNoMarker() {
        LatLng camera = map.getCameraPosition().target;
        int[][] cases = {{1, R.id.editTextMgrs}, {2, R.id.editTextUtm}, {3, R.id.editTextPlusCodes}, {4, R.id.editTextGeohash}};
        for (int[] c : cases) {
            // Reset each round so the latest toast belongs to this case.
            ShadowToast.reset();
            // Case 2 is UTM and gets "54 N abc"; the other three get the same malformed code text.
            search(c[0], new int[]{c[1]}, c[0] == 2 ? "54 N abc" : "31UDQ4825119!");
            assertEquals(activity.getString(R.string.search_coordinate_format_error), ShadowToast.getTextOfLatestToast());
            assertTrue(map.getMarkers().isEmpty());
            assertEquals(camera, map.getCameraPosition().target);
        }
    }
}
