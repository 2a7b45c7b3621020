/*
 * Follows the start from SplashScreen to MainActivity: the splash shows a non-empty title in a
 * loaded typeface, then after a delay starts MainActivity with an extra naming the splash.
 * MainActivity built from that same intent shows the map screen, centred on the network country.
 */
package com.dorlavio.gps.coordinates.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.TestScreens;
import com.dorlavio.gps.coordinates.map.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: the splash screen, then the main screen with the map. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashShowsTitleInAssetFontThenOpensMainActivityWithMap() {
        TestScreens.grantLocation();
        // A first start on a device in France: the map centres on the network country.
        CommonConstants.isMapStartedFirst = true;
        shadowOf((TelephonyManager) TestScreens.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TextView title = splash.findViewById(R.id.idSplashScreen2);
        assertNotNull(title.getTypeface());
        assertTrue(title.getText().length() > 0);

        // The splash's delay lies between 700 and 800 ms: nothing is started at 700 ms,
        // MainActivity is by 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Previous_Activity_SplashScreen", next.getStringExtra("PREVIOUS_ACTIVITY"));

        // Built from the splash's own intent, so MainActivity gets the PREVIOUS_ACTIVITY extra as
        // on a real start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
        TextView label = main.findViewById(R.id.text_view_coordinate1);
        TextView coordinate = main.findViewById(R.id.text_view_coordinate2);
        assertTrue(coordinate.getText().toString().startsWith("46.2"));
        // Writes the main screen's title and coordinate line to the test output and checks
        // nothing.
        System.out.println("Main screen: " + ((AppCompatActivity) main).getSupportActionBar().getTitle()
                + " | " + label.getText() + coordinate.getText());
    }
}
