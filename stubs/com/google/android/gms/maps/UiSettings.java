// Stands in for the Google Maps SDK's UiSettings: keeps the settings the app makes, shows no controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButton = true, compass = true, indoorLevelPicker = true, zoomControls;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
}
