/*
 * Names six coordinate notations as enum constants, with no behaviour attached.
 */
package com.dorlavio.gps.coordinates.enums;

public enum CoordinateTypesEnum {
    LatLon,
    DMS,
    MGRS,
    UTM,
    PlusCodes,
    Geohash
}
