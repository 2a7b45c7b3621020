// Stands in for the Google Maps SDK's GoogleMap: keeps camera, markers, shapes, overlays, type, style and listeners as state, draws nothing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveListener onCameraMove;
    private OnCameraIdleListener onCameraIdle;
    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnMarkerClickListener onMarkerClick;

    public final CameraPosition getCameraPosition() { return camera; }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition p = update.apply(camera);
        camera = new CameraPosition(p.target, Math.max(2f, Math.min(21f, p.zoom)));
        if (onCameraMove != null) onCameraMove.onCameraMove();
        if (onCameraIdle != null) onCameraIdle.onCameraIdle();
    }

    /**
     * Jumps to the new position at once through moveCamera, unlike the Maps SDK, which moves the
     * camera gradually over a short animation.
     */
    public final void animateCamera(CameraUpdate update) { moveCamera(update); }

    public final Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers, options);
        markers.add(m);
        return m;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(polylines, options);
        polylines.add(p);
        return p;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(polygons, options);
        polygons.add(p);
        return p;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay t = new TileOverlay(tileOverlays, options);
        tileOverlays.add(t);
        return t;
    }

    public final void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        polylines.clear();
        polygons.clear();
        tileOverlays.clear();
    }

    public final UiSettings getUiSettings() { return uiSettings; }
    public final void setMapType(int type) { mapType = type; }
    public final int getMapType() { return mapType; }
    /**
     * Always returns true without parsing the JSON, unlike the Maps SDK, which returns false when
     * the style cannot be parsed.
     */
    public final boolean setMapStyle(MapStyleOptions style) { mapStyle = style; return true; }
    public final MapStyleOptions getMapStyle() { return mapStyle; }
    /**
     * Only stores the flag, unlike the Maps SDK, which throws SecurityException when no location
     * permission has been granted.
     */
    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public final InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    public final void setOnCameraMoveListener(OnCameraMoveListener l) { onCameraMove = l; }
    public final void setOnCameraIdleListener(OnCameraIdleListener l) { onCameraIdle = l; }
    public final void setOnMapClickListener(OnMapClickListener l) { onMapClick = l; }
    public final OnMapClickListener getOnMapClickListener() { return onMapClick; }
    public final void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClick = l; }
    public final OnMapLongClickListener getOnMapLongClickListener() { return onMapLongClick; }
    public final void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClick = l; }
    public final OnMarkerClickListener getOnMarkerClickListener() { return onMarkerClick; }
    /**
     * getMarkers and the list getters below are not part of the Maps SDK's GoogleMap, which offers
     * no way to list what was added; here they return the live lists themselves.
     */
    public final List<Marker> getMarkers() { return markers; }
    public final List<Polyline> getPolylines() { return polylines; }
    public final List<Polygon> getPolygons() { return polygons; }
    public final List<TileOverlay> getTileOverlays() { return tileOverlays; }
}
