package com.dorlavio.gps.coordinates.conversion;

import android.location.Location;

import java.util.Locale;

/**
 * A geohash cell, its text in the geohash base32 alphabet. The encoding is done by the
 * ch.hsr.geohash library.
 */
public class GeoHash {

    private final ch.hsr.geohash.GeoHash hash;

    private GeoHash(ch.hsr.geohash.GeoHash hash) {
        this.hash = hash;
    }

    /**
     * The cell of the given number of characters (1 to 12) that holds the location.
     */
    public static GeoHash fromLocation(Location location, int characters) {
        return new GeoHash(ch.hsr.geohash.GeoHash.withCharacterPrecision(location.getLatitude(), location.getLongitude(), characters));
    }

    /**
     * Reads geohash text of 1 to 12 characters, in either letter case. Anything else throws
     * IllegalArgumentException.
     */
    public static GeoHash fromString(String geohash) {
        String text = geohash.trim().toLowerCase(Locale.ROOT);
        if (!text.matches("[0-9b-hjkmnp-z]{1,12}")) {
            throw new IllegalArgumentException("Invalid geohash: " + geohash);
        }
        return new GeoHash(ch.hsr.geohash.GeoHash.fromGeohashString(text));
    }

    /**
     * The centre of the cell.
     */
    public Location getCenter() {
        Location center = new Location("geohash");
        center.setLatitude(hash.getBoundingBoxCenter().getLatitude());
        center.setLongitude(hash.getBoundingBoxCenter().getLongitude());
        return center;
    }

    @Override
    public String toString() {
        return hash.toBase32();
    }
}
