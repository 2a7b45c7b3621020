// Stands in for the Google Maps SDK's Marker: a marker's data, visibility and info-window state on its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private boolean visible = true, infoWindowShown;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    /**
     * Reads the given options live, so later edits show here; a Google Maps marker keeps its own
     * copy.
     */
    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    public String getSnippet() { return options.snippet; }
    public boolean isVisible() { return visible; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
    }

    public void showInfoWindow() {
        if (!visible || !owner.contains(this)) return;
        for (Marker m : owner) m.infoWindowShown = false;
        infoWindowShown = true;
    }

    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
    }
}
