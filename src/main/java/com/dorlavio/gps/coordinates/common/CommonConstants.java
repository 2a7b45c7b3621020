/*
 * Public static fields hold shared, mutable coordinate, zoom and first-start values that any class
 * may read or overwrite.
 */
package com.dorlavio.gps.coordinates.common;

public class CommonConstants {
    public static double currentLat = -1.0D;
    public static double currentLon = -1.0D;
    public static double showCoordinateLat = 0.0D;
    public static double showCoordinateLon = 0.0D;
    public static float currentZoom = -1.0F;
    public static boolean isMapStartedFirst = true;

    public CommonConstants() {
    }
}
