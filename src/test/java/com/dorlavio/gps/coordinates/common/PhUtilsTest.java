/*
 * Checks the premium and ads hooks from the screens' side: which source each screen hands the
 * offering, that an active purchase hides the premium entry points, the delayed happy moment after
 * a copy, the ignored app start after a share, and the shake that opens the ads debug screen. Most
 * tests start MainActivity with location granted and then read counters and flags back from the
 * PremiumHelper singleton.
 */
package com.dorlavio.gps.coordinates.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorlavio.gps.coordinates.App;
import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.map.FetchAddressIntentService;
import com.dorlavio.gps.coordinates.map.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.configuration.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/** The premium and ads hooks as the screens reach them through PhUtils. */
@RunWith(RobolectricTestRunner.class)
public class PhUtilsTest {

    /**
     * Paired by index with the sources array in the first test: elevation, then my_places.
     */
    private static final int[] OTHER_SCREENS = {R.id.nav_elevation, R.id.nav_my_places};

    private static MenuItem premiumItem(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_premium);
    }

    /**
     * Opens the offering through the toolbar's premium item and returns the source the helper last
     * recorded.
     */
    private static String offeringFromMenu(MainActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_premium, 0);
        return PremiumHelper.getInstance().getLastOfferingSource();
    }

    @Test
    public void premiumButtonAndMenusOpenOfferingWithTheirScreenSource() {
        TestScreens.grantLocation();
        MainActivity activity = TestScreens.startMain();
        // The start screen is the map, so its source is "map"; back on the map after the other
        // screens, the IAP image button reports "map" too.
        assertEquals("map", offeringFromMenu(activity));
        String[] sources = {"elevation", "my_places"};
        for (int i = 0; i < sources.length; i++) {
            TestScreens.open(activity, OTHER_SCREENS[i]);
            assertEquals(sources[i], offeringFromMenu(activity));
        }
        TestScreens.open(activity, R.id.nav_map);
        activity.findViewById(R.id.imagebutton_iap).performClick();
        assertEquals("map", PremiumHelper.getInstance().getLastOfferingSource());
    }

    @Test
    public void activePurchaseHidesPremiumItems() {
        // Set before startMain so the screens are built knowing the purchase; the button, its
        // layout and the menu item stay hidden on all three screens.
        PremiumHelper.getInstance().setActivePurchaseForTest(true);
        TestScreens.grantLocation();
        MainActivity activity = TestScreens.startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.imagebutton_iap).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.idLinearLayoutIAPButton).getVisibility());
        assertFalse(premiumItem(activity).isVisible());
        for (int screen : OTHER_SCREENS) {
            TestScreens.open(activity, screen);
            assertFalse(premiumItem(activity).isVisible());
        }
    }

    @Test
    public void cardCopyMakesHappyMomentAfterDelayAndShareIgnoresNextAppStart() {
        TestScreens.grantLocation();
        MainActivity activity = TestScreens.startMain();
        PremiumHelper helper = PremiumHelper.getInstance();
        ((MapFragment) TestScreens.shown(activity)).onMapClick(new LatLng(48.8583, 2.2945));
        // A map click queues the address lookup service; the test runs that intent itself and
        // idles so the result reaches the screen before the buttons are pressed.
        Intent lookup = shadowOf(TestScreens.app()).getNextStartedService();
        Robolectric.buildIntentService(FetchAddressIntentService.class, lookup).create().handleIntent();
        TestScreens.idle();

        activity.findViewById(R.id.image_copy).performClick();
        // The happy moment waits 500 ms after the copy click: at 499 ms none is counted, one ms
        // later one is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, helper.getHappyMomentCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, helper.getHappyMomentCount());

        // Sharing starts a chooser and only then marks the next app start as ignored.
        assertFalse(helper.isNextAppStartIgnored());
        activity.findViewById(R.id.image_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(helper.isNextAppStartIgnored());
    }

    @Test
    public void shakeOpensAdsDebugScreenOnlyWithAppLovin() {
        SensorManager sensors = (SensorManager) TestScreens.app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added before App.onCreate so the app finds an accelerometer when it registers its
        // listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        ((App) TestScreens.app()).onCreate();
        PremiumHelper helper = PremiumHelper.getInstance();
        // Acceleration of 30, 10 and 0 on x, y and z, about 31.6 in magnitude (the square root of
        // 900 + 100).
        float[] shake = {30f, 10f, 0f};

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
        // The first shake comes before the provider is set to APPLOVIN and opens nothing; the
        // second, a second later with APPLOVIN set, opens one debug screen.
        assertEquals(0, helper.getAdManager().getDebugScreenCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        helper.getAdManager().setCurrentAdsProvider(Configuration.AdsProvider.APPLOVIN);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
        assertEquals(1, helper.getAdManager().getDebugScreenCount());
    }
}
