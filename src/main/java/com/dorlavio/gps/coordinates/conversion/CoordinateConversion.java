package com.dorlavio.gps.coordinates.conversion;

import java.text.ParseException;
import java.util.Locale;

import mil.nga.grid.Hemisphere;
import mil.nga.grid.features.Point;
import mil.nga.mgrs.MGRS;
import mil.nga.mgrs.utm.UTM;

/**
 * Converts WGS84 latitude/longitude to UTM and MGRS text and UTM text back, through the mil.nga
 * MGRS library. Zones follow the library, including the Norway and Svalbard exceptions.
 */
public class CoordinateConversion {

    /**
     * UTM as "zone hemisphere easting northing" in metres with two decimals, for example
     * "32 N 334200.77 5077664.57". The dot is the decimal separator in every locale, so
     * utm2LatLon reads the text back.
     */
    public String latLon2UTM(double latitude, double longitude) {
        UTM utm = UTM.from(Point.point(longitude, latitude));
        return String.format(Locale.US, "%02d %s %.2f %.2f", utm.getZone(),
                utm.getHemisphere() == Hemisphere.NORTH ? "N" : "S", utm.getEasting(), utm.getNorthing());
    }

    /**
     * MGRS with 1 m precision (five easting and five northing digits), for example
     * "32TLR3420077664". MGRS covers latitudes 80S to 84N only.
     */
    public String latLon2MGRUTM(double latitude, double longitude) {
        return MGRS.from(Point.point(longitude, latitude)).coordinate(5);
    }

    /**
     * Reads UTM text as written by latLon2UTM ("31 N 448251 5411932" also works) and returns
     * {latitude, longitude}. Text that is not UTM throws IllegalArgumentException.
     */
    public double[] utm2LatLon(String utm) {
        try {
            Point point = UTM.parse(utm.trim()).toPoint();
            return new double[]{point.getLatitude(), point.getLongitude()};
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
