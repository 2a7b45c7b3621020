/*
 * Checks the map type chooser opened from the map screen's menu and the MAP_TYPE preference it
 * writes. Each test stores a type and starts MainActivity; page opens the chooser, turns its pager
 * to a tab and returns that tab's view, where clicking a thumbnail stores the type, closes the
 * dialog and replaces the shown screen. The checks read the new screen's GoogleMap and attribution
 * text, and the same on the elevation and my-places screens.
 */
package com.dorlavio.gps.coordinates.dialogs;

import static com.dorlavio.gps.coordinates.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.google.android.gms.maps.GoogleMap;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/** The map type chooser (menu action_map_type) and the stored type on the other map screens. */
@RunWith(RobolectricTestRunner.class)
public class MapTypeDialogTest {

    /**
     * The attribution expected under the OSM tile types.
     */
    private static final String OSM = "\u00a9 OpenStreetMap contributors";

    private static MainActivity start(String storedType) {
        CommonConstants.isMapStartedFirst = false;
        // commit writes synchronously, so the stored type is in place before startMain builds the
        // first map screen.
        PreferenceManager.getDefaultSharedPreferences(TestScreens.app()).edit().putString("MAP_TYPE", storedType).commit();
        TestScreens.grantLocation();
        return TestScreens.startMain();
    }

    /** Opens the chooser from the map screen's menu and returns the view of the given tab. */
    private static View page(MainActivity activity, int tab) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_map_type, 0);
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("FMapTypeDialogMap");
        ViewPager pager = dialog.requireView().findViewById(R.id.viewpager);
        // Idling after the page change lets that tab's fragment create its view, which requireView
        // needs.
        pager.setCurrentItem(tab);
        idle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).requireView();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void choosingGoogleStyleOsmAndUsgsTypeStoresItAndRebuildsMapWithIt() throws Exception {
        MainActivity activity = start("GoogleMapStandard");
        String dark = new String(activity.getResources().openRawResource(R.raw.dark_style).readAllBytes(), StandardCharsets.UTF_8);
        // Each row: tab, thumbnail id, stored key, map type, style JSON, tile overlay count and
        // attribution text; tab 0 holds Google styles, 1 OSM types and 2 USGS types.
        Object[][] choices = {
                {0, R.id.image_map_type_5, "GoogleMapDark", GoogleMap.MAP_TYPE_NORMAL, dark, 0, ""},
                {1, R.id.image_map_type_3, "OSMCycle", GoogleMap.MAP_TYPE_NONE, null, 1, OSM},
                {2, R.id.image_map_type_2, "USTerrain", GoogleMap.MAP_TYPE_NONE, null, 1, "\u00a9 USGS"}};
        for (Object[] c : choices) {
            Fragment before = TestScreens.shown(activity);
            page(activity, (int) c[0]).findViewById((int) c[1]).performClick();
            idle();
            assertEquals(c[2], PreferenceManager.getDefaultSharedPreferences(activity).getString("MAP_TYPE", null));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("FMapTypeDialogMap"));
            Fragment screen = TestScreens.shown(activity);
            // A new fragment instance shows the choice is applied by rebuilding the screen, not by
            // changing the old map.
            assertNotSame(before, screen);
            GoogleMap map = TestScreens.mapOf(screen);
            assertEquals(c[3], map.getMapType());
            // The dark style uses the normal map type with the raw dark_style JSON and no overlay;
            // the tile types use MAP_TYPE_NONE with one overlay and no style.
            assertEquals(c[4], map.getMapStyle() == null ? null : map.getMapStyle().getJson());
            assertEquals(c[5], map.getTileOverlays().size());
            assertEquals(c[6], text(screen, R.id.txt_cyt));
        }
    }

    /** The stored type's thumbnail gets an accent frame of map_type_border on each side; the others stay plain. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedTypeThumbnailIsFramedWhenDialogOpens() {
        // NATIVE graphics mode gives the bitmaps real pixels, so widths and pixel colours can be
        // compared.
        MainActivity activity = start("OSMTopo");
        View osmTab = page(activity, 1);
        Bitmap framed = ((BitmapDrawable) ((ImageView) osmTab.findViewById(R.id.image_map_type_4)).getDrawable()).getBitmap();
        Bitmap plain = ((BitmapDrawable) ((ImageView) osmTab.findViewById(R.id.image_map_type_3)).getDrawable()).getBitmap();
        Bitmap topo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_map_opentopomap);
        int border = (int) activity.getResources().getDimension(R.dimen.map_type_border);
        // With a 100-pixel thumbnail and a 4-pixel border the framed bitmap is 108 wide, its
        // corner is colorAccent and the thumbnail's own (0, 0) pixel sits at (4, 4).
        assertEquals(topo.getWidth() + 2 * border, framed.getWidth());
        assertEquals(activity.getColor(R.color.colorAccent), framed.getPixel(0, 0));
        assertEquals(topo.getPixel(0, 0), framed.getPixel(border, border));
        // The unchosen thumbnail beside it is only as wide as the unframed resource, so it has no
        // frame.
        assertEquals(topo.getWidth(), plain.getWidth());
    }

    @Test
    public void elevationAndMyPlacesScreensApplyStoredType() {
        MainActivity activity = start("OSMCycle");
        // Each screen opened from the drawer builds its own map with the stored OSMCycle type, one
        // overlay and the OSM attribution.
        for (int nav : new int[]{R.id.nav_elevation, R.id.nav_my_places}) {
            Fragment screen = TestScreens.open(activity, nav);
            GoogleMap map = TestScreens.mapOf(screen);
            assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
            assertEquals(1, map.getTileOverlays().size());
            assertEquals(OSM, text(screen, R.id.txt_cyt));
        }
    }
}
