// Stands in for the Google Maps SDK's TileOverlayOptions: names the overlay's tile provider.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) { tileProvider = provider; return this; }
}
