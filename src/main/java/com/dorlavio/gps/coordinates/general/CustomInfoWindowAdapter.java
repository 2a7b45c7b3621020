package com.dorlavio.gps.coordinates.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlavio.gps.coordinates.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window contents for map markers: the marker's title and snippet, one per line, inside the
 * map's default window frame.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // null keeps the default frame, which then asks getInfoContents for its contents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.custominfowindow, null);
        ((TextView) view.findViewById(R.id.title_text)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.subtitle_text)).setText(marker.getSnippet());
        return view;
    }
}
