/*
 * Static helpers for the map screen. They convert a latitude and longitude into six text formats,
 * switch the base map between Google styles and external tile sources, and show the
 * coordinate-type pickers. They also run a dialog that reads a coordinate in a chosen format and
 * drops a marker there. SearchCoordinate is the main path: it seeds its fields from the camera,
 * lets a spinner choose the format and keeps the public static fields current through text
 * watchers. Its OK button decodes the text through getLocation, redraws the base map with
 * ChangeMapTypeMap and moves the camera. The static fields are shared by every dialog for the life
 * of the process, so SearchCoordinate resets the format and snippet each time it opens.
 */
package com.dorlavio.gps.coordinates.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Location;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.conversion.CoordinateConversion;
import com.dorlavio.gps.coordinates.conversion.DMS;
import com.dorlavio.gps.coordinates.conversion.GeoHash;
import com.dorlavio.gps.coordinates.conversion.MgrsConverter;
import com.google.openlocationcode.OpenLocationCode;
import com.dorlavio.gps.coordinates.enums.CoordinateTypesEnum;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.dorlavio.gps.coordinates.fragments.MyPlacesFragment;
import com.dorlavio.gps.coordinates.tiles.CanvasTileProvider;
import com.dorlavio.gps.coordinates.tiles.CustomUrlTileProvider;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.math.BigDecimal;

/**
 * Has no instance state: every field and method is static, so all callers read and write one
 * shared set of values.
 */
public class MapFragmentMethods {

    /**
     * Labels for both coordinate-type pickers. A label's index is the value stored as the
     * coordinate-type preference and also the case number ChangeCoordinateType expects, so 0 is
     * Lat/Lon, 1 is DMS, 3 is UTM and 5 is Geohash. Reordering this array changes what every
     * stored index means.
     */
    public static final String[] CoordinatesList = {"Lat/Lon (WGS84)", "D\u00b0M'S\" (WGS84)", "MGRS (WGS84)", "UTM (WGS84)", "Plus Codes", "Geohash"};
    /**
     * Label of the entry last tapped in either picker. Both picker methods set it back to the
     * first label when they open.
     */
    private static String single_choice_selected;
    /**
     * Format the search dialog is showing. The spinner listener sets it and the OK button reads it
     * to choose how the entered text is decoded.
     */
    public static CoordinateTypesEnum spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.LatLon;
    /**
     * Text placed under the marker title. It is empty for Lat/Lon; otherwise it holds the raw text
     * of the chosen format and is kept current by that format's watcher.
     */
    public static String snippetText;
    /**
     * Decimal degrees of the point being searched. The Lat/Lon and DMS watchers write them while
     * the user types, and the OK button overwrites them with the decoded result before the camera
     * moves.
     */
    public static double latValue = 0;
    public static double lonValue = 0;
    /**
     * Last text of the latitude and longitude DMS fields. They are joined with a space into the
     * snippet and decoded one at a time when OK is pressed.
     */
    public static String etdmsValue1;
    public static String etdmsValue2;
    /**
     * Last text of the MGRS, UTM, Plus Code and Geohash fields. Each is set when its format is
     * chosen and on every edit, and stays unparsed until the OK button passes it to getLocation.
     */
    public static String etMgrsValue;
    public static String etUtmValue;
    public static String etPlusCodesValue;
    public static String etGeohashValue;
    public static String etLatValue1;
    public static String etLonValue1;

    /**
     * Records the tapped label and is called from each picker's item listener.
     */
    static void setSingleChoiceSelected(String selected) {
        single_choice_selected = selected;
    }

    /**
     * Formats a point given as two decimal-degree strings, using the format chosen by index: 0
     * Lat/Lon, 1 DMS, 2 MGRS, 3 UTM, 4 Plus Code, 5 Geohash. The converters get full-precision
     * doubles, while the Lat/Lon output uses the text cut to six decimals. Both strings must be
     * decimal numbers: null or unparseable text throws before any format is chosen. Text such as
     * "NaN" passes Double.valueOf but then fails at the BigDecimal step.
     */
    public static String ChangeCoordinateType(int coordinateType, String etLatValue, String etLonValue) {

        String ChangeCoordinateTypeOutput = "";

        // Full-precision values feed every converter; only the Lat/Lon text output is shortened.
        double etLatValueConvert = Double.valueOf(etLatValue);
        double etLonValueConvert = Double.valueOf(etLonValue);
        // In plain digits, so that a value in E notation ("1.2345678E-4") is not cut before its
        // exponent.
        etLatValue = new BigDecimal(etLatValue).toPlainString();
        etLonValue = new BigDecimal(etLonValue).toPlainString();

        // Cuts the value to six decimals, without rounding, when at least six digits follow the
        // point. For "31.7767891" the point is at index 2 and the length is 10; 10 - 2 = 8, so
        // substring(0, 9) gives "31.776789". A negative value is cut toward zero, so "-34.1234567"
        // becomes "-34.123456". Shorter text such as "32.5" is left unchanged.
        if (etLatValue.length() - etLatValue.indexOf(".") >= 7) {
            etLatValue = etLatValue.substring(0, etLatValue.indexOf(".") + 7);
        }

        // Same six-decimal cut for the longitude text.
        if (etLonValue.length() - etLonValue.indexOf(".") >= 7) {
            etLonValue = etLonValue.substring(0, etLonValue.indexOf(".") + 7);

        }

        CoordinateConversion coordinateConversion = new CoordinateConversion();

        // The Location object only carries the point into GeoHash.fromLocation; the provider
        // string is just a label.
        Location location = new Location("geohash");
        location.setLatitude(etLatValueConvert);
        location.setLongitude(etLonValueConvert);

        // The Geohash and Plus Code are built on every call, whichever format is asked for, so bad
        // input to either constructor affects every format. The numbers 10 and 11 set their
        // precision.
        GeoHash hash = GeoHash.fromLocation(location, 10);

        // Code length 11 is one digit past the standard ten-digit Plus Code.
        OpenLocationCode openLocationCode = new OpenLocationCode(etLatValueConvert, etLonValueConvert, 11);

        DMS dms = new DMS();

        // The case numbers match the CoordinatesList indexes and the stored coordinate-type
        // preference.
        switch (coordinateType) {

            case 0:
                // Output is the cut pair joined by a slash, for example "31.776789/35.234567".
                ChangeCoordinateTypeOutput =  etLatValue + "/" + etLonValue;
                break;

            case 1:
                // Appending "" turns each converter result into its string form.
                ChangeCoordinateTypeOutput =  dms.latLon2DMS(etLatValueConvert, etLonValueConvert) + "";
                break;

            case 2:
                ChangeCoordinateTypeOutput =  coordinateConversion.latLon2MGRUTM(etLatValueConvert, etLonValueConvert) + "";
                break;

            case 3:
                ChangeCoordinateTypeOutput =  coordinateConversion.latLon2UTM(etLatValueConvert, etLonValueConvert) + "";
                break;

            case 4:
                // String concatenation takes the code text from the object's toString.
                ChangeCoordinateTypeOutput =  openLocationCode + "";
                break;

            case 5:
                ChangeCoordinateTypeOutput =  hash + "";
                break;

            // Any index outside 0 to 5, including a negative one, gives the Lat/Lon text.
            default:
                ChangeCoordinateTypeOutput =  etLatValue + "/" + etLonValue;
        }

        return ChangeCoordinateTypeOutput;

    }

    /**
     * Applies a map choice to the main map and updates its icon tint and attribution label. Google
     * types set the map type, styled types load a raw JSON style, and external sources turn Google
     * tiles off and add a tile overlay with 256-pixel tiles. This method removes no overlay, so a
     * source added earlier stays on the map unless the caller clears the map first, as
     * SearchCoordinate does.
     */
    public static void ChangeMapTypeMap(MapTypesEnum spinnerSelectedMapType, GoogleMap map, Context context, ImageView currentMapImage, TextView mapAttributionText) {

        switch (spinnerSelectedMapType) {

            case GoogleMapStandard:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Black tint for the light choices; the Dark, Dark Radar, Aubergine and Night
                // cases use white.
                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));
                // Google's own types carry no extra credit line, so any earlier attribution is
                // cleared.
                mapAttributionText.setText("");

                break;

            case GoogleMapSatellite:
                // Satellite uses the hybrid type here, which is imagery with roads and labels;
                // ChangeMapTypeOther uses plain satellite.
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));
                mapAttributionText.setText("");

                break;

            case GoogleMapTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));
                mapAttributionText.setText("");

                break;

            case GoogleMapSilver:
                // The style cases set only a style, so the map keeps whatever map type it already
                // had.
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.silver_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));
                mapAttributionText.setText("");

                break;

            case GoogleMapDark:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
                mapAttributionText.setText("");

                break;

            // Dark Radar loads the same style file as Dark and differs from it in no way here.
            case GoogleMapDarkRadar:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
                mapAttributionText.setText("");

                break;

            case GoogleMapRetro:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.retro_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));
                mapAttributionText.setText("");

                break;

            case GoogleMapAubergine:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.aubergine_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
                mapAttributionText.setText("");

                break;

            case GoogleMapNight:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.night_style));

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
                mapAttributionText.setText("");

                break;

            case OSMDefault:
                // MAP_TYPE_NONE hides Google's tiles so only the overlay shows. None of the
                // tile-source cases touch the icon, which keeps its previous tint.
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                // Tiles are 256 by 256 on this map, and the URL template carries {z}, {x} and {y}
                // placeholders.
                CustomUrlTileProvider OSMDefault = new CustomUrlTileProvider(256, 256, "https://a.tile.openstreetmap.de/tiles/osmde/{z}/{x}/{y}.png");
                // The URL provider is wrapped in a CanvasTileProvider, and that wrapper is what
                // the overlay uses.
                CanvasTileProvider OSMDefaultTile = new CanvasTileProvider(OSMDefault);
                TileOverlayOptions OSMDefaultTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMDefaultTileOverlay.tileProvider(OSMDefaultTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMOpnvkarte:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMOpnvkarte = new CustomUrlTileProvider(256, 256, "https://tile.memomaps.de/tilegen//{z}/{x}/{y}.png");
                CanvasTileProvider OSMOpnvkarteTile = new CanvasTileProvider(OSMOpnvkarte);
                TileOverlayOptions OSMOpnvkarteTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMOpnvkarteTileOverlay.tileProvider(OSMOpnvkarteTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMCycle:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMCycle = new CustomUrlTileProvider(256, 256, "https://a.tile-cyclosm.openstreetmap.fr/cyclosm/{z}/{x}/{y}.png");
                CanvasTileProvider OSMCycleTile = new CanvasTileProvider(OSMCycle);
                TileOverlayOptions OSMCycleTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMCycleTileOverlay.tileProvider(OSMCycleTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMSTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMSTerrain = new CustomUrlTileProvider(256, 256, "https://stamen-tiles.a.ssl.fastly.net/terrain/{z}/{x}/{y}.jpg");
                CanvasTileProvider OSMSTerrainTile = new CanvasTileProvider(OSMSTerrain);
                TileOverlayOptions OSMSTerrainTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMSTerrainTileOverlay.tileProvider(OSMSTerrainTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMSToner:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMSToner = new CustomUrlTileProvider(256, 256, "https://stamen-tiles.a.ssl.fastly.net/toner/{z}/{x}/{y}.png");
                CanvasTileProvider OSMSTonerTile = new CanvasTileProvider(OSMSToner);
                TileOverlayOptions OSMSTonerTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMSTonerTileOverlay.tileProvider(OSMSTonerTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMTopo:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMTopo = new CustomUrlTileProvider(256, 256, "https://a.tile.opentopomap.org/{z}/{x}/{y}.png");
                CanvasTileProvider OSMTopoTile = new CanvasTileProvider(OSMTopo);
                TileOverlayOptions OSMTopoTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMTopoTileOverlay.tileProvider(OSMTopoTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMHot:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMHot = new CustomUrlTileProvider(256, 256, "https://a.tile.openstreetmap.fr/hot/{z}/{x}/{y}.png");
                CanvasTileProvider OSMHotTile = new CanvasTileProvider(OSMHot);
                TileOverlayOptions OSMHotTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMHotTileOverlay.tileProvider(OSMHotTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMHikeBike:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMHikeBike = new CustomUrlTileProvider(256, 256, "https://tile.jawg.io/jawg-terrain/{z}/{x}/{y}.png?access-token=YOUR_JAWG_ACCESS_TOKEN");
                CanvasTileProvider OSMHikeBikeTile = new CanvasTileProvider(OSMHikeBike);
                TileOverlayOptions OSMHikeBikeTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMHikeBikeTileOverlay.tileProvider(OSMHikeBikeTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case USImagery:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                // These USGS services take the row before the column, so {y} comes before {x} in
                // the template, unlike the sources above.
                CustomUrlTileProvider USImagery = new CustomUrlTileProvider(256, 256, "https://basemap.nationalmap.gov/arcgis/rest/services/USGSImageryTopo/MapServer/tile/{z}/{y}/{x}");
                CanvasTileProvider USImageryTile = new CanvasTileProvider(USImagery);
                TileOverlayOptions USImageryTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(USImageryTileOverlay.tileProvider(USImageryTile));

                mapAttributionText.setText("\u00a9 USGS");

                break;

            case USTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider USTerrain = new CustomUrlTileProvider(256, 256, "https://basemap.nationalmap.gov/arcgis/rest/services/USGSTopo/MapServer/tile/{z}/{y}/{x}");
                CanvasTileProvider USTerrainTile = new CanvasTileProvider(USTerrain);
                TileOverlayOptions USTerrainTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(USTerrainTileOverlay.tileProvider(USTerrainTile));

                mapAttributionText.setText("\u00a9 USGS");

                break;

            // Enum values with no case get the normal Google map and a black tint, and the
            // attribution text is left as it was.
            default:

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                currentMapImage.setColorFilter(ContextCompat.getColor(context, R.color.black));

        }
    }

    /**
     * Same choices as ChangeMapTypeMap for a map with no icon to tint, so only the map and its
     * attribution label change. Satellite uses the plain satellite type rather than hybrid, and
     * tile sources use 512-pixel tiles instead of 256. As in ChangeMapTypeMap, overlays are only
     * added here and never removed.
     */
    public static void ChangeMapTypeOther(MapTypesEnum spinnerSelectedMapType, GoogleMap map, Context context, TextView mapAttributionText) {

        switch (spinnerSelectedMapType) {

            case GoogleMapStandard:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                mapAttributionText.setText("");

                break;

            case GoogleMapSatellite:
                // Plain satellite imagery without the road and label layer.
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                mapAttributionText.setText("");

                break;

            case GoogleMapTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                mapAttributionText.setText("");

                break;

            case GoogleMapSilver:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.silver_style));

                mapAttributionText.setText("");

                break;

            case GoogleMapDark:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_style));

                mapAttributionText.setText("");

                break;

            case GoogleMapDarkRadar:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_style));

                mapAttributionText.setText("");

                break;

            case GoogleMapRetro:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.retro_style));

                mapAttributionText.setText("");

                break;

            case GoogleMapAubergine:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.aubergine_style));

                mapAttributionText.setText("");

                break;

            case GoogleMapNight:
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.night_style));

                mapAttributionText.setText("");

                break;

            case OSMDefault:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                // Tile size is 512 here, against 256 in ChangeMapTypeMap for the same source.
                CustomUrlTileProvider OSMDefault = new CustomUrlTileProvider(512, 512, "https://a.tile.openstreetmap.de/tiles/osmde/{z}/{x}/{y}.png");
                CanvasTileProvider OSMDefaultTile = new CanvasTileProvider(OSMDefault);
                TileOverlayOptions OSMDefaultTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMDefaultTileOverlay.tileProvider(OSMDefaultTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMOpnvkarte:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMOpnvkarte = new CustomUrlTileProvider(512, 512, "https://tile.memomaps.de/tilegen//{z}/{x}/{y}.png");
                CanvasTileProvider OSMOpnvkarteTile = new CanvasTileProvider(OSMOpnvkarte);
                TileOverlayOptions OSMOpnvkarteTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMOpnvkarteTileOverlay.tileProvider(OSMOpnvkarteTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMCycle:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMCycle = new CustomUrlTileProvider(512, 512, "https://a.tile-cyclosm.openstreetmap.fr/cyclosm/{z}/{x}/{y}.png");
                CanvasTileProvider OSMCycleTile = new CanvasTileProvider(OSMCycle);
                TileOverlayOptions OSMCycleTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMCycleTileOverlay.tileProvider(OSMCycleTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMSTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMSTerrain = new CustomUrlTileProvider(512, 512, "https://stamen-tiles.a.ssl.fastly.net/terrain/{z}/{x}/{y}.jpg");
                CanvasTileProvider OSMSTerrainTile = new CanvasTileProvider(OSMSTerrain);
                TileOverlayOptions OSMSTerrainTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMSTerrainTileOverlay.tileProvider(OSMSTerrainTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMSToner:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMSToner = new CustomUrlTileProvider(512, 512, "https://stamen-tiles.a.ssl.fastly.net/toner/{z}/{x}/{y}.png");
                CanvasTileProvider OSMSTonerTile = new CanvasTileProvider(OSMSToner);
                TileOverlayOptions OSMSTonerTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMSTonerTileOverlay.tileProvider(OSMSTonerTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMTopo:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMTopo = new CustomUrlTileProvider(512, 512, "https://a.tile.opentopomap.org/{z}/{x}/{y}.png");
                CanvasTileProvider OSMTopoTile = new CanvasTileProvider(OSMTopo);
                TileOverlayOptions OSMTopoTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMTopoTileOverlay.tileProvider(OSMTopoTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMHot:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMHot = new CustomUrlTileProvider(512, 512, "https://a.tile.openstreetmap.fr/hot/{z}/{x}/{y}.png");
                CanvasTileProvider OSMHotTile = new CanvasTileProvider(OSMHot);
                TileOverlayOptions OSMHotTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMHotTileOverlay.tileProvider(OSMHotTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case OSMHikeBike:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider OSMHikeBike = new CustomUrlTileProvider(512, 512, "https://tile.jawg.io/jawg-terrain/{z}/{x}/{y}.png?access-token=YOUR_JAWG_ACCESS_TOKEN");
                CanvasTileProvider OSMHikeBikeTile = new CanvasTileProvider(OSMHikeBike);
                TileOverlayOptions OSMHikeBikeTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(OSMHikeBikeTileOverlay.tileProvider(OSMHikeBikeTile));

                mapAttributionText.setText("\u00a9 OpenStreetMap contributors");

                break;

            case USImagery:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                // {y} comes before {x} for the USGS services, as in ChangeMapTypeMap.
                CustomUrlTileProvider USImagery = new CustomUrlTileProvider(512, 512, "https://basemap.nationalmap.gov/arcgis/rest/services/USGSImageryTopo/MapServer/tile/{z}/{y}/{x}");
                CanvasTileProvider USImageryTile = new CanvasTileProvider(USImagery);
                TileOverlayOptions USImageryTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(USImageryTileOverlay.tileProvider(USImageryTile));

                mapAttributionText.setText("\u00a9 USGS");

                break;

            case USTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);

                CustomUrlTileProvider USTerrain = new CustomUrlTileProvider(512, 512, "https://basemap.nationalmap.gov/arcgis/rest/services/USGSTopo/MapServer/tile/{z}/{y}/{x}");
                CanvasTileProvider USTerrainTile = new CanvasTileProvider(USTerrain);
                TileOverlayOptions USTerrainTileOverlay = new TileOverlayOptions();
                map.addTileOverlay(USTerrainTileOverlay.tileProvider(USTerrainTile));

                mapAttributionText.setText("\u00a9 USGS");

                break;

            default:

                // Unlisted values fall back to the normal map, and the attribution text is left
                // untouched.
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        }
    }

    /**
     * Shows the coordinate-type picker with the stored type checked and, on OK, replaces the
     * content frame with a new MyPlacesFragment. Each tap is written to preferences at once, so a
     * choice tapped and then dismissed without OK is still stored.
     */
    public static void CoordinateChoiceDialogMyPlaces(Context context, FragmentManager manager) {
        final PrefManagerOld prefManagerOld = new PrefManagerOld(context);
        int coordinateTypePref = prefManagerOld.getCoordinateType();

        // Reset to the first label whichever entry is checked; only a tap changes it.
        single_choice_selected = CoordinatesList[0];


        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(context.getResources().getString(R.string.dialog_coordinate_types));
        // The stored preference becomes the checked item, and which is the tapped position in
        // CoordinatesList, saved unchanged as the new preference.
        a_builder.setSingleChoiceItems(CoordinatesList, coordinateTypePref, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                setSingleChoiceSelected(CoordinatesList[which]);
                prefManagerOld.setPrefCoordinateType(which);
            }

        });
        // The button label comes from the system resources, so it follows the device language
        // rather than the app's own strings.
        a_builder.setPositiveButton(Resources.getSystem().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // A new fragment instance replaces the current one in R.id.content_frame.
                        // commit schedules the transaction rather than running it immediately.
                        manager.beginTransaction().replace(R.id.content_frame, new MyPlacesFragment()).commit();

                    }
                });
        AlertDialog a_dialog = a_builder.create();
        a_dialog.show();
    }

    /**
     * Opens a dialog that reads a coordinate in one of several formats and, on OK, moves the
     * camera there and adds a marker. Fields open on Lat/Lon with the camera target, or 0/0 when
     * map is null, and the spinner swaps in another format's field filled from the same starting
     * point. Entered values reach the OK button only through the static fields, so the watchers
     * and spinner listener must keep them current. Most parse failures on OK show an error toast
     * and return; DMS failures instead come back from getLocation as 0.
     */
    public static void SearchCoordinate(Context context, GoogleMap map) {

        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(context.getResources().getString(R.string.menu_input_coordinates));

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogContentSearchCoordinate = inflater.inflate(R.layout.dialog_search_coordinate, null);
        a_builder.setView(dialogContentSearchCoordinate);

        // All eight fields live in one layout; whichever pair or single field is visible decides
        // what the user is editing.
        final PowerSpinnerView spinnerCoordinateSearch = dialogContentSearchCoordinate.findViewById(R.id.spinnerCoordinateSearch);
        final EditText editTextLat = dialogContentSearchCoordinate.findViewById(R.id.editTextLat);
        final EditText editTextLon = dialogContentSearchCoordinate.findViewById(R.id.editTextLon);
        final EditText editTextDms1 = dialogContentSearchCoordinate.findViewById(R.id.editTextDms1);
        final EditText editTextDms2 = dialogContentSearchCoordinate.findViewById(R.id.editTextDms2);
        final EditText editTextMgrs = dialogContentSearchCoordinate.findViewById(R.id.editTextMgrs);
        final EditText editTextUtm = dialogContentSearchCoordinate.findViewById(R.id.editTextUtm);
        final EditText editTextPlusCodes = dialogContentSearchCoordinate.findViewById(R.id.editTextPlusCodes);
        final EditText editTextGeohash = dialogContentSearchCoordinate.findViewById(R.id.editTextGeohash);

        // The dialog starts on Lat/Lon, matching the LatLon reset below, and the other formats
        // stay hidden until the spinner picks them.
        editTextLat.setVisibility(View.VISIBLE);
        editTextLon.setVisibility(View.VISIBLE);
        editTextDms1.setVisibility(View.GONE);
        editTextDms2.setVisibility(View.GONE);
        editTextMgrs.setVisibility(View.GONE);
        editTextUtm.setVisibility(View.GONE);
        editTextPlusCodes.setVisibility(View.GONE);
        editTextGeohash.setVisibility(View.GONE);

        // 0/0 is used when no map is given, so the dialog still opens with the fields at the
        // equator and prime meridian.
        double etLatValueDouble = 0, etLonValueDouble = 0;

        if (map != null) {
            // Seeded from the camera target, the point at the centre of the visible map.
            etLatValueDouble = map.getCameraPosition().target.latitude;
            etLonValueDouble = map.getCameraPosition().target.longitude;
        }

        // Plain digits, never E notation, so the cut below keeps the value.
        String etLatValue = BigDecimal.valueOf(etLatValueDouble).toPlainString();
        String etLonValue = BigDecimal.valueOf(etLonValueDouble).toPlainString();


        // Same six-decimal cut as ChangeCoordinateType. For example, -0.0000001 first becomes
        // "-0.00000010" and is then cut to "-0.000000".
        if (etLatValue.length() - etLatValue.indexOf(".") >= 7) {
            etLatValue = etLatValue.substring(0, etLatValue.indexOf(".") + 7);
        }

        if (etLonValue.length() - etLonValue.indexOf(".") >= 7) {
            etLonValue = etLonValue.substring(0, etLonValue.indexOf(".") + 7);
        }

        CoordinateConversion coordinateConversion = new CoordinateConversion();

        // The other formats are computed once here from the full-precision camera values, and the
        // spinner listener reuses these objects.
        Location location = new Location("geohash");
        location.setLatitude(etLatValueDouble);
        location.setLongitude(etLonValueDouble);

        GeoHash hash = GeoHash.fromLocation(location, 10);

        OpenLocationCode openLocationCode = new OpenLocationCode(etLatValueDouble, etLonValueDouble, 11);

        DMS dms = new DMS();

        // The text is set before any watcher is attached, so these calls trigger no watcher.
        editTextLat.setText(etLatValue + "");
        editTextLon.setText(etLonValue + "");

        // Parsed back from the cut text, so the starting values carry at most six decimals.
        latValue = Double.parseDouble(editTextLat.getText()+"");
        lonValue = Double.parseDouble(editTextLon.getText()+"");
        // The dialog opens on Lat/Lon, so the format left by an earlier dialog must not be read.
        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.LatLon;
        snippetText = "";

        // Each field's watcher reparses both fields, so when both parse, latValue and lonValue
        // match the pair on screen.
        editTextLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A failed parse of either field, such as empty text or a lone "-", sets latValue
                // to 0.
                try {

                    latValue = Double.parseDouble(editTextLat.getText()+"");
                    lonValue = Double.parseDouble(editTextLon.getText()+"");

                } catch (Exception e) {
                    latValue = 0;
                }
            }
        });

        editTextLon.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the latitude watcher: any failure here sets lonValue to 0.
                try {
                    latValue = Double.parseDouble(editTextLat.getText()+"");
                    lonValue = Double.parseDouble(editTextLon.getText()+"");

                } catch (Exception e) {
                    lonValue = 0;
                }
            }
        });

        // The anonymous listener can capture only effectively final locals, and the strings and
        // doubles above are reassigned, hence these copies.
        final String finalEtLatValue = etLatValue;
        final String finalEtLonValue = etLonValue;
        final double finalEtLatValueDouble = etLatValueDouble;
        final double finalEtLonValueDouble = etLonValueDouble;

        // Runs on each spinner choice. It shows that format's field, refills it from the opening
        // camera point, sets the format and snippet, and attaches a watcher for later edits. Text
        // typed under a previous format is not carried over.
        spinnerCoordinateSearch.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable String oldItem, int newIndex, String newItem) {

                int coordinateType;

                // Spinner entries map to coordinate types; DMS is not offered in the spinner
                switch (newIndex) {

                    case 0:
                        coordinateType = 0;
                        break;

                    // From here on the spinner position is one below the type number: index 1
                    // gives 2 (MGRS) and index 4 gives 5 (Geohash).
                    case 1:
                        coordinateType = 2;
                        break;

                    case 2:
                        coordinateType = 3;
                        break;

                    case 3:
                        coordinateType = 4;
                        break;

                    case 4:
                        coordinateType = 5;
                        break;
                    // Positions outside 0 to 4 fall back to Lat/Lon.
                    default:
                        coordinateType = 0;
                }

                // Type numbers follow ChangeCoordinateType, from 0 for Lat/Lon through 5 for
                // Geohash.
                switch (coordinateType) {

                    case 0:
                        editTextLat.setVisibility(View.VISIBLE);
                        editTextLon.setVisibility(View.VISIBLE);
                        editTextDms1.setVisibility(View.GONE);
                        editTextDms2.setVisibility(View.GONE);
                        editTextMgrs.setVisibility(View.GONE);
                        editTextUtm.setVisibility(View.GONE);
                        editTextPlusCodes.setVisibility(View.GONE);
                        editTextGeohash.setVisibility(View.GONE);

                        // Refilled with the cut opening values, not with whatever was typed before
                        // switching.
                        editTextLat.setText(finalEtLatValue + "");
                        editTextLon.setText(finalEtLonValue + "");

                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.LatLon;

                        // Read directly so the static values match the refilled fields before the
                        // user edits anything.
                        latValue = Double.parseDouble(editTextLat.getText()+"");
                        lonValue = Double.parseDouble(editTextLon.getText()+"");

                        // Same parsing as the watchers attached when the dialog opened.
                        editTextLat.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {

                                    latValue = Double.parseDouble(editTextLat.getText()+"");
                                    lonValue = Double.parseDouble(editTextLon.getText()+"");

                                } catch (Exception e) {
                                    latValue = 0;
                                }
                            }
                        });

                        editTextLon.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    latValue = Double.parseDouble(editTextLat.getText()+"");
                                    lonValue = Double.parseDouble(editTextLon.getText()+"");

                                } catch (Exception e) {
                                    lonValue = 0;
                                }
                            }
                        });

                        // Lat/Lon needs no snippet because the marker title already shows the
                        // numbers.
                        snippetText = "";

                        break;

                    // DMS splits latitude and longitude into two separate fields.
                    case 1: // DMS
                        editTextLat.setVisibility(View.GONE);
                        editTextLon.setVisibility(View.GONE);
                        editTextDms1.setVisibility(View.VISIBLE);
                        editTextDms2.setVisibility(View.VISIBLE);
                        editTextMgrs.setVisibility(View.GONE);
                        editTextUtm.setVisibility(View.GONE);
                        editTextPlusCodes.setVisibility(View.GONE);
                        editTextGeohash.setVisibility(View.GONE);

                        // latLon2DMS1 formats the latitude and latLon2DMS2 the longitude, both
                        // from the full-precision opening values.
                        editTextDms1.setText(dms.latLon2DMS1(finalEtLatValueDouble) + "");
                        editTextDms2.setText(dms.latLon2DMS2(finalEtLonValueDouble) + "");

                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.DMS;

                        String dmsText1 = editTextDms1.getText().toString();
                        String dmsText2 = editTextDms2.getText().toString();

                        // SepareteDMS takes 1 for the latitude text and 2 for the longitude text.
                        // Its array is read in order as an int, an int, a double and a text part.
                        String[] data1 = dms.SepareteDMS(dmsText1.trim(), 1);
                        String[] data2 = dms.SepareteDMS(dmsText2.trim(), 2);

                        // If a text cannot be split or parsed, latValue and lonValue keep their
                        // previous values and are only logged.
                        try {
                            latValue = dms.DMStoLatLon(Integer.parseInt(data1[0]), Integer.parseInt(data1[1]), Double.parseDouble(data1[2]), data1[3]);
                            lonValue = dms.DMStoLatLon(Integer.parseInt(data2[0]), Integer.parseInt(data2[1]), Double.parseDouble(data2[2]), data2[3]);
                        } catch (Exception e) {
                            Log.e("MapFragmentMethodsDms1", latValue + " - " + lonValue);
                        }

                        // Also saved as text, because the OK button decodes the DMS fields again
                        // through getLocation.
                        etdmsValue1 = editTextDms1.getText().toString();
                        etdmsValue2 = editTextDms2.getText().toString();

                        snippetText = etdmsValue1 + " " + etdmsValue2;

                        editTextDms1.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each keystroke tries a conversion. An incomplete entry throws
                                // and is ignored, leaving the last good latitude.
                                String etdmsValue_dms1 = s.toString();
                                try {
                                    String[] dmsParts1 = dms.SepareteDMS(etdmsValue_dms1.trim(), 1);
                                    latValue = dms.DMStoLatLon(Integer.parseInt(dmsParts1[0]), Integer.parseInt(dmsParts1[1]), Double.parseDouble(dmsParts1[2]), dmsParts1[3]);
                                } catch (Exception e) {

                                }

                                // The snippet is rebuilt from both fields, so an edit to either
                                // one shows up in the marker.
                                etdmsValue1 = editTextDms1.getText().toString();
                                snippetText = etdmsValue1 + " " + etdmsValue2;
                            }
                        });

                        editTextDms2.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {


                                // Same handling for longitude: a failed conversion keeps the last
                                // good value.
                                String etdmsValue_dms2 = s.toString();
                                try {
                                    String[] dmsParts2 = dms.SepareteDMS(etdmsValue_dms2.trim(), 2);
                                    lonValue = dms.DMStoLatLon(Integer.parseInt(dmsParts2[0]), Integer.parseInt(dmsParts2[1]), Double.parseDouble(dmsParts2[2]), dmsParts2[3]);
                                } catch (Exception e) {

                                }

                                etdmsValue2 = editTextDms2.getText().toString();
                                snippetText = etdmsValue1 + " " + etdmsValue2;
                            }
                        });

                        break;

                    case 2: // MGRS
                        editTextLat.setVisibility(View.GONE);
                        editTextLon.setVisibility(View.GONE);
                        editTextDms1.setVisibility(View.GONE);
                        editTextDms2.setVisibility(View.GONE);
                        editTextMgrs.setVisibility(View.VISIBLE);
                        editTextUtm.setVisibility(View.GONE);
                        editTextPlusCodes.setVisibility(View.GONE);
                        editTextGeohash.setVisibility(View.GONE);

                        // Filled from the full-precision opening point through the same converter
                        // as ChangeCoordinateType case 2. MGRS, UTM, Plus Code and Geohash are not
                        // decoded while typing.
                        editTextMgrs.setText(coordinateConversion.latLon2MGRUTM(finalEtLatValueDouble, finalEtLonValueDouble) + "");
                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.MGRS;
                        etMgrsValue = editTextMgrs.getText().toString();
                        snippetText = etMgrsValue;

                        editTextMgrs.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Only the raw text is stored; getLocation decodes it when OK is
                                // pressed.
                                etMgrsValue = s.toString();
                                snippetText = etMgrsValue;
                            }
                        });

                        break;

                    case 3: // UTM
                        editTextLat.setVisibility(View.GONE);
                        editTextLon.setVisibility(View.GONE);
                        editTextDms1.setVisibility(View.GONE);
                        editTextDms2.setVisibility(View.GONE);
                        editTextMgrs.setVisibility(View.GONE);
                        editTextUtm.setVisibility(View.VISIBLE);
                        editTextPlusCodes.setVisibility(View.GONE);
                        editTextGeohash.setVisibility(View.GONE);

                        // UTM text comes from latLon2UTM, as in ChangeCoordinateType case 3.
                        editTextUtm.setText(coordinateConversion.latLon2UTM(finalEtLatValueDouble, finalEtLonValueDouble) + "");
                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.UTM;
                        etUtmValue = editTextUtm.getText().toString();
                        snippetText = etUtmValue;

                        editTextUtm.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                etUtmValue = s.toString();
                                snippetText = etUtmValue;
                            }
                        });

                        snippetText = editTextUtm.getText().toString();

                        break;

                    case 4: // PlusCodes
                        editTextLat.setVisibility(View.GONE);
                        editTextLon.setVisibility(View.GONE);
                        editTextDms1.setVisibility(View.GONE);
                        editTextDms2.setVisibility(View.GONE);
                        editTextMgrs.setVisibility(View.GONE);
                        editTextUtm.setVisibility(View.GONE);
                        editTextPlusCodes.setVisibility(View.VISIBLE);
                        editTextGeohash.setVisibility(View.GONE);

                        // The Plus Code computed when the dialog opened, shown through its
                        // toString.
                        editTextPlusCodes.setText(openLocationCode + "");
                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.PlusCodes;
                        etPlusCodesValue = editTextPlusCodes.getText().toString();
                        snippetText = etPlusCodesValue;

                        editTextPlusCodes.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                etPlusCodesValue = s.toString();
                                snippetText = etPlusCodesValue;
                            }
                        });

                        break;

                    case 5: // Geohash
                        editTextLat.setVisibility(View.GONE);
                        editTextLon.setVisibility(View.GONE);
                        editTextDms1.setVisibility(View.GONE);
                        editTextDms2.setVisibility(View.GONE);
                        editTextMgrs.setVisibility(View.GONE);
                        editTextUtm.setVisibility(View.GONE);
                        editTextPlusCodes.setVisibility(View.GONE);
                        editTextGeohash.setVisibility(View.VISIBLE);

                        // The Geohash computed when the dialog opened, at precision 10.
                        editTextGeohash.setText(hash + "");
                        spinnerSelectedCoordinateTypeEnum = CoordinateTypesEnum.Geohash;
                        etGeohashValue = editTextGeohash.getText().toString();
                        snippetText = etGeohashValue;

                        editTextGeohash.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                etGeohashValue = s.toString();
                                snippetText = etGeohashValue;
                            }
                        });

                        break;

                    // Any other type number leaves the fields as they are.
                    default:
                        break;
                }
            }
        });


        // On OK, decodes the chosen format, publishes the point to CommonConstants, moves the
        // camera and adds a marker with the format text as its snippet.
        a_builder.setPositiveButton(context.getResources().getString(R.string.general_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // GoogleMap.clear() removes every marker and also every tile overlay,
                        // including the base map of an external source, so the stored map type is
                        // applied again; its icon tint and attribution are already on screen, so
                        // spare views take them. It runs before the input is parsed, so a format
                        // error below still leaves the map cleared of markers.
                        if (map != null) {
                            map.clear();
                            // MapTypesEnum.valueOf needs the stored preference to be an exact enum
                            // constant name; any other text throws IllegalArgumentException.
                            ChangeMapTypeMap(MapTypesEnum.valueOf(new PrefManagerOld(context).getMapType()), map, context, new ImageView(context), new TextView(context));
                        }

                        // The other formats are stored as text and parsed only now.
                        switch (spinnerSelectedCoordinateTypeEnum) {

                            // Lat/Lon is read fresh from the two visible fields.
                            case LatLon:

                                // The text watchers leave 0 behind an unparseable field, so the
                                // fields are read again here.
                                try {
                                    latValue = Double.parseDouble(editTextLat.getText() + "");
                                    lonValue = Double.parseDouble(editTextLon.getText() + "");
                                } catch (Exception unknownFormatException) {
                                    FancyToast.makeText(context, context.getResources().getText(R.string.search_coordinate_format_error), FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
                                    return;
                                }
                                // Logs the parsed pair at error level.
                                Log.e("MapFragmentMethodsLat", latValue + " - " + lonValue);

                                break;

                            case DMS:

                                // Each DMS field is decoded on its own. getLocation puts that
                                // single value in both slots, so slot 0 of the first result gives
                                // the latitude and slot 1 of the second gives the longitude.
                                double[] dmsLoc1 = getLocation(CoordinateTypesEnum.DMS, etdmsValue1 + "");
                                double[] dmsLoc2 = getLocation(CoordinateTypesEnum.DMS, etdmsValue2 + "");

                                // There is no try here: getLocation catches a DMS failure itself
                                // and returns 0, so a bad field places the point at 0 rather than
                                // showing the toast.
                                latValue = dmsLoc1[0];
                                lonValue = dmsLoc2[1];

                                break;

                            case MGRS: // MGRS

                                try{

                                // Any exception from MGRS decoding is caught below.
                                double[] mgrsLoc = getLocation(CoordinateTypesEnum.MGRS, etMgrsValue + "");

                                latValue = mgrsLoc[0];
                                lonValue = mgrsLoc[1];

                            } catch (Exception unknownFormatException) {
                                    // Lat/Lon, MGRS, UTM, Plus Code and Geohash failures return
                                    // after the toast, so no marker is added and the camera
                                    // stays.
                                    FancyToast.makeText(context, context.getResources().getText(R.string.search_coordinate_format_error), FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
                                    return;
                                }

                                break;

                            case UTM: // UTM

                                try {

                                    // The UTM text is decoded by CoordinateConversion.utm2LatLon
                                    // inside getLocation.
                                    double[] utmLoc = getLocation(CoordinateTypesEnum.UTM, etUtmValue + "");

                                    latValue = utmLoc[0];
                                    lonValue = utmLoc[1];

                                } catch (Exception unknownFormatException) {
                                    FancyToast.makeText(context, context.getResources().getText(R.string.search_coordinate_format_error), FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
                                    return;
                                }

                                break;

                            case PlusCodes: // PlusCodes

                                try {

                                    // Plus Code decoding rejects an invalid code and a short code,
                                    // and both are caught below.
                                    double[] plusCodesLoc = getLocation(CoordinateTypesEnum.PlusCodes, etPlusCodesValue + "");

                                    latValue = plusCodesLoc[0];
                                    lonValue = plusCodesLoc[1];

                                } catch (Exception unknownFormatException) {
                                    FancyToast.makeText(context, context.getResources().getText(R.string.search_coordinate_format_error), FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
                                    return;
                                }

                                break;

                            case Geohash: // Geohash

                                try{

                                // Geohash decoding happens in getLocation, and any exception goes
                                // to the toast branch.
                                double[] geohashLoc = getLocation(CoordinateTypesEnum.Geohash, etGeohashValue + "");

                                latValue = geohashLoc[0];
                                lonValue = geohashLoc[1];

                            } catch (Exception unknownFormatException) {
                                FancyToast.makeText(context, context.getResources().getText(R.string.search_coordinate_format_error), FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
                                return;
                            }

                                break;

                            default:
                                // Other enum values keep whatever latValue and lonValue the
                                // watchers left.
                                break;

                        }

                        // Shared with other classes through CommonConstants. They are set only
                        // after decoding, since every branch that shows a toast returns first.
                        CommonConstants.showCoordinateLat = latValue;
                        CommonConstants.showCoordinateLon = lonValue;

                        // Zoom stays at CommonConstants.currentZoom rather than being reset. With
                        // no map there is no camera or marker.
                        if (map != null) {
                            // moveCamera jumps to the point without animation.
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latValue, lonValue), CommonConstants.currentZoom));
                            // The title is the pair separated by a space, for example "31.776789
                            // 35.234567", and showInfoWindow opens the marker's window at once.
                            map.addMarker(new MarkerOptions().position(new LatLng(latValue, lonValue)).snippet(snippetText).title(latValue + " " + lonValue)).showInfoWindow();
                            GoogleMap.InfoWindowAdapter adapter = new GoogleMap.InfoWindowAdapter() {
                                // Use default InfoWindow frame
                                @Override
                                public View getInfoWindow(Marker arg0) {

                                    return null;
                                }

                                // Use default InfoWindow contents
                                @Override
                                public View getInfoContents(Marker arg0) {

                                    return null;
                                }
                            };
                            // The adapter stays set on the map for every later marker until it is
                            // replaced.
                            map.setInfoWindowAdapter(adapter);
                        }

                        // Reached after any search that did not return on a toast, whether or not
                        // a map was given.
                        PhUtils.onHappyMoment(CommonMethods.getActivity(context), 600);

                    }
                });

        a_builder.setNegativeButton(context.getResources().getString(R.string.search_coordinate_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel closes the dialog without touching the map, though the watchers
                        // may already have changed the static values.
                        dialogInterface.cancel();
                    }
                });

        AlertDialog dialog = a_builder.create();
        dialog.show();
    }

    /**
     * Same picker as CoordinateChoiceDialogMyPlaces, but OK only closes the dialog: the choice is
     * saved on tap and nothing is reloaded.
     */
    public static void showSingleChoiceDialog(Context context) {

        final PrefManagerOld prefManagerOld = new PrefManagerOld(context);
        int coordinateTypePref = prefManagerOld.getCoordinateType();

        // Reset to the first label on open, as in the other picker.
        single_choice_selected = CoordinatesList[0];


        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(context.getResources().getString(R.string.dialog_coordinate_types));
        a_builder.setSingleChoiceItems(CoordinatesList, coordinateTypePref, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                setSingleChoiceSelected(CoordinatesList[which]);
                // Saved on every tap, before OK, which leaves the OK listener below with nothing
                // to do.
                prefManagerOld.setPrefCoordinateType(which);
            }
        });
        a_builder.setPositiveButton(Resources.getSystem().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        AlertDialog a_dialog = a_builder.create();
        a_dialog.show();

    }

    /**
     * Decodes coordinate text of the given format into {lat, lon} in decimal degrees, each cut to
     * six decimals. A DMS text holds only one half, so both slots get the same value and the
     * caller picks the slot it needs. DMS failures are logged and give 0, while MGRS, UTM, Plus
     * Code and Geohash failures propagate as exceptions, so callers wrap those in try. LatLon and
     * any unlisted type return {0, 0}.
     */
    public static double[] getLocation(CoordinateTypesEnum coordinateTypesEnum, String coordinate) {

        double latLocation = 0, lonLocation = 0;

        // Starts at 0, which is what the DMS case returns when conversion throws.
        double dmsLoc2 = 0;

        switch (coordinateTypesEnum) {

            case DMS:

                DMS dms = new DMS();

                try {

                    // One DMS text gives one number; the caller passes either the latitude text or
                    // the longitude text.
                    dmsLoc2 = dms.DMStoLatLonConvert(coordinate);

                } catch (Exception e) {
                    Log.e("DMStoLatLonConvert", e.toString());
                }

                latLocation = dmsLoc2;
                lonLocation = dmsLoc2;

                break;

            case MGRS:

                double[] mgrsLatlon;

                MgrsConverter mgrsConverter = new MgrsConverter();
                // The result is read as [lat, lon].
                mgrsLatlon = mgrsConverter.latLonFromMgrs(coordinate);

                latLocation = mgrsLatlon[0];
                lonLocation = mgrsLatlon[1];

                break;

            case UTM:

                double[] latLonUTM;

                CoordinateConversion coordinateConversion = new CoordinateConversion();
                latLonUTM = coordinateConversion.utm2LatLon(coordinate);

                latLocation = latLonUTM[0];
                lonLocation = latLonUTM[1];

                break;

            case PlusCodes:

                // The constructor rejects text that is not a valid code with
                // IllegalArgumentException, and decode rejects a short code, so only full codes
                // get through.
                OpenLocationCode fromPlusCodes = new OpenLocationCode(coordinate);
                // Uses the centre of the decoded cell, not a corner.
                latLocation = fromPlusCodes.decode().getCenterLatitude();
                lonLocation = fromPlusCodes.decode().getCenterLongitude();

                break;

            case Geohash:

                // Uses the centre of the Geohash cell.
                GeoHash fromGeohash = GeoHash.fromString(coordinate);
                latLocation = fromGeohash.getCenter().getLatitude();
                lonLocation = fromGeohash.getCenter().getLongitude();

                break;

            default:
                break;

        }

        // Same plain-digit text and six-decimal cut as elsewhere, so a decoded 47.3655625 comes
        // back as 47.365562.
        String etLatValue = BigDecimal.valueOf(latLocation).toPlainString();
        String etLonValue = BigDecimal.valueOf(lonLocation).toPlainString();

        if (etLatValue.length() - etLatValue.indexOf(".") >= 7) {
            etLatValue = etLatValue.substring(0, etLatValue.indexOf(".") + 7);
        }

        if (etLonValue.length() - etLonValue.indexOf(".") >= 7) {
            etLonValue = etLonValue.substring(0, etLonValue.indexOf(".") + 7);
        }

        // Logs each decoded pair at error level.
        Log.e("MapFragmentMethods3", etLatValue + " - " + etLonValue);

        // Parsed back so callers receive the cut values as doubles.
        return new double[]{Double.parseDouble(etLatValue), Double.parseDouble(etLonValue)};
    }
}
