package com.dorlavio.gps.coordinates.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * State shared between the map screen and the address lookup's result.
 */
public class ConstantMethods {

    /**
     * The point last tapped or long-pressed on the map; the looked-up address is shown for it.
     */
    public static LatLng selectedLatLng;
}
