// Stands in for the Google Maps SDK's PolylineOptions: the builder the app chains to describe a line.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float zIndex, width = 10;
    int color = 0xff000000;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions zIndex(float value) { zIndex = value; return this; }
    public PolylineOptions color(int value) { color = value; return this; }
    public PolylineOptions width(float value) { width = value; return this; }
}
