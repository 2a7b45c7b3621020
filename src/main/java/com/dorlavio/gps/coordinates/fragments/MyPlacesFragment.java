/*
 * Shows the saved places from DatabaseHandler as markers on a Google map, with a panel of actions
 * (delete, navigate, share, copy) that act on the last tapped marker. onCreateView inflates the
 * views, wires the panel buttons and asks the map fragment for the map asynchronously. onMapReady
 * then sets up the camera, the zoom and location buttons, the map style from preferences, and one
 * marker per stored place. The camera position is shared through static fields on CommonConstants:
 * onCameraIdle writes them and onMapReady restores them on later openings, while the first opening
 * moves to the device's last known location instead. The panel buttons all read selectedMarker,
 * which only the marker click listener assigns.
 */
package com.dorlavio.gps.coordinates.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.dorlavio.gps.coordinates.general.CustomInfoWindowAdapter;
import com.dorlavio.gps.coordinates.map.DatabaseHandler;
import com.dorlavio.gps.coordinates.models.MyPlaces;

import java.util.List;

/**
 * Registers itself as the camera-move, camera-idle and map-click listener in onMapReady, so none
 * of those callbacks run before the map exists.
 */
public class MyPlacesFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener {
    private static final String TAG = MyPlacesFragment.class.getSimpleName();
    /**
     * Kept from onPrepareOptionsMenu so that onResume can hide it after a purchase; it is null
     * until the menu has been prepared once.
     */
    private MenuItem premiumMenuItem;

    CameraPosition cameraPosition;

    CoordinateConversion coordinateConversion ;

    DatabaseHandler databaseHandler;

    /**
     * Assigned only in the marker click listener; the delete, navigate, share and copy actions
     * dereference it, so it is null until a marker has been tapped.
     */
    Marker selectedMarker;

    private SharedPreferences prefs;

    private ImageView imageFavorite;

    private ImageView imageNavigation;

    private ImageView imageShare;

    private ImageView imageCopy;

    private LinearLayout linearLayoutCoordinates;

    private TextView txtCpy;

    private View rootView;

    private ImageButton imageButtonZoomIn;

    private ImageButton imageButtonZoomOut;

    private ImageButton imageButtonMyLocation;

    private GoogleMap map;

    private MapScaleView scaleViewRtl;

    private FusedLocationProviderClient mFusedLocationClient;

    private Location mLastLocation;

    /**
     * Written asynchronously by the fused-location callbacks and left at 0.0, 0.0 until a fix
     * arrives.
     */
    private double mCurrentLat = 0.0,mCurrentLon = 0.0;

    private double myLatLongClicked,myLonLongClicked;

    PrefManagerOld oldPrefManager;

    PrefManager prefManager;

    private String strFormattedLat, strFormattedLon, strMarkerTitle;

    /**
     * Loaded once in onMapReady; after a delete it is not updated in place, because the whole
     * fragment is replaced instead.
     */
    private List<MyPlaces> myPlaces;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_places, container, false);

        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Initialises the Maps SDK before any of its factories are used, such as
        // BitmapDescriptorFactory when markers are added.
        MapsInitializer.initialize(getActivity());

        oldPrefManager = new PrefManagerOld(getContext());

        prefManager = new PrefManager(getContext());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        scaleViewRtl = rootView.findViewById(R.id.scaleViewRtl);

        databaseHandler = new DatabaseHandler(getActivity());
        imageButtonZoomIn = rootView.findViewById(R.id.imagebutton_zoom_in);
        imageButtonZoomOut = rootView.findViewById(R.id.imagebutton_zoom_out);
        imageButtonMyLocation = rootView.findViewById(R.id.imagebutton_my_location);

        imageFavorite = rootView.findViewById(R.id.image_favorite);
        imageNavigation = rootView.findViewById(R.id.image_navigation);
        imageShare = rootView.findViewById(R.id.image_share);
        imageCopy = rootView.findViewById(R.id.image_copy);
        txtCpy = rootView.findViewById(R.id.txt_cyt);

        coordinateConversion = new CoordinateConversion();

        linearLayoutCoordinates = rootView.findViewById(R.id.linearLayoutCoordinate);

        // Asks for confirmation first; only the positive button deletes, and the negative button
        // just closes the dialog.
        imageFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.my_places_delete_title));
                builder.setMessage(getResources().getString(R.string.my_places_delete_message));
                builder.setNegativeButton(getResources().getString(R.string.general_no), null);
                builder.setPositiveButton(getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHandler db= new DatabaseHandler(getContext());
                        // The place is identified by the marker's latitude and longitude, the only
                        // key these markers carry, so the delete depends on the stored values
                        // matching those positions.
                        db.deleteMyPlace(selectedMarker.getPosition().latitude,selectedMarker.getPosition().longitude);

                        // Replacing this fragment with a new instance rebuilds the map and reloads
                        // the markers from the database, which is how the deleted place disappears
                        // from the screen.
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, new MyPlacesFragment()).commit();
                    }
                });
                builder.show();
            }
        });

        imageNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(getContext());
                db.getMyPlaces();
                // The geo URI with 0,0 and a q query asks a map app to search for the text "lat
                // lon". For 32.1 and 34.8 it becomes geo:0,0?q=32.1 34.8. Any exception, such as
                // no app handling ACTION_VIEW, is caught and ignored.
                try{
                    // Create a Uri from an intent string. Use the result to create an Intent.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q="
                            + selectedMarker.getPosition().latitude + " " + selectedMarker.getPosition().longitude);

                    // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                    PhUtils.ignoreNextAppStart();

                }catch (Exception e)
                {
                }
            }
        });

        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The text is the snippet (the place's address, or the word null when the address
                // is null) on the first line, then the title with the formatted coordinates on the
                // second.
                sendIntent.putExtra(Intent.EXTRA_TEXT, selectedMarker.getSnippet() +"\n"+selectedMarker.getTitle());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
                PhUtils.ignoreNextAppStart();
            }
        });

        // Copies the same snippet-then-title text that sharing sends, then confirms with a long
        // toast.
        imageCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("CopiedKey",  selectedMarker.getSnippet() +"\n"+selectedMarker.getTitle());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), getResources().getString(R.string.general_copied), Toast.LENGTH_LONG).show();
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 500);
            }
        });

        // getMapAsync calls onMapReady later on the main thread, so everything that needs the map
        // is set up there. If the map fragment is not found, no markers or map listeners are ever
        // installed.
        if (getActivity() != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }

        // Without this the fragment's options-menu callbacks below would not be called.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes items already in the menu before inflating this screen's menu, so entries are
        // not duplicated.
        menu.clear();
        inflater.inflate(R.menu.menu_other, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The scale bar needs the centre latitude as well as the zoom, because in Web Mercator the
     * metres per pixel shrink with distance from the equator.
     */
    private void update(CameraPosition cameraPos) {
        scaleViewRtl.update(cameraPos.zoom, cameraPos.target.latitude);
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping empty map hides the action panel; a tap on a marker goes to the marker listener
        // instead.
        linearLayoutCoordinates.setVisibility(LinearLayout.GONE);
    }

    /**
     * The permission is checked through appPermissionRequester, which lint cannot recognise as a
     * check, hence the suppression.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnMapClickListener(this);

        if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted())
        {
            map.setMyLocationEnabled(true);
        }
        // The built-in location button is turned off because imageButtonMyLocation provides the
        // same action.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        cameraPosition = map.getCameraPosition();

        // isMapStartedFirst is a static flag, so after the first opening every new instance
        // restores the camera that onCameraIdle saved last.
        if (!CommonConstants.isMapStartedFirst) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonConstants.currentLat, CommonConstants.currentLon), CommonConstants.currentZoom));
        }

        //if app is started first move to current location
        if (CommonConstants.isMapStartedFirst) {
            // zoomCurrentLocation completes asynchronously, so the flag is cleared before the fix
            // arrives; if no fix is cached, the camera stays at the map's default position.
            zoomCurrentLocation();
            CommonConstants.isMapStartedFirst = false;
        }

        imageButtonMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The animation uses the coordinates already held in mCurrentLat/mCurrentLon at
                // zoom 14; getLastLocation only updates them when its task completes, after the
                // animation has started.
                if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                    //get last location latitude and longitude
                    getLastLocation();

                    //move the camera to last location latitude and longitude
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 14));
                }
                else {
                    ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                    });
                }

            }
        });

        imageButtonZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zooming is gated on location permission too; without it, a tap only starts the
                // permission request with an empty callback.
                if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
                else {
                    ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                    });
                }

            }
        });
        imageButtonZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
                else {
                    ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(() -> {
                    });
                }

            }
        });

        //region Map Options Policy
        MapTypesEnum mapTypesEnum = MapTypesEnum.valueOf(oldPrefManager.getMapType());
        // A Resources.NotFoundException while applying the style is ignored, leaving the map in
        // its current type.
        try
        {
            MapFragmentMethods.ChangeMapTypeOther(mapTypesEnum, map, getActivity(),txtCpy);
        }catch (Resources.NotFoundException e)
        {
        }

        //endregion

        myPlaces = databaseHandler.getMyPlaces();

        // Marker info windows are drawn by this adapter rather than the default bubble.
        CustomInfoWindowAdapter customInfoWindow = new CustomInfoWindowAdapter(getActivity());
        map.setInfoWindowAdapter(customInfoWindow);

        for (MyPlaces place : myPlaces) {
            // The title is the place's coordinates formatted in the notation stored in
            // preferences; the latitude and longitude are stored as strings.
            String markerTitle = MapFragmentMethods.ChangeCoordinateType(oldPrefManager.getCoordinateType(), place.getLat(), place.getLon());
            try {
                // Parsing the latitude first makes a non-numeric stored value throw before
                // addMarker, so that place is skipped with a stack trace while the loop goes on to
                // the next one.
                Double.parseDouble(place.getLat());

                // Hue 210 is the azure value for the default pin; appending an empty string turns
                // a null address into the text null.
                map.addMarker(new MarkerOptions()
                        .position( new LatLng(Double.parseDouble(place.getLat()), Double.parseDouble(place.getLon())))
                        .title(markerTitle)
                        .snippet(place.getAddress()+"")
                        .icon(BitmapDescriptorFactory.defaultMarker(210)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectedMarker = marker;
                linearLayoutCoordinates.setVisibility(LinearLayout.VISIBLE);
                // Returning false keeps the default behaviour: the camera centres on the marker
                // and its info window opens.
                return false;
            }
        });
    }

    /**
     * Reads the cached last known fix. The listener is tied to the activity, so it runs on the
     * main thread and is removed when the activity stops. A failed task or a null result is only
     * logged and leaves the previous coordinates.
     */
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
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
     * Same lookup as getLastLocation, but on success it also jumps the camera (no animation) to
     * the fix at zoom 6.
     */
    private void zoomCurrentLocation()
    {
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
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

    @Override
    public void onCameraIdle() {
        // Refreshes the scale for the settled position, then saves that position to the static
        // fields that onMapReady restores from.
        update(map.getCameraPosition());
        // The shared position is stored when the zoom or the centre changed.
        if (map.getCameraPosition().zoom != CommonConstants.currentZoom || map.getCameraPosition().target.latitude != CommonConstants.currentLat || map.getCameraPosition().target.longitude != CommonConstants.currentLon) {
            // The check uses exact float and double equality; all three fields are taken from the
            // same camera position, so zoom and centre always belong together.
            CommonConstants.currentZoom = map.getCameraPosition().zoom;
            CommonConstants.currentLat = map.getCameraPosition().target.latitude;
            CommonConstants.currentLon = map.getCameraPosition().target.longitude;
        }
    }

    @Override
    public void onCameraMove() {
        // Runs on every frame of a camera move, so the scale bar follows pinches and drags live.
        update(map.getCameraPosition());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both branches fall through to super, whose result is returned for every item, handled
        // here or not.
        if (item.getItemId() == R.id.action_coordinatetype) {
            MapFragmentMethods.CoordinateChoiceDialogMyPlaces(getContext(),getActivity().getSupportFragmentManager());
        }
        else if (item.getItemId() == R.id.action_premium)
        {
            PhUtils.showPremiumOffering(requireActivity(),"my_places");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Stored because a purchase can finish while the menu is already shown; onResume uses this
        // reference to hide the item later.
        premiumMenuItem = menu.findItem(R.id.action_premium);

        if (PhUtils.hasActivePurchase()) {
            premiumMenuItem.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the premium item on returning to the screen once a purchase is active; the null
        // check covers a resume before the menu was first prepared.
        if (PhUtils.hasActivePurchase()) {
            if (premiumMenuItem != null) {
                premiumMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the stored fix each time the fragment starts; without permission, the refresh
        // is passed as the callback to the permission request.
        if(!((MainActivity)requireActivity()).appPermissionRequester.isPermissionGranted()) {
            ((MainActivity)requireActivity()).appPermissionRequester.requestPermissions(() -> getLastLocation());
        }
        else {
            getLastLocation();
        }
    }
}
