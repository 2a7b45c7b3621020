/*
 * Names the selectable map styles; the My Places screen turns a stored preference string into one
 * of these with valueOf, so stored names must match a constant exactly.
 */
package com.dorlavio.gps.coordinates.enums;

public enum MapTypesEnum {
    GoogleMapStandard,
    GoogleMapDark,
    GoogleMapRetro,
    GoogleMapNight,
    GoogleMapAubergine,
    GoogleMapSilver,
    GoogleMapSatellite,
    GoogleMapTerrain,
    GoogleMapDarkRadar,
    OSMDefault,
    OSMCycle,
    OSMOpnvkarte,
    OSMSTerrain,
    OSMHikeBike,
    OSMHot,
    OSMTopo,
    OSMSToner,
    USImagery,
    USTerrain
}
