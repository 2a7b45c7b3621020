/*
 * Shows a map where a tap or long press asks a remote service for that point's elevation and then
 * drops a marker. The marker's title holds the height, in metres or whole feet depending on the
 * stored unit setting, and its snippet holds the point's coordinates in the user's chosen format.
 * The camera is shared through static fields of CommonConstants: onCameraIdle writes them and
 * onMapReady reads them back, so the view reopens where it was left. On the very first map start
 * it centres on the device's last known location instead. Setup runs in two stages: onCreateView
 * builds views, clients and preferences, then the asynchronous onMapReady wires listeners and
 * buttons that use them. Every third elevation result shown triggers PhUtils.onHappyMoment.
 */
package com.dorlavio.gps.coordinates.fragments;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.dorlavio.gps.coordinates.common.MapFragmentMethods;
import com.dorlavio.gps.coordinates.common.PhUtils;
import com.dorlavio.gps.coordinates.common.PrefManager;
import com.dorlavio.gps.coordinates.common.PrefManagerOld;
import com.dorlavio.gps.coordinates.conversion.CoordinateConversion;
import com.dorlavio.gps.coordinates.conversion.DMS;
import com.dorlavio.gps.coordinates.conversion.GeoHash;
import com.google.openlocationcode.OpenLocationCode;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.dorlavio.gps.coordinates.models.ElevationResponse;
import com.dorlavio.gps.coordinates.retrofit.APIClient;
import com.dorlavio.gps.coordinates.retrofit.APIInterface;

import java.math.BigDecimal;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the map's ready, camera and click listener. The camera and click listeners are only
 * attached inside onMapReady, so those callbacks never run before map is set.
 */
public class ElevationFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener {
    /**
     * Tag for the warnings logged when a last-location lookup fails.
     */
    private static final String TAG = "ElevationFragment";

    CameraPosition cameraPosition;
    CoordinateConversion coordinateConversion;
    /**
     * Last known device position. Both values start at 0 and change only when a location lookup
     * succeeds; the my-location button moves the camera to whatever they hold.
     */
    private double mCurrentLat = 0, mCurrentLon = 0;
    /**
     * Point of the most recent tap or long press. Elevation replies compare their own point with
     * these to drop answers for older clicks.
     */
    private double myLatLongClicked, myLonLongClicked;
    /**
     * Snippet text for the next marker, rebuilt on each click in the chosen coordinate format and
     * read later, when the reply arrives.
     */
    private String strMarkerTitle;
    private String strFormattedLat, strFormattedLon;

    /**
     * Static, so every instance shares it. It is parsed with Boolean.parseBoolean, so any stored
     * text other than "true" (in any case) selects feet.
     */
    static boolean isMetricUnit;
    /**
     * Feet per metre. For example, 100 m times this factor is 328.08..., which shows as 328.
     */
    public static final double TO_FEET = 3.280839895;
    private GoogleMap map;
    private View rootView;
    private MapScaleView scaleViewRtl;
    private ImageButton imageButtonZoomIn;
    private ImageButton imageButtonZoomOut;
    private ImageButton imageButtonMyLocation;
    private TextView txtCpy;

    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    /**
     * Last elevation marker added. It stays null until the first successful reply.
     */
    Marker marker;
    PrefManagerOld prefManagerOld;

    APIInterface apiInterface;
    PrefManager prefManager;
    /**
     * Kept from onPrepareOptionsMenu so that onResume can hide the item. It stays null until the
     * menu has been prepared.
     */
    private MenuItem premiumMenuItem;

    /**
     * Reads the fused provider's cached last location. Only a successful, non-null result updates
     * mLastLocation and the current coordinates; otherwise a warning is logged and the old values
     * stay. The result arrives later, through a listener tied to the activity's lifecycle.
     */
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(
                        getActivity(), new
                                OnCompleteListener<Location>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Location> task) {
                                        if (task.isSuccessful() && task.getResult() != null) {
                                            mLastLocation = task.getResult();
                                            mCurrentLat = mLastLocation.getLatitude();
                                            mCurrentLon = mLastLocation.getLongitude();
                                        } else {
                                            Log.w(TAG, "getLastLocation:exception", task.getException());
                                        }
                                    }
                                });
    }

    /**
     * Counts elevation results shown. It is reset to 0 each time it reaches 3.
     */
    private int elevationCallsNumber=0;
    /**
     * Called once per marker shown. Calls 1 and 2 only count; call 3 resets the count and calls
     * PhUtils.onHappyMoment with 600, so this repeats on every third result.
     */
    private void onHappyMoment() {
        elevationCallsNumber++;
        if (elevationCallsNumber%3==0) {
            elevationCallsNumber=0;
            PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);
        }
    }

    /**
     * Keeps the scale bar in step with the camera. Latitude is passed along with zoom because
     * ground distance per pixel on the map depends on both.
     */
    private void update(CameraPosition cameraPosition) {
        scaleViewRtl.update(cameraPosition.zoom, cameraPosition.target.latitude);
    }

    /**
     * Same lookup as getLastLocation, but on success it also jumps the camera, without animation,
     * to zoom 6 at that point. On failure the camera keeps the position it had before.
     */
    private void zoomCurrentLocation() {
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(
                        getActivity(), new
                                OnCompleteListener<Location>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Location> task) {
                                        if (task.isSuccessful() && task.getResult() != null) {
                                            mLastLocation = task.getResult();
                                            mCurrentLat = mLastLocation.getLatitude();
                                            mCurrentLon = mLastLocation.getLongitude();
                                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 6));
                                        } else {
                                            Log.w(TAG, "getLastLocation:exception", task.getException());
                                        }
                                    }
                                });
    }

    /**
     * Finds the child map fragment with id map and requests the map asynchronously, with
     * onMapReady as the continuation. If that fragment is missing, no map listener is ever
     * attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);

            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }


        }
    }

    /**
     * Runs once movement stops. It gives a final scale update and stores the camera for later
     * restores.
     */
    @Override
    public void onCameraIdle() {
        update(map.getCameraPosition());
        // The shared camera is saved when the zoom or the centre differs from the stored one.
        if (map.getCameraPosition().zoom != CommonConstants.currentZoom || map.getCameraPosition().target.latitude != CommonConstants.currentLat || map.getCameraPosition().target.longitude != CommonConstants.currentLon) {
            // These statics are what the next onMapReady reads to restore this view.
            CommonConstants.currentZoom = map.getCameraPosition().zoom;
            CommonConstants.currentLat = map.getCameraPosition().target.latitude;
            CommonConstants.currentLon = map.getCameraPosition().target.longitude;
        }
    }

    /**
     * Called repeatedly during gestures and animations, so the scale bar follows the camera
     * continuously rather than only at the end.
     */
    @Override
    public void onCameraMove() {
        update(map.getCameraPosition());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes items placed by others so that only this fragment's menu entries show.
        menu.clear();
        inflater.inflate(R.menu.menu_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_elevation, container, false);
        // Client used for every elevation request from the click handlers. It must exist before
        // the map delivers its first click.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        prefManager = new PrefManager(getContext());
        // The cast assumes the host is an AppCompatActivity. The action bar is shown because this
        // fragment's menu lives there.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        // Prepares the Maps SDK before camera updates and markers are built.
        MapsInitializer.initialize(getActivity());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        prefManagerOld = new PrefManagerOld(getContext());
        // Re-read each time the view is created, so a unit change takes effect the next time this
        // screen is shown.
        isMetricUnit = Boolean.parseBoolean(prefManagerOld.getUnit());

        scaleViewRtl = rootView.findViewById(R.id.scaleViewRtl);
        imageButtonZoomIn = rootView.findViewById(R.id.imagebutton_zoom_in);
        imageButtonZoomOut = rootView.findViewById(R.id.imagebutton_zoom_out);
        imageButtonMyLocation = rootView.findViewById(R.id.imagebutton_my_location);
        txtCpy = rootView.findViewById(R.id.txt_cyt);

        coordinateConversion = new CoordinateConversion();
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Clears the map, records the tapped point, builds the snippet text, then requests that
     * point's elevation. The new marker appears only when the reply arrives, so the map stays
     * empty until then.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        map.clear();
        // marker is still null before the first reply; the empty catch absorbs the exception this
        // throws.
        try {
            marker.remove();
        } catch (Exception e) {
        }
        myLatLongClicked = latLng.latitude;
        myLonLongClicked = latLng.longitude;
        // toPlainString avoids scientific notation, so the cut below always finds a decimal point.
        // For example, 0.00001 gives "0.000010" rather than "1.0E-5".
        String latStr = BigDecimal.valueOf(myLatLongClicked).toPlainString();
        String lonStr = BigDecimal.valueOf(myLonLongClicked).toPlainString();
        // Keeps at most six digits after the decimal point by cutting the string, not rounding:
        // 48.85836612 becomes "48.858366".
        strFormattedLat = latStr.substring(0, Math.min(latStr.length(), latStr.indexOf(".") + 7));
        strFormattedLon = lonStr.substring(0, Math.min(lonStr.length(), lonStr.indexOf(".") + 7));
        strMarkerTitle = strFormattedLat + "/" + strFormattedLon;

        CoordinateConversion coordinateConversion = new CoordinateConversion();
        Location loc = new Location("geohash");
        loc.setLatitude(myLatLongClicked);
        loc.setLongitude(myLonLongClicked);
        // Both the 10-character geohash and the 11-digit Open Location Code are computed on every
        // click, whichever format is selected.
        GeoHash geoHash = GeoHash.fromLocation(loc, 10);
        String geoHashCode = geoHash.toString();
        OpenLocationCode openLocationCode = new OpenLocationCode(myLatLongClicked, myLonLongClicked, 11);

        DMS dms = new DMS();

        // The stored coordinate type picks the snippet: 0 is decimal "lat/lon", 1 is latLon2DMS, 2
        // is latLon2MGRUTM, 3 is latLon2UTM, 4 is the Open Location Code and 5 is the geohash. Any
        // other value falls back to decimal.
        switch (prefManagerOld.getCoordinateType()) {
            case 0:
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon + "";

                break;
            case 1:
                //Lat Lon Degree
                strMarkerTitle = dms.latLon2DMS(myLatLongClicked, myLonLongClicked) + "";

                break;
            case 2:
                strMarkerTitle = coordinateConversion.latLon2MGRUTM(myLatLongClicked, myLonLongClicked) + "";

                break;
            case 3:
                //UTM
                strMarkerTitle = coordinateConversion.latLon2UTM(myLatLongClicked, myLonLongClicked) + "";

                break;
            case 4:
                strMarkerTitle = openLocationCode + "";
                break;
            case 5:
                strMarkerTitle = geoHashCode + "";
                break;
            default:
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon + "";
                break;
        }


        // Locale.US keeps a dot as the decimal mark. In a locale that uses a comma, the pair would
        // read "48,858366,2,294481" and could not be split back into latitude and longitude. %f
        // prints six decimals.
        String location = String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);

        // enqueue runs the request off the main thread. On Android, Retrofit delivers onResponse
        // and onFailure on the main thread, so the callbacks can touch the map.
        final Call<ElevationResponse> result = apiInterface.getElevation(location, getString(R.string.google_maps_key));
        result.enqueue(new Callback<ElevationResponse>() {
            @Override
            public void onFailure(Call<ElevationResponse> call, Throwable t) {
                // Failures are only logged. No marker is added and the happy-moment count does not
                // advance.
                Timber.d(t.getMessage());
            }

            @Override
            public void onResponse(Call<ElevationResponse> call, Response<ElevationResponse> response) {
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // needed below for resources, so stop here. A reply for an earlier point that
                // arrives after a newer tap is dropped too.
                if (getActivity() == null) return;
                if (latLng.latitude != myLatLongClicked || latLng.longitude != myLonLongClicked) return;
                // A non-success HTTP status leaves body null, and an empty results list carries no
                // height; in both cases no marker is added.
                if (response.body() == null || response.body().getResults().isEmpty()) return;
                double elevation = response.body().getResults().get(0).getElevation();
                // strMarkerTitle is a field read when the response arrives. It holds the title
                // from the latest click, which is the click that sent this request.
                if (isMetricUnit) {
                    // Metric shows the raw double, for example "35.2".
                    marker = map.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).snippet(strMarkerTitle).title(getActivity().getResources().getString(R.string.elevation_elevation) + " " + elevation));
                } else {
                    // Feet are cut to an int, not rounded. For example, 35.2 m gives 115.48... and
                    // shows 115.
                    marker = map.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).snippet(strMarkerTitle).title(getActivity().getResources().getString(R.string.elevation_elevation) + " " + (int) (elevation * TO_FEET)));
                }

                // Opens the info window at once, so the height is visible without another tap.
                marker.showInfoWindow();
                onHappyMoment();
            }
        });
    }

    /**
     * Same flow as onMapClick, with the same formatting, request and stale-reply checks, but with
     * no separate marker.remove(); map.clear() already takes every marker off the map.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        map.clear();
        myLatLongClicked = latLng.latitude;
        myLonLongClicked = latLng.longitude;
        String latStr = BigDecimal.valueOf(myLatLongClicked).toPlainString();
        String lonStr = BigDecimal.valueOf(myLonLongClicked).toPlainString();
        strFormattedLat = latStr.substring(0, Math.min(latStr.length(), latStr.indexOf(".") + 7));
        strFormattedLon = lonStr.substring(0, Math.min(lonStr.length(), lonStr.indexOf(".") + 7));
        strMarkerTitle = strFormattedLat + "/" + strFormattedLon;

        CoordinateConversion coordinateConversion = new CoordinateConversion();

        Location loc = new Location("geohash");
        loc.setLatitude(myLatLongClicked);
        loc.setLongitude(myLonLongClicked);
        GeoHash geoHash = GeoHash.fromLocation(loc, 10);
        String geoHashCode = geoHash.toString();
        OpenLocationCode openLocationCode = new OpenLocationCode(myLatLongClicked, myLonLongClicked, 11);

        DMS dms = new DMS();
        switch (prefManagerOld.getCoordinateType()) {
            case 0:
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon + "";
                break;
            case 1:
                //Lat Lon Degree
                strMarkerTitle = dms.latLon2DMS(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 2:
                strMarkerTitle = coordinateConversion.latLon2MGRUTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 3:
                //UTM
                strMarkerTitle = coordinateConversion.latLon2UTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 4:
                strMarkerTitle = openLocationCode + "";
                break;
            case 5:
                strMarkerTitle = geoHashCode + "";
                break;
            default:
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon + "";
                break;
        }

        String location = String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);

        final Call<ElevationResponse> result = apiInterface.getElevation(location, getString(R.string.google_maps_key));
        result.enqueue(new Callback<ElevationResponse>() {
            @Override
            public void onFailure(Call<ElevationResponse> call, Throwable t) {
                Timber.d(t.getMessage());
            }

            @Override
            public void onResponse(Call<ElevationResponse> call, Response<ElevationResponse> response) {
                if (getActivity() == null) return;
                // A long press followed by a tap elsewhere drops this reply, just as a newer tap
                // does in onMapClick.
                if (latLng.latitude != myLatLongClicked || latLng.longitude != myLonLongClicked) return;
                if (response.body() == null || response.body().getResults().isEmpty()) return;
                double elevation = response.body().getResults().get(0).getElevation();
                if (isMetricUnit) {
                    marker = map.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).snippet(strMarkerTitle).title(getActivity().getResources().getString(R.string.elevation_elevation) + " " + elevation));
                } else {
                    marker = map.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).snippet(strMarkerTitle).title(getActivity().getResources().getString(R.string.elevation_elevation) + " " + (int) (elevation * TO_FEET)));
                }

                marker.showInfoWindow();
                onHappyMoment();
            }
        });
    }

    /**
     * Wires the map once it exists: location layer, listeners, starting camera, buttons and map
     * type. setMyLocationEnabled is only reached after the permission check, which is what the
     * SuppressLint covers.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
            // Enabling MyLocation Layer of Google Map
            map.setMyLocationEnabled(true);
        }


        // Getting UiSettings object of the map
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // Enabling / Disabling Compass
        map.getUiSettings().setCompassEnabled(true);

        // Attaching the listeners only here is what lets the camera and click callbacks use map
        // without a null check.
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);

        cameraPosition = map.getCameraPosition();
        // After the first start, the camera comes back to the statics written by onCameraIdle. On
        // the first start, zoomCurrentLocation centres on the device instead, and the flag is
        // cleared so that later starts restore.
        if (!CommonConstants.isMapStartedFirst) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonConstants.currentLat, CommonConstants.currentLon), CommonConstants.currentZoom));
        }

        if (CommonConstants.isMapStartedFirst) {
            zoomCurrentLocation();
            CommonConstants.isMapStartedFirst = false;
        }

        // Animates to zoom 14 at the coordinates stored when the button is pressed. The lookup
        // started here only updates them for later presses.
        imageButtonMyLocation.setOnClickListener(v -> {
            if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                getLastLocation();
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 14));
            } else {
                // nothing to do once the permission result arrives
                ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                });
            }
        });

        // Both zoom buttons also require the location permission. Without it they only ask for the
        // permission and leave the camera alone.
        imageButtonZoomOut.setOnClickListener(v -> {
            if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                map.animateCamera(CameraUpdateFactory.zoomOut());
            } else {
                ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                });
            }
        });

        imageButtonZoomIn.setOnClickListener(v -> {
            if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                map.animateCamera(CameraUpdateFactory.zoomIn());
            } else {
                ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                });
            }
        });

        // The stored map type text must exactly match a MapTypesEnum constant name, as valueOf
        // requires.
        MapTypesEnum mte = MapTypesEnum.valueOf(prefManagerOld.getMapType());
        try {
            MapFragmentMethods.ChangeMapTypeOther(mte, map, getActivity(), txtCpy);
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * The coordinate-type entry opens the chooser dialog whose saved choice the next click reads.
     * The premium entry opens the offering, passing "elevation".
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_coordinatetype) {
            MapFragmentMethods.showSingleChoiceDialog(getContext());
        } else if (item.getItemId() == R.id.action_premium) {
            PhUtils.showPremiumOffering(requireActivity(), "elevation");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Stored so onResume can hide the item later. It is hidden here when a purchase is already
        // active.
        premiumMenuItem = menu.findItem(R.id.action_premium);
        if (PhUtils.hasActivePurchase()) {
            premiumMenuItem.setVisible(false);
        }
    }

    /**
     * Covers a purchase that becomes active after the menu was prepared. The null check skips the
     * case where no menu exists yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PhUtils.hasActivePurchase() && premiumMenuItem != null) {
            premiumMenuItem.setVisible(false);
        }
    }

    /**
     * Refreshes the last location each time the fragment starts. Without permission it first asks,
     * passing the lookup as the callback to requestPermissions.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
            ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> getLastLocation());
        } else {
            getLastLocation();
        }
    }
}
