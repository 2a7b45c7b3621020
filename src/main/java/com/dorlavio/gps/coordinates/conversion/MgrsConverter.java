package com.dorlavio.gps.coordinates.conversion;

import java.text.ParseException;

import mil.nga.grid.features.Point;
import mil.nga.mgrs.MGRS;

/**
 * Reads MGRS text through the mil.nga MGRS library.
 */
public class MgrsConverter {

    /**
     * Returns {latitude, longitude} of the south-west corner of the MGRS square, for example
     * "32TLR3420077664" or "32T LR 34200 77664". Text that is not MGRS throws
     * IllegalArgumentException.
     */
    public double[] latLonFromMgrs(String mgrs) {
        try {
            Point point = MGRS.parse(mgrs.trim()).toPoint();
            return new double[]{point.getLatitude(), point.getLongitude()};
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
