// Stands in for the Google Maps SDK's BitmapDescriptor: only names the image it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final String source;

    BitmapDescriptor(String source) { this.source = source; }

    @Override
    public String toString() { return source; }
}
