package com.dorlavio.gps.coordinates.models;

/**
 * A latitude and longitude in degrees, without the map library.
 */
public class CustomLatLng {

    private final double latitude;
    private final double longitude;

    public CustomLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
