// Stands in for the Google Maps SDK's TileOverlay: a tile layer on its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider tileProvider;

    public TileOverlay(List<TileOverlay> owner, TileOverlayOptions options) {
        this.owner = owner;
        this.tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() { return tileProvider; }

    public void remove() { owner.remove(this); }
}
