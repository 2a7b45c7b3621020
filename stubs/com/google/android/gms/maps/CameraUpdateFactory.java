// Stands in for the Google Maps SDK's CameraUpdateFactory: builds the camera changes the app uses.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(p -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate zoomIn() { return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom + 1)); }

    public static CameraUpdate zoomOut() { return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom - 1)); }
}
