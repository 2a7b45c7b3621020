/*
 * Static helpers that repair mis-decoded text, walk a Context back to its activity, and move a map
 * camera to the device's network country using the Countries table.
 */
package com.dorlavio.gps.coordinates.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dorlavio.gps.coordinates.models.CustomLatLng;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class CommonMethods {

    public CommonMethods() {
    }

    public static String fixEncoding(String response) {
        // Turns each char back into its Latin-1 byte and decodes those bytes as UTF-8. Text whose
        // UTF-8 bytes were read as Latin-1 is repaired this way: "Ã©" (bytes C3 A9) becomes "é".
        return new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    public static AppCompatActivity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (AppCompatActivity)context;
            } else {
                // Unwraps one wrapper level per call until an Activity appears. A base context
                // that is not a wrapper gives null, and an Activity that is not an
                // AppCompatActivity fails the cast.
                return getActivity(((ContextWrapper)context).getBaseContext());
            }
        } else {
            return null;
        }
    }

    public static void rotateToCountry(Context context, GoogleMap map) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm.getNetworkCountryIso().toUpperCase();
            HashMap<String, CustomLatLng> countries = Countries.COUNTRY_ISOS;
            // An unknown or empty code makes get return null, and the exception that follows is
            // swallowed below, so the camera does not move.
            double latitude = countries.get(code).getLatitude();
            double longitude = countries.get(code).getLongitude();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 1));
            return;
        } catch (Exception e) {
            return;
        }
    }
}
