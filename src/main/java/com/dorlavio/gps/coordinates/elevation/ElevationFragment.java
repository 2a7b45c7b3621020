/*
 * Shows a Google map on which a tap or long press fetches the ground elevation of that point from
 * the GeoNames srtm3 service and shows it in a marker, with the point's coordinates in the format
 * chosen in preferences as the snippet. onCreateView sets up the views, the location client, the
 * preferences, the unit flag and the request queue. onActivityCreated then asks the child map
 * fragment for the map, and onMapReady registers this class as the map's listener and wires the
 * buttons, so both rely on what onCreateView set. Camera moves refresh the scale bar, and the
 * camera state lives in static CommonConstants fields so a recreated view can return to where the
 * last one stopped.
 */
package com.dorlavio.gps.coordinates.elevation;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.dorlavio.gps.coordinates.common.MapFragmentMethods;
import com.dorlavio.gps.coordinates.conversion.CoordinateConversion;
import com.dorlavio.gps.coordinates.conversion.DMS;
import com.dorlavio.gps.coordinates.conversion.GeoHash;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.google.openlocationcode.OpenLocationCode;

import java.math.BigDecimal;

import static com.dorlavio.gps.coordinates.fragments.ElevationFragment.TO_FEET;

/**
 * Implements the map callbacks itself, so onMapReady can register this for move, idle, tap and
 * long press in one place.
 */
public class ElevationFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
                GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {
	/**
	 * Null until onMapReady; the tap, camera and button listeners that use it are only registered
	 * there, after it is set.
	 */
	private GoogleMap map;
    private ImageButton imageButtonZoomIn;
    private ImageButton imageButtonZoomOut;
    private ImageButton imageButtonMyLocation;
    private TextView txtCpy;
    private SharedPreferences prefs;
    @SuppressWarnings("FieldCanBeLocal")
    private MapScaleView scaleViewRtl;
    /**
     * Static, so it is shared by every instance and rewritten by each onCreateView.
     */
    static boolean useMetricUnits;
    /**
     * The marker from the latest answered tap or long press. onMapClick removes it before adding a
     * new one, while onMapLongClick leaves it and adds another.
     */
    Marker elevationMarker;
    private RequestQueue queue;

    /**
     * These three hold the formatted values of the latest tap or long press; the response listener
     * reads strMarkerTitle when the answer arrives.
     */
    private String strFormattedLat;
    private String strFormattedLon;
    private String strMarkerTitle;
    private View rootView;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Latitude and longitude of the latest tap or long press, written by both handlers.
     */
    private double myLatLongClicked;
    private double myLonLongClicked;
	private static final String TAG = ElevationFragment.class.getSimpleName();
    private final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 1;
    private Location mLastLocation;
    /**
     * Stay 0.0 until a last known location has arrived from the fused provider.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Only fine location counts, so a grant of coarse location alone returns false. The result
     * gates the my-location layer and all three buttons.
     */
    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asynchronous: the result arrives later through a listener bound to the activity. On failure
     * or a null location the previous coordinates are kept and only a warning is logged.
     */
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation()
        .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
            @SuppressWarnings("deprecation")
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
     * The scale bar needs the centre latitude as well as the zoom, because the ground distance per
     * pixel shrinks away from the equator.
     */
    private void update(CameraPosition cameraPosition) {
        scaleViewRtl.update(cameraPosition.zoom, cameraPosition.target.latitude);
    }

    /**
     * Once a location arrives, jumps without animation to zoom level 6 around it; with no location
     * the camera stays where it is.
     */
    private void zoomCurrentLocation() {
        // Enabled map to zoom to current location    
        mFusedLocationClient.getLastLocation()
        .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    mLastLocation = task.getResult();
                    mCurrentLat = mLastLocation.getLatitude();
                    mCurrentLon = mLastLocation.getLongitude();
                    map.moveCamera(CameraUpdateFactory.
                    newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 6));
                } else {
                    Log.w(TAG, "getLastLocation:exception", task.getException());
                }
            }
        });
    }

	/**
	 * The map fragment is a child declared in the fragment's layout. getMapAsync calls onMapReady
	 * later, and if the fragment is not found, no map listeners or buttons are ever set up.
	 */
	@Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        } else {
        	final SupportMapFragment mapFragment =
				(SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            
        	if (mapFragment != null) {
            	mapFragment.getMapAsync(this);
			}
    	}
    }

    /**
     * Runs when a gesture or animation ends, so the scale bar and the stored camera match the
     * final position.
     */
    @Override
    public void onCameraIdle() {
    	update(map.getCameraPosition());
        // The shared camera state is saved when the zoom or the centre has changed, and
        // onMapReady restores the stored values.
        if (map.getCameraPosition().zoom != CommonConstants.currentZoom || map.getCameraPosition().target.latitude != CommonConstants.currentLat || map.getCameraPosition().target.longitude != CommonConstants.currentLon) {
	        CommonConstants.currentZoom = map.getCameraPosition().zoom;
	        CommonConstants.currentLat = map.getCameraPosition().target.latitude;
	    	CommonConstants.currentLon = map.getCameraPosition().target.longitude;
        }
    }

	@Override
	public void onCameraMove() {
		// Keeps the scale bar in step during gestures and animations, between idle events.
		update(map.getCameraPosition());
	}

    @Override
	public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull MenuInflater inflater) {
		// Clearing first drops items added by the activity or other fragments, so only
		// menu_other's items show while this fragment is active.
		menu.clear();
		inflater.inflate(R.menu.menu_other, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
						   final Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	
        // Inflate the layout for this fragment and get the Google Map
    	rootView = inflater.inflate(R.layout.fragment_elevation, container, false);
        // The cast assumes the host is an AppCompatActivity; the action bar is shown only if one
        // exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
	    	((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    			
        // Gets to GoogleMap from the MapView and does initialization stuff
        MapsInitializer.initialize(getActivity());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The units setting is stored as a string. Boolean.parseBoolean gives true only for "true"
        // in any letter case, so a stored "false" selects feet, and a missing setting defaults to
        // metres.
        useMetricUnits = Boolean.parseBoolean(prefs.getString("PREF_SETTINGS_LP_UNITS", "true"));
        scaleViewRtl = rootView.findViewById(R.id.scaleViewRtl);
        imageButtonZoomIn = rootView.findViewById(R.id.imagebutton_zoom_in);
        imageButtonZoomOut = rootView.findViewById(R.id.imagebutton_zoom_out);
        imageButtonMyLocation = rootView.findViewById(R.id.imagebutton_my_location);
        txtCpy = rootView.findViewById(R.id.txt_cyt);
        // One queue for all elevation requests of this view, stopped in onDestroyView.
        queue = Volley.newRequestQueue(this.getContext());

        //Add action bar menu
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onMapClick(final LatLng latlng) {
		// On the first tap elevationMarker is still null, so remove throws and the exception is
		// swallowed; later taps remove the previous marker before adding the next.
		try {
			elevationMarker.remove();
		} catch (Exception ex) {
			//DO nothing here
		}

		myLatLongClicked = latlng.latitude;
		myLonLongClicked = latlng.longitude;

		// BigDecimal.toPlainString avoids exponent notation so the substring below finds a decimal
		// point; for example 1.0E-5 becomes "0.000010".
		String latStr = BigDecimal.valueOf(myLatLongClicked).toPlainString();
		String lonStr = BigDecimal.valueOf(myLonLongClicked).toPlainString();
		// Keeps at most six digits after the decimal point by cutting, not rounding, so
		// 48.85837019 becomes "48.858370". The same string is used as the title when no other
		// coordinate type is chosen.
		strFormattedLat = latStr.substring(0, Math.min(latStr.length(), latStr.indexOf(".") + 7));
		strFormattedLon = lonStr.substring(0, Math.min(lonStr.length(), lonStr.indexOf(".") + 7));    
		strMarkerTitle = strFormattedLat + "/" + strFormattedLon;

		// All conversions are computed on each tap, although the switch below uses only one of
		// them.
		CoordinateConversion mgrutm = new CoordinateConversion();

        Location location = new Location("geohash");
        location.setLatitude(myLatLongClicked);
        location.setLongitude(myLonLongClicked);
        GeoHash mGeoHash = GeoHash.fromLocation(location, 10);
        String mGeoHashString = mGeoHash.toString();

        // The third argument is the Open Location Code length, giving an 11-character code.
        OpenLocationCode openLocationCode = new OpenLocationCode(myLatLongClicked, myLonLongClicked, 11);

        DMS dms = new DMS();

        // Values 1 to 5 pick DMS, MGRS, UTM, Open Location Code or geohash; 0 or any other value
        // keeps the truncated latitude/longitude pair.
        int selectedCoordinateId = prefs.getInt("PREF_COORDINATE_TYPE", 0);
        switch (selectedCoordinateId) {
            case 1:
                strMarkerTitle = dms.latLon2DMS(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 2:
                strMarkerTitle = mgrutm.latLon2MGRUTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 3:
                strMarkerTitle = mgrutm.latLon2UTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 4:
            	strMarkerTitle = openLocationCode + "";
                break;
            case 5:
            	strMarkerTitle = mGeoHashString + "";
                break;

            default:    
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon;
                break;
        }
		// The query uses the raw doubles, not the truncated strings, so the full precision is
		// sent. The body of the answer is treated as a plain number in metres.
		String url = "https://secure.geonames.org/srtm3?lat=" +
				latlng.latitude + "&lng=" + latlng.longitude + "&username=YOUR_GEONAMES_USERNAME";
		// Volley delivers the response on the main thread, so the listener can add the marker to
		// the map directly.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
                if (useMetricUnits) {
                    // In metres the body is shown as received, without parsing.
                    elevationMarker = map.addMarker(new MarkerOptions().position(
                        new LatLng(latlng.latitude, latlng.longitude))
                        .snippet(strMarkerTitle).title(getResources().getString(R.string.elevation_elevation) 
                        + " " + response));
                } else {
                    // TO_FEET is feet per metre. The int cast drops the fraction, so a
                    // response of 100 gives 328.08 and is shown as 328. A response that is no
                    // number, such as an error text, adds no marker.
                    double elevationInFeet;
                    try {
                        elevationInFeet = Double.parseDouble(response.trim()) * TO_FEET;
                    } catch (NumberFormatException e) {
                        return;
                    }
                    elevationMarker = map.addMarker(new MarkerOptions().position(
                        new LatLng(latlng.latitude, latlng.longitude))
                        .snippet(strMarkerTitle).title(getResources().getString(R.string.elevation_elevation) 
                        + " " + (int) elevationInFeet));
                }
				// Opening the info window at once shows the elevation without a second tap on the
				// marker.
				elevationMarker.showInfoWindow();
			}
    }, new Response.ErrorListener() {
        // A failed request adds no marker and shows no message.
        @Override
        public void onErrorResponse(VolleyError error) {
        //Do nothing  
        }
    });
		queue.add(stringRequest);
    }

	/**
	 * Builds the same title and request as onMapClick, but leaves earlier markers on the map and
	 * formats feet differently.
	 */
	@Override
    public void onMapLongClick(final LatLng latlng) {
		myLatLongClicked = latlng.latitude;
		myLonLongClicked = latlng.longitude;

		
		String latStr = BigDecimal.valueOf(myLatLongClicked).toPlainString();
		String lonStr = BigDecimal.valueOf(myLonLongClicked).toPlainString();
		strFormattedLat = latStr.substring(0, Math.min(latStr.length(), latStr.indexOf(".") + 7));
		strFormattedLon = lonStr.substring(0, Math.min(lonStr.length(), lonStr.indexOf(".") + 7));    
		strMarkerTitle = strFormattedLat + "/" + strFormattedLon;
		CoordinateConversion mgrutm = new CoordinateConversion();

        Location location = new Location("geohash");
        location.setLatitude(myLatLongClicked);
        location.setLongitude(myLonLongClicked);
        GeoHash mGeoHash = GeoHash.fromLocation(location, 10);
        String mGeoHashString = mGeoHash.toString();

        OpenLocationCode openLocationCode = new OpenLocationCode(myLatLongClicked, myLonLongClicked, 11);
        
        DMS dms = new DMS();

        int selectedCoordinateId = prefs.getInt("PREF_COORDINATE_TYPE", 0);
        switch (selectedCoordinateId) {
            case 1:
                strMarkerTitle = dms.latLon2DMS(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 2:
                strMarkerTitle = mgrutm.latLon2MGRUTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 3:
                strMarkerTitle = mgrutm.latLon2UTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 4:
            	strMarkerTitle = openLocationCode + "";
			    break;
            case 5:
		    	strMarkerTitle = mGeoHashString + "";
			    break;
            default:    
                strMarkerTitle = strFormattedLat + "/" + strFormattedLon;
                break;
        }    
    	String url = "https://secure.geonames.org/srtm3?lat=" +
		latlng.latitude + "&lng=" + latlng.longitude + "&username=YOUR_GEONAMES_USERNAME";
        
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
        	@Override
        	public void onResponse(String response) {
                if (useMetricUnits) {
                    elevationMarker = map.addMarker(new MarkerOptions().position(
                        new LatLng(latlng.latitude, latlng.longitude))
                        .snippet(strMarkerTitle).title(getResources().getString(R.string.elevation_elevation) 
                        + " " + response));
                } else {
                    // Here the response is parsed as an integer and the unrounded double is shown,
                    // so 100 is shown as 328.0839895. A response that is no number adds no marker.
                    double elevationInFeet;
                    try {
                        // Integer.parseInt rejects decimals, so an answer such as "100.5" throws
                        // here and no marker is added.
                        elevationInFeet = Integer.parseInt(response.trim()) * TO_FEET;
                    } catch (NumberFormatException e) {
                        return;
                    }
                    elevationMarker = map.addMarker(new MarkerOptions().position(
                        new LatLng(latlng.latitude, latlng.longitude))
                        .snippet(strMarkerTitle).title(getResources().getString(R.string.elevation_elevation) 
                        + " " + elevationInFeet));
                }
                // Shows the new marker's info window at once.
                elevationMarker.showInfoWindow();
        	}
        }, new Response.ErrorListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        		//Do nothing  
        	}
        });
        queue.add(stringRequest);
    }

	@Override
    public void onMapReady(@NonNull final GoogleMap map) {
    	this.map = map;        
        // setMyLocationEnabled throws a SecurityException without the location permission, hence
        // the check.
        if (checkPermissions()) {
	        //Add highlighted current location
            //noinspection deprecation
	        map.setMyLocationEnabled(true);    
        }
        //Remove the default MyLocationButton
        map.getUiSettings().setMyLocationButtonEnabled(false);
        //Add Compass
        map.getUiSettings().setCompassEnabled(true);

		// Registering only here ensures no callback can run before the map field is set.
		map.setOnCameraMoveListener(this);
		map.setOnCameraIdleListener(this);
		map.setOnMapClickListener(this);
		map.setOnMapLongClickListener(this);
		
		// Restore the last camera position unless the map is started for the first time
		if (!CommonConstants.isMapStartedFirst) {
			map.moveCamera(CameraUpdateFactory.
			newLatLngZoom(new LatLng(CommonConstants.currentLat, CommonConstants.currentLon), CommonConstants.currentZoom));				
		}
		
		// On the first start the camera goes to the device location instead. Clearing the flag
		// makes every later view restore the saved camera from CommonConstants.
		if (CommonConstants.isMapStartedFirst) {
			zoomCurrentLocation();
			CommonConstants.isMapStartedFirst = false;
		}
		
		// Animates to zoom 14 on the coordinates held at the moment of the click; getLastLocation
		// refreshes those fields only when its task completes.
		imageButtonMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
                if (checkPermissions()) {
                    //get current location on MyLocationButton click
                    getLastLocation();
                    map.animateCamera(CameraUpdateFactory.
                    newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 14.0F));
                }
			}
		});
		
		// Like the zoom-in button, this does nothing unless the location permission is granted.
		imageButtonZoomOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
                if (checkPermissions()) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
			}
		});
		
		imageButtonZoomIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
                if (checkPermissions()) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
			}
		});
		
		// The stored text is converted to a MapTypesEnum constant by name, with GoogleMapStandard
		// when nothing is stored. A Resources.NotFoundException thrown while applying it is
		// ignored.
		String mapTypeStored = prefs.getString("MAP_TYPE", "GoogleMapStandard");

        try {
			MapFragmentMethods.ChangeMapTypeOther(MapTypesEnum.valueOf(mapTypeStored), this.map, this.getActivity(), txtCpy);
		} catch (Resources.NotFoundException e) {
		//Do nothing
        }
	}

    /**
     * Only the coordinate-type item is handled here. The super result is returned, so the item is
     * not reported as consumed.
     */
    @Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_coordinatetype) {
			MapFragmentMethods.showSingleChoiceDialog(this.getContext());
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onStart() {
        super.onStart();
        // Fetches a last location early so mCurrentLat and mCurrentLon are filled before the
        // my-location button is used.
        if (checkPermissions()) {
            getLastLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the view is gone. onCreateView makes a new queue for the next view.
        queue.stop();
    }

}
