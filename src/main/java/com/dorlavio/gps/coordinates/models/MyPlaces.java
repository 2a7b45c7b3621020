package com.dorlavio.gps.coordinates.models;

/**
 * A saved place as stored: latitude and longitude as text, and the looked-up address.
 */
public class MyPlaces {

    private final String lat;
    private final String lon;
    private final String address;

    public MyPlaces(String lat, String lon, String address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }
}
