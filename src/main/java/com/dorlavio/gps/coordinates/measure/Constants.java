package com.dorlavio.gps.coordinates.measure;

import android.graphics.Color;

import java.text.NumberFormat;

/**
 * Measuring settings shared by the map screen: the mode, the drawing colours and the number
 * formats of the measured value.
 */
public class Constants {

    public enum MeasureType {
        DISTANCE, AREA
    }

    /**
     * Opaque colour of the measured segments.
     */
    public static final int COLOR_LINE = Color.argb(255, 33, 150, 243);

    /**
     * Semi-transparent fill of the measured area.
     */
    public static final int COLOR_POINT = Color.argb(80, 33, 150, 243);

    /**
     * Grouped numbers in the default locale; MapFragment sets the fraction digits before use.
     */
    public static final NumberFormat formatter_two_dec = NumberFormat.getNumberInstance();
    public static final NumberFormat formatter_no_dec = NumberFormat.getNumberInstance();
}
