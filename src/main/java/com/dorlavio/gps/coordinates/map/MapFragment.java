/*
 * Runs a map screen on a Google Maps child fragment. It keeps a readout of the camera centre's
 * coordinates in a chosen format. A tapped point gets a card and marker, and the address looked up
 * for it is added later. A measuring mode traces tapped points into a distance or area label.
 * onCreateView binds views and buttons, onViewCreated asks for the map asynchronously, and
 * onMapReady then stores it, registers the camera and click listeners and places the camera, so
 * map-dependent code relies on that call having run first. The trace, lines and points stacks hold
 * the measured path in step, while static CommonConstants fields carry the camera state across
 * fragment instances.
 */
package com.dorlavio.gps.coordinates.map;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.Pair;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.maps.android.SphericalUtil;
import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.common.CommonConstants;
import com.dorlavio.gps.coordinates.common.CommonMethods;
import com.dorlavio.gps.coordinates.common.MapFragmentMethods;
import com.dorlavio.gps.coordinates.common.PhUtils;
import com.dorlavio.gps.coordinates.common.PrefManager;
import com.dorlavio.gps.coordinates.common.PrefManagerOld;
import com.dorlavio.gps.coordinates.conversion.CoordinateConversion;
import com.dorlavio.gps.coordinates.conversion.DMS;
import com.dorlavio.gps.coordinates.conversion.GeoHash;
import com.google.openlocationcode.OpenLocationCode;
import com.dorlavio.gps.coordinates.dialogs.MapTypeDialog;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.dorlavio.gps.coordinates.general.CustomInfoWindowAdapter;
import com.dorlavio.gps.coordinates.measure.Constants;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;


/**
 * Receives camera, tap and long-tap callbacks from the map once onMapReady registers them, plus
 * item clicks from the floating action menu built in onCreateView.
 */
public class MapFragment extends Fragment

        implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    private static final String TAG = "MapFragment";
    /**
     * Icon for the measuring vertices, loaded in onMapReady and used by drawMarker; being static
     * it is shared by all instances of this fragment.
     */
    private static BitmapDescriptor marker;
    private TextView valueTv;
    PrefManager prefManager;
    PrefManagerOld prefManagerOld;

    /**
     * Last device location from the fused provider; both stay 0 until a getLastLocation or
     * zoomCurrentLocation request succeeds, and keep their old values when a request fails or
     * returns null.
     */
    private double mCurrentLat = 0,mCurrentLon = 0;
    private View parent_view;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private LinearLayout topOverLay;
    private RapidFloatingActionHelper rfabHelper;
    private SharedPreferences prefs;
    ImageView imageThreeDots;
    /**
     * True means metric output (m, km) in getFormattedString and false means feet and miles; set
     * from the units preference in onCreateView.
     */
    static boolean metricUnits;

    private Constants.MeasureType type;
    /**
     * trace holds the measured vertices, points holds one marker per vertex and lines one segment
     * per consecutive pair, so with n vertices there are n-1 lines; removeLast relies on this
     * pairing.
     */
    private final Stack<LatLng> trace = new Stack<>();
    private final Stack<Polyline> lines = new Stack<>();
    private final Stack<Marker> points = new Stack<>();
    /**
     * Running path length in metres: addPoint adds each new segment and removeLast subtracts the
     * segment it undoes.
     */
    private float distance;
    /**
     * Filled polygon drawn for AREA mode; getFormattedString removes and replaces it on each AREA
     * call.
     */
    private Polygon areaOverlay;
    private Pair<Float, Float> altitude;
    private MenuItem premiumMenuItem;
    private TextView mCoordinate1,mCoordinate2;
    private MapScaleView scaleViewRtl;
    private String strFormattedLat, strFormattedLon, strMarkerTitle,address;
    private ImageView imageCopy, imageClose,imageShare,imageNavigation,imageFavorite,imageCursor;
    private Marker mMarker;
    /**
     * Coordinates of the point shown in the card, written by showClickedCoordinate and read by the
     * favorite and navigation buttons.
     */
    private double myLatLongClicked, myLonLongClicked;
    private AddressResultReceiver mResultReceiver;
    private DatabaseHandler databaseHandler;
    private LinearLayout linearLayoutCoordinates;
    private ImageButton imageButtonZoomIn,imageButtonZoomOut,imageButtonMyLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    private GoogleMap map;
    /**
     * Camera centre last written by showCoordinates; the "open with" popup items build their geo
     * URI from it.
     */
    double cameraLat, cameraLon;
    private TextView txtCpy;
    private View rootView;
    /**
     * True after the area or distance item of the floating menu is chosen; map taps then add
     * vertices instead of opening the coordinate card.
     */
    boolean measuring = false;

    /**
     * Only starts the asynchronous request; the new position lands in mCurrentLat and mCurrentLon
     * later, and nothing is returned.
     */
    public static void requestLastLocation(MapFragment mapFragment) {
        mapFragment.getLastLocation();
    }
    /**
     * Jumps without animation to the point at zoom 16.
     */
    public void moveCamera(final LatLng latLng) {
        moveCamera(latLng, 16);
    }
    /**
     * When a previous vertex exists, draws a segment from it to the new point and adds the
     * great-circle length in metres to distance; the first point gets only a marker. Each call
     * pushes one marker and one vertex, so three taps give three markers, two lines and distance
     * equal to the sum of the two segment lengths.
     */
    void addPoint(final LatLng latLng) {
        if (!trace.isEmpty()) {
            // zIndex 10000 is below the area polygon's Integer.MAX_VALUE, so in AREA mode the fill
            // draws over the segments.
            lines.push(map.addPolyline(new PolylineOptions().zIndex(10000).color(Constants.COLOR_LINE).width(7).add(trace.peek()).add(latLng)));
            distance += SphericalUtil.computeDistanceBetween(latLng, trace.peek());
        }

        points.push(drawMarker(latLng));

        // The vertex is pushed before updateValue so that the AREA polygon and area already
        // include the new point.
        trace.push(latLng);

        updateValue();
    }
    /**
     * valueTv is null until onCreateView binds it. In AREA mode getFormattedString also removes
     * and redraws the polygon, so each call here refreshes the overlay too.
     */
    void updateValue() {
        if (valueTv != null) valueTv.setText(getFormattedString());
    }
    private void moveCamera(final LatLng latLng, final float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

    }
    /**
     * Switches the measuring mode and refreshes the label; the trace and distance are kept, so the
     * same points are measured in the new mode. The DISTANCE branch of getFormattedString never
     * uses map, which lets onCreateView call this before onMapReady.
     */
    private void changeType(Constants.MeasureType type) {
        this.type = type;

        updateValue();

        // Leaving AREA mode takes the fill off the map; only AREA mode draws it again.
        if (type != Constants.MeasureType.AREA && areaOverlay != null) {
            areaOverlay.remove();
        }
    }
    /**
     * Anchor 0.5/0.5 centres the icon on the vertex, and flat keeps it lying on the map surface.
     */
    private Marker drawMarker(LatLng latLng) {
        return map.addMarker(new MarkerOptions().position(latLng).flat(true).anchor(0.5f, 0.5f).icon(marker));
    }

    /**
     * For DISTANCE, metric shows km above 1000 m and metres otherwise. Imperial shows miles above
     * 1609 m, miles and feet on two lines above 30 m, and feet only otherwise. For example, 2500 m
     * gives "2.5 km", or "1.55 mi" in imperial, and 500 m gives about 0.31 mi and 1640.42 ft.
     * Math.max(0, …) keeps a value that has drifted slightly below zero from printing as negative.
     */
    private String getFormattedString() {
        if (type == Constants.MeasureType.DISTANCE) {
            if (metricUnits) {
                if (distance > 1000 ) {
                    return Constants.formatter_two_dec.format(distance / 1000) + " km";
                } else {
                    return Constants.formatter_two_dec.format(Math.max(0, distance)) + " m";
                }

            } else {
                if (distance > 1609) {
                    return Constants.formatter_two_dec.format(distance / 1609.344f) + " mi";
                } else if (distance > 30) {
                    return Constants.formatter_two_dec.format(distance / 1609.344f) + " mi" + "\n" + Constants.formatter_two_dec.format(Math.max(0, distance / 0.3048f)) + " ft";

                } else {
                    return Constants.formatter_two_dec.format(Math.max(0, distance / 0.3048f)) + " ft";

                }
            }

        } else if (type == Constants.MeasureType.AREA) {
            // The old fill is dropped on every call and only redrawn with at least three vertices,
            // so with fewer points no fill is shown and the area is 0.
            if (areaOverlay != null) areaOverlay.remove();

            double area = 0;

            if (trace.size() >= 3) {
                // computeArea returns square metres on the spherical earth model, so the unit
                // thresholds below are in m².
                area = SphericalUtil.computeArea(trace);
                areaOverlay = map.addPolygon(new PolygonOptions().addAll(trace).strokeWidth(0).fillColor(Constants.COLOR_POINT).zIndex(Integer.MAX_VALUE));
            }

            if (metricUnits) {
                // Metric switches to km² above 1,000,000 m²; for example, 1,500,000 m² prints as
                // 1.5 km².
                if (area > 1000.0 * 1000.0) {
                    return Constants.formatter_two_dec.format(Math.max(0, area / (1000.0 * 1000.0))) + " km\u00B2";
                } else {
                    return Constants.formatter_no_dec.format(Math.max(0, area)) + " m\u00B2";
                }
            } else {
                // 2,589,989 m² is about one square mile (1609.344² ≈ 2,589,988.1); below that the
                // area is shown in square feet at 0.09290304 m² each, so 5000 m² prints as about
                // 53820 ft².
                if (area >= 2589989.0) {
                    return Constants.formatter_two_dec.format(Math.max(0, area / (1609.344 * 1609.344))) + " mi\u00B2";
                } else {
                    return Constants.formatter_no_dec.format(Math.max(0, area / 0.09290304)) + " ft\u00B2";
                }
            }
        }

        // Reached when type is neither DISTANCE nor AREA, as happens for the updateValue call in
        // onCreateView before changeType first sets the mode.
        return "not yet supported";
    }

    /**
     * Runs asynchronously, and the listener is tied to the activity. A null result means the
     * provider has no fix yet; it is only logged, and the stored coordinates keep their earlier
     * values.
     */
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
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
     * Undoes the last addPoint in reverse order. It pops the vertex's marker and the vertex,
     * subtracts the segment from the new top vertex, and pops that segment's line. With vertices
     * A, B and C, one call removes C, the line BC and the length of BC. An empty trace makes this
     * a no-op.
     */
    private void removeLast() {
        if (trace.isEmpty()) return;

        final Marker pointRemove = points.pop();
        pointRemove.remove();

        final LatLng pCurrent = trace.pop();

        if (!trace.isEmpty()) {
            distance -= SphericalUtil.computeDistanceBetween(pCurrent, trace.peek());
        }

        // Removing the only remaining vertex has no segment, so the lines stack is empty then.
        if (!lines.isEmpty()) {
            final Polyline lineRemove = lines.pop();
            lineRemove.remove();
        }

        // Repeated float additions and subtractions need not return exactly to zero, so the total
        // is reset once no vertices remain.
        if (trace.isEmpty()) {
            distance = 0;
        }

        updateValue();
    }

    /**
     * The previous point's address is cleared, so save, share and copy wait for this point's, and
     * the card is shown at once with an empty address. The receiver redraws it later with the
     * looked-up address for the same ConstantMethods.selectedLatLng. The receiver and location
     * extras are passed under the service's keys.
     */
    private void startIntentService(LatLng latLng) {

        address = null;
        showClickedCoordinate(getContext(),ConstantMethods.selectedLatLng,"");

        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

        Intent intent = new Intent(getContext(), FetchAddressIntentService.class);
        intent.putExtra(FetchAddressIntentService.RECEIVER, mResultReceiver);
        intent.putExtra(FetchAddressIntentService.LOCATION_DATA_EXTRA, location);
        getActivity().startService(intent);

    }

    /**
     * The scale bar needs both zoom and latitude because metres per pixel on the Mercator map
     * change with latitude.
     */
    private void update(CameraPosition position) {
        scaleViewRtl.update(position.zoom, position.target.latitude);
    }
    /**
     * Any exception from CommonMethods.rotateToCountry is ignored so that the location request
     * below still runs. When a fix arrives, the camera jumps to it at zoom 6; otherwise the camera
     * stays where it is.
     */
    private void zoomCurrentLocation() {
        try {
            CommonMethods.rotateToCountry(getContext(),map);
        }catch (Exception e){

        }

        mFusedLocationClient.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    mLastLocation = task.getResult();
                    mCurrentLat = mLastLocation.getLatitude();
                    mCurrentLon = mLastLocation.getLongitude();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat,mCurrentLon), 6.0f));

                } else {
                    Log.w(TAG, "getLastLocation:exception", task.getException());
                }
            }
        });
    }

    @Override
    public void onCameraIdle() {
        update(map.getCameraPosition());

        // Camera state is saved when the zoom level or the centre changes. onMapReady restores
        // this saved state on every start after the first.
        if (map.getCameraPosition().zoom!=CommonConstants.currentZoom || map.getCameraPosition().target.latitude!=CommonConstants.currentLat || map.getCameraPosition().target.longitude!=CommonConstants.currentLon){
            CommonConstants.currentZoom =map.getCameraPosition().zoom;
            CommonConstants.currentLat =map.getCameraPosition().target.latitude;
            CommonConstants.currentLon =map.getCameraPosition().target.longitude;
        }
    }

    @Override
    public void onCameraMove() {
        update(map.getCameraPosition());
        showCoordinates(map);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only this fragment's items are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_mapfragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Inflates the layout and binds views and button listeners. The map does not exist yet here,
     * so code that touches it waits for onMapReady; the measuring label is set up in DISTANCE
     * mode.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        prefManager = new PrefManager(getContext());
        prefManagerOld = new PrefManagerOld(getContext());
        mResultReceiver = new AddressResultReceiver(new Handler());
        // The formatters live on Constants, and these limits apply to every later
        // getFormattedString call: whole units for m² and ft², at most two decimals elsewhere.
        Constants.formatter_no_dec.setMaximumFractionDigits(0);
        Constants.formatter_two_dec.setMaximumFractionDigits(2);

        valueTv = rootView.findViewById(R.id.distance);
        // type is still null here, so the label briefly reads "not yet supported" until changeType
        // below sets DISTANCE.
        updateValue();

        final View buttonDelete = rootView.findViewById(R.id.delete);

        buttonDelete.setOnClickListener((view1 -> removeLast()));

        changeType(Constants.MeasureType.DISTANCE);



        rfaLayout = rootView.findViewById(R.id.activity_main_rfal);
        rfaBtn = rootView.findViewById(R.id.activity_main_rfab);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        // Initialising the Maps SDK lets CameraUpdateFactory and BitmapDescriptorFactory be used
        // before the map object arrives.
        MapsInitializer.initialize(getActivity());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The units preference is stored as the string "true" or "false"; when it is missing,
        // metric is assumed. The static field is only written when it differs from the stored
        // value.
        if (metricUnits != Boolean.parseBoolean(prefs.getString("PREF_SETTINGS_LP_UNITS", "true"))) {
            metricUnits = Boolean.parseBoolean(prefs.getString("PREF_SETTINGS_LP_UNITS", "true"));
        }

        scaleViewRtl = rootView.findViewById(R.id.scaleViewRtl);

        databaseHandler= new DatabaseHandler(getActivity());
        imageButtonZoomIn=rootView.findViewById(R.id.imagebutton_zoom_in);
        imageButtonZoomOut=rootView.findViewById(R.id.imagebutton_zoom_out);
        imageButtonMyLocation=rootView.findViewById(R.id.imagebutton_my_location);
        imageFavorite=rootView.findViewById(R.id.image_favorite);
        imageNavigation=rootView.findViewById(R.id.image_navigation);
        imageShare=rootView.findViewById(R.id.image_share);
        imageCopy=rootView.findViewById(R.id.image_copy);
        imageClose=rootView.findViewById(R.id.image_close);
        imageCursor=rootView.findViewById(R.id.image_cursor);
        imageThreeDots=rootView.findViewById(R.id.id_three_dots);

        txtCpy= rootView.findViewById(R.id.txt_cyt);
        mCoordinate1 = rootView.findViewById(R.id.text_view_coordinate1);
        mCoordinate2 = rootView.findViewById(R.id.text_view_coordinate2);
        linearLayoutCoordinates = rootView.findViewById(R.id.linearLayoutCoordinate);

        // Tapping the readout opens the same popup as the three-dots button: "open with" uses the
        // camera centre, while share and copy take the readout text in its current format.
        mCoordinate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MapFragment.this.getContext(), mCoordinate2);
                popup.inflate(R.menu.menu_threedots);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;

                        if (item.getItemId() == R.id.action_open_with) {
                            try {
                                // A geo URI with a q= query asks a map app to search for the
                                // coordinate pair; any exception, such as having no app that
                                // handles it, is ignored.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + cameraLat + " " + cameraLon));
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                        } else if (item.getItemId() == R.id.action_share) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, mCoordinate2.getText().toString());
                            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                            PhUtils.ignoreNextAppStart();
                        } else if (item.getItemId() == R.id.action_copy_coordinates) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("x", mCoordinate2.getText());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getContext(), getResources().getString(R.string.general_copied), Toast.LENGTH_LONG).show();
                            PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 500);
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });



        // Saving needs the looked-up address, which is null from a tap until AddressResultReceiver
        // delivers it; a successful save tints the heart red.
        imageFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(address!=null) {
                    imageFavorite.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
                    databaseHandler.insertMyPlace(String.valueOf(myLatLongClicked), String.valueOf(myLonLongClicked), address);
                }
            }
        });

        imageNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("geo:0,0?q=" + myLatLongClicked + " " + myLonLongClicked));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Shares the address followed by the formatted coordinate; while the address is still
        // null, nothing is sent.
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if(address!=null) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, address + "\n" + strMarkerTitle);
                    startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                    PhUtils.ignoreNextAppStart();
                }
            }
        });

        imageCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                if(address!=null) {
                    ClipData clip = ClipData.newPlainText(address, address + "\n" + strMarkerTitle);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), getResources().getString(R.string.general_copied), Toast.LENGTH_LONG).show();
                    PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 500);
                }
            }
        });

        // Hides the marker and the card. Incrementing clickCount makes it even again, so the next
        // map tap opens a new card instead of only closing one.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarker.setVisible(false);
                linearLayoutCoordinates.setVisibility(LinearLayout.GONE);
                clickCount++;
            }
        });

        parent_view = rootView.findViewById(android.R.id.content);
        setHasOptionsMenu(true);

        topOverLay=rootView.findViewById(R.id.topCenterOverlay);
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());





        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        // List order sets the position passed to onRFACItemIconClick and onRFACItemLabelClick: 0
        // is area, 1 is distance and 2 ends measuring.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.map_draw_polygon))
                .setResId(R.drawable.baseline_crop_square_white_18)
                .setIconNormalColor(Color.parseColor("#808080"))
                .setIconPressedColor(Color.parseColor("#808080"))
                .setLabelColor(Color.parseColor("#808080"))
                .setWrapper(2)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.map_draw_polyline))
                .setResId(R.drawable.baseline_timeline_white_18)
                .setIconNormalColor(Color.parseColor("#808080"))
                .setIconPressedColor(Color.parseColor("#808080"))
                .setLabelColor(Color.parseColor("#808080"))
                .setWrapper(3)
        );

        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.map_point))
                .setResId(R.drawable.ic_baseline_location_on_24)
                .setIconNormalColor(Color.parseColor("#808080"))
                .setIconPressedColor(Color.parseColor("#808080"))
                .setLabelColor(Color.parseColor("#808080"))
                .setWrapper(4)
        );

        rfaContent.setItems(items);

        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
        // With an active purchase the in-app purchase buttons are hidden; an exception here is
        // only logged, and the view is returned either way.
        try {
            if (PhUtils.hasActivePurchase()) {
                rootView.findViewById(R.id.imagebutton_iap).setVisibility(View.GONE);
                rootView.findViewById(R.id.imagebutton_iap).invalidate();
                rootView.findViewById(R.id.idLinearLayoutIAPButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.idLinearLayoutIAPButton).invalidate();


            }
        }catch (Exception exception){
            Log.e("MapFragment","Ad Error" + exception.getLocalizedMessage());
        }


        return rootView;




    }


    /**
     * Each tap removes the card marker and hides the card; mMarker is null before the first card,
     * and that exception is ignored. While measuring, the tap becomes a vertex. Otherwise
     * clickCount parity decides: with count 0 a tap opens a card (count 1), the next tap only
     * closes it (count 2), and the third opens a new one.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        try {
            mMarker.remove();
        }catch (Exception e){

        }
        linearLayoutCoordinates.setVisibility(LinearLayout.GONE);
        imageFavorite.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));


        if(measuring){
            addPoint(latLng);
        }

        if(!measuring) {
            if (clickCount % 2 == 0) {
                ConstantMethods.selectedLatLng = latLng;
                startIntentService(latLng);
                clickCount++;
            } else {
                clickCount++;
            }
        }

    }
    /**
     * Tap parity counter for onMapClick; even means the next plain tap opens a card.
     */
    int clickCount=0;
    /**
     * Opens a card without checking measuring or clickCount. Because the count is left unchanged,
     * the next plain tap after a long press on an even count both closes this card and opens
     * another.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        ConstantMethods.selectedLatLng = latLng;
        startIntentService(latLng);

    }

    /**
     * Stores the map and the vertex icon before any tap listener is registered, so addPoint and
     * drawMarker have what they use. It then sets up the UI, the listeners and the camera, and
     * wires the buttons that need the map.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map=googleMap;
        marker = BitmapDescriptorFactory.fromResource(R.drawable.marker);

        // custom info window for the map markers
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(getActivity());
        map.setInfoWindowAdapter(customInfoWindowAdapter);

        // The blue location layer is only turned on with location permission, because
        // setMyLocationEnabled throws a SecurityException without it.
        if (((MainActivity)requireActivity()).appPermissionRequester.isPermissionGranted()) {
            map.setMyLocationEnabled(true);
        }
        // The built-in button is off because imageButtonMyLocation provides that action.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setIndoorLevelPickerEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);


        // valueOf needs the stored string to match a MapTypesEnum constant name exactly, or it
        // throws IllegalArgumentException.
        MapTypesEnum mapTypesEnum = MapTypesEnum.valueOf(prefManagerOld.getMapType());



        try {
            // A missing resource while applying the map type is ignored, so the map still loads.
            MapFragmentMethods.ChangeMapTypeMap(mapTypesEnum, map, getActivity(),imageCursor,txtCpy);
        }catch (Resources.NotFoundException e){
        }



        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);
       if(!CommonConstants.isMapStartedFirst) {
           map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CommonConstants.currentLat, CommonConstants.currentLon), CommonConstants.currentZoom));
       }

        // on first start, zoom to the current location
        if(CommonConstants.isMapStartedFirst){
            zoomCurrentLocation();
            CommonConstants.isMapStartedFirst=false;
        }


        // button that shows the own location on the map
        imageButtonMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // animateCamera targets the coordinates stored by earlier requests; the fix
                // fetched by this getLastLocation lands in mCurrentLat and mCurrentLon after the
                // animation starts.
                if (((MainActivity)requireActivity()).appPermissionRequester.isPermissionGranted()) {
                    getLastLocation();
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 14.0f));
                }else {
                    ((MainActivity)requireActivity()).appPermissionRequester.requestPermissions(granted -> {
                    });
                }

            }
        });
        // zoom out button
        imageButtonZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The zoom buttons are also gated on location permission; without it they only
                // request permission and do not zoom.
                if (((MainActivity)requireActivity()).appPermissionRequester.isPermissionGranted()) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                } else {
                    ((MainActivity)requireActivity()).appPermissionRequester.requestPermissions(granted -> {
                    });
                }

            }
        });
        // zoom in button
        imageButtonZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((MainActivity)requireActivity()).appPermissionRequester.isPermissionGranted()) {

                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }else {
                    ((MainActivity)requireActivity()).appPermissionRequester.requestPermissions(granted -> {
                    });
                }
            }
        });





        rootView.findViewById(R.id.imagebutton_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhUtils.showPremiumOffering(requireActivity(),"map");
            }
        });

        imageThreeDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(MapFragment.this.getContext(), imageThreeDots);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.menu_threedots);

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;

                        if (item.getItemId() == R.id.action_open_with) {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("geo:0,0?q=" + cameraLat + " " + cameraLon));
                                startActivity(intent);
                            } catch (Exception e) {
                            }

                        } else if (item.getItemId() == R.id.action_share) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, mCoordinate2.getText().toString());
                            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                            PhUtils.ignoreNextAppStart();

                        }
                        else if (item.getItemId() == R.id.action_copy_coordinates) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("x", mCoordinate2.getText());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getContext(), getResources().getString(R.string.general_copied), Toast.LENGTH_LONG).show();
                        }
                        return false;   }   });

                popup.show();

            }
        });





    }
    /**
     * Routes the app bar items to dialogs in MapFragmentMethods, the map type dialog or the
     * premium offer, and then returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        FragmentManager manager = null;
        if (item.getItemId() == R.id.action_coordinatetype) {
            MapFragmentMethods.showSingleChoiceDialog(getContext());
        }  else if (item.getItemId() == R.id.action_map_type) {
            manager = getActivity().getSupportFragmentManager();
            MapTypeDialog mapTypeDialog = new MapTypeDialog();
            mapTypeDialog.show(manager, "FMapTypeDialogMap");
        } else if (item.getItemId() == R.id.action_search_coordinate) {
            MapFragmentMethods.SearchCoordinate(getContext(),map);
        }
        else if (item.getItemId() == R.id.action_premium) {
            PhUtils.showPremiumOffering(requireActivity(),"map");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps a reference to the premium item so that onResume can hide it after a purchase made
     * while the screen was away.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        premiumMenuItem = menu.findItem(R.id.action_premium);

        if(PhUtils.hasActivePurchase()){
            premiumMenuItem.setVisible(false);
        }


    }

    /**
     * Closes the menu, then maps the position to a mode. Area and distance keep the current trace
     * and show the measuring overlay, while position 2 stops measuring and hides the overlay.
     * INVISIBLE keeps its layout space, and the drawn trace stays on the map.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        switch (position) {
            case 0:
                measuring = true;
                topOverLay.setVisibility(View.VISIBLE);
                changeType(Constants.MeasureType.AREA);
                break;
            case 1:
                measuring = true;
                topOverLay.setVisibility(View.VISIBLE);
                changeType(Constants.MeasureType.DISTANCE);
                break;

            case 2:
                measuring = false;
                topOverLay.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * Mirrors onRFACItemIconClick, so tapping an item's label acts the same as tapping its icon.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        switch (position) {
            case 0:
                measuring = true;
                topOverLay.setVisibility(View.VISIBLE);
                changeType(Constants.MeasureType.AREA);
                break;
            case 1:
                measuring = true;
                topOverLay.setVisibility(View.VISIBLE);
                changeType(Constants.MeasureType.DISTANCE);
                break;
            case 2:
                measuring = false;
                topOverLay.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * premiumMenuItem is null until onPrepareOptionsMenu has run once, hence the check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(PhUtils.hasActivePurchase()){
            if(premiumMenuItem != null){
                premiumMenuItem.setVisible(false);
            }
        }

    }

    /**
     * Refreshes the device location on each start, first asking for permission when it is missing
     * and only fetching if it is granted.
     */
    @Override
    public void onStart() {
        super.onStart();
            if (!((MainActivity) requireActivity()).appPermissionRequester.isPermissionGranted()) {
                ((MainActivity) requireActivity()).appPermissionRequester.requestPermissions(granted -> {
                    if (granted) {
                        getLastLocation();
                    }
                });
            } else {
                getLastLocation();
            }
    }

    /**
     * The map view comes from the child SupportMapFragment with id R.id.map. getMapAsync calls
     * onMapReady later, and if that fragment is not found, map stays null.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (getActivity() != null) {
            final SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (map != null) {
                map.getMapAsync(this);
            }
        }


    }


    /**
     * The Handler is created in onCreateView on the main thread, so onReceiveResult runs there and
     * may update views and the map.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // receives the address looked up by FetchAddressIntentService and shows it on the marker
            address = resultData.getString(FetchAddressIntentService.RESULT_DATA_KEY);

            showClickedCoordinate(getContext(),ConstantMethods.selectedLatLng,address);

        }


    }

    /**
     * Resets the favorite tint, shows the card and stores the point. It then replaces the previous
     * marker with one whose title is the point in the coordinate type from prefManagerOld: 0
     * decimal, 1 DMS, 2 MGRS, 3 UTM, 4 Plus Code, 5 Geohash, other values decimal. Its snippet is
     * the address.
     */
    public void showClickedCoordinate(Context context,LatLng clickedLatLongCoordinate, String formattedAddress) {



        try {
            imageFavorite.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } catch (Exception e) {

        }
        linearLayoutCoordinates.setVisibility(LinearLayout.VISIBLE);


         myLatLongClicked = clickedLatLongCoordinate.latitude;
         myLonLongClicked = clickedLatLongCoordinate.longitude;

        String lat = BigDecimal.valueOf(myLatLongClicked).toPlainString();
        String lon = BigDecimal.valueOf(myLonLongClicked).toPlainString();

        // The coordinate is truncated, not rounded, to six decimals when it has at least six. For
        // example, 48.85836912 becomes "48.858369", and 2.5 is kept as "2.5". A double smaller
        // than 0.001 is written in plain digits, not E notation, so 1.2345678E-4 becomes
        // "0.000123".
        if (lat.length() - lat.indexOf(".") >= 7) {
            strFormattedLat = lat.substring(0, (lat.indexOf(".") + 7));

        } else {
            strFormattedLat = lat;
        }
        if (lon.length() - lon.indexOf(".") >= 7) {
            strFormattedLon = lon.substring(0, (lon.indexOf(".") + 7));

        } else {
            strFormattedLon = lon;
        }

        String text = strFormattedLat +"/"+strFormattedLon;
        strMarkerTitle = text;

        try {
            mMarker.remove();
        } catch (Exception e) {

        }
        CoordinateConversion coordinateConversion = new CoordinateConversion();

        // The geohash is built at 10 characters and the Open Location Code at 11 digits, whichever
        // type is chosen, since the switch only picks one of them.
        Location location = new Location("geohash");
        location.setLatitude(myLatLongClicked);
        location.setLongitude(myLonLongClicked);
        GeoHash geoHash = GeoHash.fromLocation(location, 10);
        String hash = geoHash.toString();

        OpenLocationCode olc = new OpenLocationCode(myLatLongClicked, myLonLongClicked, 11);
        DMS dms = new DMS();

        int coordinateType = prefManagerOld.getCoordinateType();

        switch (coordinateType) {
            case 0:
                text = strFormattedLat +"/"+ strFormattedLon + "";
                break;
            case 1:
                text = dms.latLon2DMS(myLatLongClicked,myLonLongClicked) + "";
                break;
            case 2:
                text = coordinateConversion.latLon2MGRUTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 3:
                text = coordinateConversion.latLon2UTM(myLatLongClicked, myLonLongClicked) + "";
                break;
            case 4:
                text = olc + "";
                break;
            case 5:
                text = hash + "";
                break;
            default: {
                text = strFormattedLat +"/"+ strFormattedLon + "";
            }
        }
        strMarkerTitle = text;



        // A null address gives a marker without a snippet; the empty string sent by
        // startIntentService gives an empty snippet until the receiver redraws it.
        mMarker = map.addMarker(formattedAddress == null ?
                new MarkerOptions().position(
                        new LatLng(clickedLatLongCoordinate.latitude, clickedLatLongCoordinate.longitude)).title(strMarkerTitle) :
                new MarkerOptions().position(
                        new LatLng(clickedLatLongCoordinate.latitude, clickedLatLongCoordinate.longitude))
                        .title(strMarkerTitle)
                        .snippet(formattedAddress + ""));

        // The info window opens at once and is drawn by the CustomInfoWindowAdapter set in
        // onMapReady.
        mMarker.showInfoWindow();


    }

    /**
     * Formats the camera centre like showClickedCoordinate, truncating to six decimals, and writes
     * the type label to mCoordinate1 and the value to mCoordinate2. The type comes from the
     * default preferences key PREF_COORDINATE_TYPE, with 0 when it is missing.
     */
    public void showCoordinates(GoogleMap googleMap) {

        cameraLat = googleMap.getCameraPosition().target.latitude;
        cameraLon = googleMap.getCameraPosition().target.longitude;

        String lat = BigDecimal.valueOf(cameraLat).toPlainString();
        String lon = BigDecimal.valueOf(cameraLon).toPlainString();

        if (lat.length() - lat.indexOf(".") >= 7) {
            strFormattedLat = lat.substring(0, (lat.indexOf(".") + 7));

        } else {
            strFormattedLat = lat;
        }
        if (lon.length() - lon.indexOf(".") >= 7) {
            strFormattedLon = lon.substring(0, (lon.indexOf(".") + 7));

        } else {
            strFormattedLon = lon;
        }
        CoordinateConversion coordinateConversion = new CoordinateConversion();

        Location location = new Location("geohash");
        location.setLatitude(cameraLat);
        location.setLongitude(cameraLon);
        GeoHash geoHash = GeoHash.fromLocation(location, 10);
        String hash = geoHash.toString();

        OpenLocationCode olc = new OpenLocationCode(cameraLat, cameraLon, 11);
        DMS dms = new DMS();

        String text = null;



        int coordinateType = prefs.getInt("PREF_COORDINATE_TYPE", 0);

        switch (coordinateType) {
            case 0:
                mCoordinate1.setText("Lat/Lon: ");
                text = strFormattedLat +"/"+ strFormattedLon + "";
                break;
            case 1:
                mCoordinate1.setText("DMS: ");
                text = dms.latLon2DMS(cameraLat, cameraLon) + "";
                break;
            case 2:
                mCoordinate1.setText("MGRS: ");
                text = coordinateConversion.latLon2MGRUTM(cameraLat, cameraLon) + "";
                break;
            case 3:
                mCoordinate1.setText("UTM: ");
                text = coordinateConversion.latLon2UTM(cameraLat, cameraLon) + "";
                break;
            case 4:
                mCoordinate1.setText("Plus Codes: ");
                text = olc + "";
                break;
            case 5:
                mCoordinate1.setText("Geohash: ");
                text = hash + "";
                break;
            default: {
                mCoordinate1.setText("Lat/Lon: ");
                // Unlike case 0, this branch prints the full doubles without truncation.
                text = cameraLat +"/"+ cameraLon + "";
            }
        }
        mCoordinate2.setText(text);

    }


}
