package com.dorlavio.gps.coordinates.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Typed access to the settings kept in the default shared preferences. Writes use apply, which
 * updates the in-memory values at once, so a screen built right after a write reads the new value.
 */
public class PrefManagerOld {

    private static final String PREF_COORDINATE_TYPE = "PREF_COORDINATE_TYPE";
    private static final String MAP_TYPE = "MAP_TYPE";
    private static final String PREF_PREV_ACTIVITY_MAP_TYPE = "PREF_PREV_ACTIVITY_MAP_TYPE";
    private static final String PREF_SETTINGS_LP_UNITS = "PREF_SETTINGS_LP_UNITS";

    private final SharedPreferences pref;

    public PrefManagerOld(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 0 LatLon, 1 DMS, 2 MGRS, 3 UTM, 4 Plus Codes, 5 Geohash.
     */
    public int getCoordinateType() {
        return pref.getInt(PREF_COORDINATE_TYPE, 0);
    }

    public void setPrefCoordinateType(int coordinateType) {
        pref.edit().putInt(PREF_COORDINATE_TYPE, coordinateType).apply();
    }

    /**
     * The name of a MapTypesEnum constant.
     */
    public String getMapType() {
        return pref.getString(MAP_TYPE, "GoogleMapStandard");
    }

    public void setMapType(String mapType) {
        pref.edit().putString(MAP_TYPE, mapType).apply();
    }

    public void setPrefPrevActivityMapType(boolean prevActivityMapType) {
        pref.edit().putBoolean(PREF_PREV_ACTIVITY_MAP_TYPE, prevActivityMapType).apply();
    }

    /**
     * "true" for metric units, "false" for imperial.
     */
    public String getUnit() {
        return pref.getString(PREF_SETTINGS_LP_UNITS, "true");
    }
}
