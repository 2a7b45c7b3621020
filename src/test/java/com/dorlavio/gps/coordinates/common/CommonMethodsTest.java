/*
 * Checks three CommonMethods helpers without opening a screen: re-decoding text whose UTF-8 bytes
 * were read as Latin-1, finding the activity behind nested ContextWrappers, and moving a map
 * camera to the device's network country.
 */
package com.dorlavio.gps.coordinates.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.TestScreens;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void fixEncodingRedecodesUtf8ReadAsLatin1() {
        assertEquals("Zürich café", CommonMethods.fixEncoding("ZÃ¼rich cafÃ©"));
    }

    @Test
    public void getActivityWalksWrappersDownToTheActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertSame(activity, CommonMethods.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        // The application context has no activity behind it, so, like a null context, it yields
        // null.
        assertNull(CommonMethods.getActivity(TestScreens.app()));
        assertNull(CommonMethods.getActivity(null));
    }

    @Test
    public void rotateToCountryLeavesTheCameraForAnUnknownCountry() {
        GoogleMap map = new GoogleMap();
        TelephonyManager telephony = (TelephonyManager) TestScreens.app().getSystemService(Context.TELEPHONY_SERVICE);
        // A country code the helper does not know leaves the fresh map's camera at latitude 0;
        // "jp" then moves it to about 36.2, within 0.1.
        shadowOf(telephony).setNetworkCountryIso("zz");
        CommonMethods.rotateToCountry(TestScreens.app(), map);
        assertEquals(0.0, map.getCameraPosition().target.latitude, 0.0);

        shadowOf(telephony).setNetworkCountryIso("jp");
        CommonMethods.rotateToCountry(TestScreens.app(), map);
        assertEquals(36.2, map.getCameraPosition().target.latitude, 0.1);
    }
}
