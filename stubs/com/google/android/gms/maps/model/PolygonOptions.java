// Stands in for the Google Maps SDK's PolygonOptions: the builder the app chains to describe an area.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10, zIndex;
    int fillColor;

    public PolygonOptions addAll(Iterable<LatLng> list) {
        for (LatLng p : list) points.add(p);
        return this;
    }
    public PolygonOptions strokeWidth(float value) { strokeWidth = value; return this; }
    public PolygonOptions fillColor(int value) { fillColor = value; return this; }
    public PolygonOptions zIndex(float value) { zIndex = value; return this; }
}
