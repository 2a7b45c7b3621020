/*
 * Drives the saved-places screen and the other-apps screen, both opened through the drawer of the
 * main activity. Before each test, two places are written to the database, and only then is the
 * activity started, so the screen loads both. Tests check the markers built from the saved rows,
 * the coordinate panel that a marker tap shows and a map tap hides, and the panel's delete,
 * navigate, share and copy buttons. They also check that the notation menu reloads the screen. The
 * panel buttons are tapped only after tapFirstMarker has shown the panel.
 */
package com.dorlavio.gps.coordinates.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.dorlavio.gps.coordinates.map.DatabaseHandler;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The saved places screen and the other apps screen, reached through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MyPlacesFragmentTest {

    /**
     * A new activity is started in the setup of each test.
     */
    private MainActivity activity;

    @Before
    public void savePlacesAndStart() {
        // Saved as the map card saves them: String.valueOf of the tapped point, and its address.
        new DatabaseHandler(TestScreens.app()).insertMyPlace("48.8583729", "2.2944819", "Eiffel Tower, Paris");
        // Places are inserted in this order, and the markers appear in the same order.
        new DatabaseHandler(TestScreens.app()).insertMyPlace("51.5007", "-0.1246", "Westminster, London");
        CommonConstants.isMapStartedFirst = false;
        TestScreens.grantLocation();
        // Started after the inserts so the screen reads both rows when it loads.
        activity = TestScreens.startMain();
    }

    /** Opens My places, taps the first marker and returns it. */
    private Marker tapFirstMarker() {
        GoogleMap map = TestScreens.mapOf(TestScreens.open(activity, R.id.nav_my_places));
        Marker marker = map.getMarkers().get(0);
        // Calls the map's listener directly, as a user tap would, which opens the panel for this
        // place.
        map.getOnMarkerClickListener().onMarkerClick(marker);
        return marker;
    }

    private void tap(int id) {
        // Finds the view inside whichever fragment is currently shown, then idles so the work
        // posted by the click runs.
        TestScreens.shown(activity).requireView().findViewById(id).performClick();
        TestScreens.idle();
    }

    private static String[] titles(GoogleMap map) {
        // Collects the marker titles in the map's marker order.
        return map.getMarkers().stream().map(Marker::getTitle).toArray(String[]::new);
    }

    @Test
    public void savedPlacesAreMarkersAndMarkerTapShowsPanelThatMapTapHides() {
        GoogleMap map = TestScreens.mapOf(TestScreens.open(activity, R.id.nav_my_places));
        assertEquals(2, map.getMarkers().size());
        // The title joins the coordinates with a slash and cuts them to six decimals. A shorter
        // stored value such as 51.5007 keeps its own digits.
        assertEquals("48.858372/2.294481", map.getMarkers().get(0).getTitle());
        // The stored address becomes the marker snippet.
        assertEquals("Eiffel Tower, Paris", map.getMarkers().get(0).getSnippet());
        assertEquals("51.5007/-0.1246", map.getMarkers().get(1).getTitle());

        View panel = activity.findViewById(R.id.linearLayoutCoordinate);
        assertEquals(View.GONE, panel.getVisibility());
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A tap anywhere on the map, here at the camera centre, hides the panel.
        map.getOnMapClickListener().onMapClick(map.getCameraPosition().target);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void deleteAsksThenReloadsWithoutThatPlace() {
        tapFirstMarker();
        // Kept so the test can show that the confirmed delete replaces the fragment.
        Fragment before = TestScreens.shown(activity);
        tap(R.id.image_favorite);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog is open, and both rows still exist until it is accepted.
        assertEquals(2, new DatabaseHandler(activity).getMyPlaces().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idle();

        // The reload shows a new fragment instance, not the same one refreshed.
        assertNotSame(before, TestScreens.shown(activity));
        GoogleMap map = TestScreens.mapOf(TestScreens.shown(activity));
        // Only the London place is left, so the first marker's place is the one deleted.
        assertEquals("[51.5007/-0.1246]", Arrays.toString(titles(map)));
    }

    @Test
    public void navigateShareAndCopyCarryThePlace() {
        tapFirstMarker();
        tap(R.id.image_navigation);
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The geo URI uses the stored text in full, 48.8583729, not the shortened title.
        assertEquals("geo:0,0?q=48.8583729 2.2944819", navigate.getDataString());
        // Leaving for another app marks the next app start as ignored in PremiumHelper.
        assertTrue(PremiumHelper.getInstance().isNextAppStartIgnored());

        // The shared and copied text is the address, a newline, and then the six-decimal title.
        String text = "Eiffel Tower, Paris\n48.858372/2.294481";
        tap(R.id.image_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        tap(R.id.image_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notationChoiceReloadsScreenInNewNotation() {
        TestScreens.open(activity, R.id.nav_my_places);
        // The notation menu item is clicked on the activity, because the menu belongs to the
        // activity and not to the screen.
        shadowOf(activity).clickMenuItem(R.id.action_coordinatetype);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 5 picks the notation that shows up as the geohash titles checked below.
        dialog.getListView().performItemClick(null, 5, 5);
        // The choice only takes effect once the positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idle();

        GoogleMap map = TestScreens.mapOf(TestScreens.shown(activity));
        // Both saved places are redrawn in geohash notation, in their saved order.
        assertEquals("[u09tunqu9k, gcpuvpmm2d]", Arrays.toString(titles(map)));
    }

    @Test
    public void otherAppsImageOpensStoreLink() {
        TestScreens.open(activity, R.id.nav_otherapps);
        tap(R.id.imgOtherApps);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The image opens the developer's store page through a plain view intent.
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", store.getDataString());
    }
}
