// Stands in for the Google Maps SDK's BitmapDescriptorFactory: descriptors that record their source.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor("resource:" + resourceId); }

    public static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor("defaultMarker:" + hue); }
}
