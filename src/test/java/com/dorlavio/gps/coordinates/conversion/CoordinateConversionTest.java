package com.dorlavio.gps.coordinates.conversion;

import static com.dorlavio.gps.coordinates.common.MapFragmentMethods.ChangeCoordinateType;
import static com.dorlavio.gps.coordinates.common.MapFragmentMethods.getLocation;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dorlavio.gps.coordinates.enums.CoordinateTypesEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The six notations. Expected texts were worked out apart from the app: UTM by the Krueger series
 * (checked on the CN Tower, 17T 630084 4833438), MGRS letters, Plus Code digits, Geohash bits and
 * DMS by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateConversionTest {

    // Eiffel Tower (north, east) and Christ the Redeemer, Rio (south, west).
    private static final String[][] POINTS = {
            {"48.8583701", "2.2944813", "48.858370/2.294481", "48\u00b051'30.132\"N  2\u00b017'40.132\"E ",
                    "31UDQ4825011951", "31 N 448250.599 5411951.599", "8FW4V75V+8QX", "u09tunqu9k"},
            {"-22.951916", "-43.210487", "-22.951916/-43.210487", "22\u00b057'6.8976\"S  43\u00b012'37.753\"W ",
                    "23KPQ8347760685", "23 S 683477.821 7460685.520", "589R2QXQ+6RJ", "75cm2txp6s"}};

    @Test
    public void changeCoordinateTypeWritesSixNotationsInBothHemispheres() {
        for (String[] p : POINTS) {
            for (int type = 0; type < 6; type++) {
                String text = ChangeCoordinateType(type, p[0], p[1]);
                if (type != 3) {
                    assertEquals(p[2 + type], text);
                } else { // zone and hemisphere exact, metres to the library's 2 cm
                    String[] got = text.split(" "), want = p[5].split(" ");
                    assertEquals(want[0] + want[1], got[0] + got[1]);
                    assertEquals(Double.parseDouble(want[2]), Double.parseDouble(got[2]), 0.03);
                    assertEquals(Double.parseDouble(want[3]), Double.parseDouble(got[3]), 0.03);
                }
            }
        }
        // A saved place near 0 is stored in E notation.
        assertEquals("0.000123/-0.000012", ChangeCoordinateType(0, "1.2345678E-4", "-1.23456E-5"));
    }

    /** What each notation writes, getLocation reads back to the point within the notation's cell. */
    @Test
    public void writtenNotationsReadBackWithinPrecision() {
        DMS dms = new DMS();
        for (String[] p : POINTS) {
            double lat = Double.parseDouble(p[0]), lon = Double.parseDouble(p[1]);
            double[] point = {lat, lon};
            assertArrayEquals(point, getLocation(CoordinateTypesEnum.UTM, ChangeCoordinateType(3, p[0], p[1])), 2e-6);
            assertArrayEquals(point, getLocation(CoordinateTypesEnum.MGRS, ChangeCoordinateType(2, p[0], p[1])), 2e-5);
            assertArrayEquals(point, getLocation(CoordinateTypesEnum.PlusCodes, ChangeCoordinateType(4, p[0], p[1])), 2e-5);
            assertArrayEquals(point, getLocation(CoordinateTypesEnum.Geohash, ChangeCoordinateType(5, p[0], p[1])), 1e-5);
            assertEquals(lat, getLocation(CoordinateTypesEnum.DMS, dms.latLon2DMS1(lat))[0], 2e-6);
            assertEquals(lon, getLocation(CoordinateTypesEnum.DMS, dms.latLon2DMS2(lon))[1], 2e-6);
        }
        // Near 0 the six-decimal cut keeps the value.
        assertEquals(0.0001111, getLocation(CoordinateTypesEnum.DMS, dms.latLon2DMS1(0.0001111))[0], 2e-6);
        assertArrayEquals(new double[]{0.000085, 0.000171}, getLocation(CoordinateTypesEnum.Geohash, "s0000000"), 1e-9);
    }

    @Test
    public void getLocationThrowsOnBadGridAndCodeText() {
        assertThrows(IllegalArgumentException.class, () -> getLocation(CoordinateTypesEnum.MGRS, "31UDQ4825119"));
        assertThrows(IllegalArgumentException.class, () -> getLocation(CoordinateTypesEnum.PlusCodes, "8FW4V75V8QX"));
        assertThrows(IllegalArgumentException.class, () -> getLocation(CoordinateTypesEnum.Geohash, "u09tunqa"));
    }
}
