/*
 * Shows eight map-style thumbnails in a dialog page and lets the user pick one, saving the choice
 * as a string under MAP_TYPE in the default shared preferences. When the view is created, it reads
 * the saved key and gives only the matching thumbnail an accent-coloured frame. Each thumbnail's
 * click listener writes its own key, puts a new MapFragment into the activity's content_frame, and
 * then dismisses any dialog registered with the activity under the tag FMapTypeDialogMap. The
 * prefs, editor and fragment-manager references are set in onCreateView and shared by all eight
 * listeners.
 */
package com.dorlavio.gps.coordinates.dialogs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.map.MapFragment;

public class FMapType extends DialogFragment {

    /**
     * The editor is created once in onCreateView and reused by every listener; each listener calls
     * apply(), which updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    /**
     * These eight views match image_map_type_1 to image_map_type_8 in order, and the same order is
     * used for the bMapN/resN pairs below.
     */
    ImageView standardMapImage, satelliteMapImage, terrainMapImage, retroMapImage, darkMapImage,
            nightMapImage, aubergineMapImage, silverMapImage;


    /**
     * bMapN holds a decoded thumbnail and resN its framed copy; onCreateView fills only the pair
     * that matches the saved map type.
     */
    private Bitmap bMap1, bMap2, bMap3, bMap4, bMap5, bMap6, bMap7, bMap8;
    private Bitmap res1, res2, res3, res4, res5, res6, res7, res8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map1, container, false);

        standardMapImage = view.findViewById(R.id.image_map_type_1);
        satelliteMapImage = view.findViewById(R.id.image_map_type_2);
        terrainMapImage = view.findViewById(R.id.image_map_type_3);
        retroMapImage = view.findViewById(R.id.image_map_type_4);
        darkMapImage = view.findViewById(R.id.image_map_type_5);
        nightMapImage = view.findViewById(R.id.image_map_type_6);
        aubergineMapImage = view.findViewById(R.id.image_map_type_7);
        silverMapImage = view.findViewById(R.id.image_map_type_8);

        // getDimension returns a pixel value already scaled for screen density as a float; the
        // cast drops the fraction, so 4.5 becomes 4.
        int borderSize = (int)getResources().getDimension(R.dimen.map_type_border);

        //preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = prefs.edit();


        // When no map type has been saved yet, the fallback GoogleMapStandard is used, and the
        // switch sends it to the default branch.
        String mapChangingKey = prefs.getString("MAP_TYPE", "GoogleMapStandard");
        // The switch below needs a non-null string, because switching on a null String throws
        // NullPointerException.
        assert mapChangingKey != null;
        // draw an accent-coloured border around the currently selected map type
        switch (mapChangingKey) {

            // Although default is written first, Java takes it only when no case label matches, so
            // it handles GoogleMapStandard and any unknown value alike.
            default:
                bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_standard);
                // The framed bitmap is borderSize larger on every side and keeps the source's
                // pixel config; for example, a 100x80 thumbnail with borderSize 4 becomes 108x88.
                res1 = Bitmap.createBitmap(bMap1.getWidth() + borderSize*2, bMap1.getHeight() + borderSize*2, bMap1.getConfig());
                Canvas canvas = new Canvas(res1);
                Paint paint = new Paint();
                paint.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                // The whole enlarged bitmap is filled with the accent colour first, so the
                // thumbnail drawn next leaves only the outer ring visible.
                canvas.drawRect(0, 0, res1.getWidth(), res1.getHeight(), paint);
                Paint paint2 = new Paint(Paint.FILTER_BITMAP_FLAG);
                // Drawing the thumbnail at (borderSize, borderSize) leaves an accent band exactly
                // borderSize pixels wide on each edge; FILTER_BITMAP_FLAG turns on filtered
                // sampling of the bitmap.
                canvas.drawBitmap(bMap1, borderSize, borderSize, paint2);
                standardMapImage.setImageBitmap(res1);
                break;

            // Every remaining case repeats the default's framing steps with its own drawable and
            // ImageView, so a change to the frame style has to be made in all eight branches.
            case "GoogleMapSatellite":
                bMap2 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_satellite);

                res2 = Bitmap.createBitmap(bMap2.getWidth() + borderSize*2, bMap2.getHeight() + borderSize*2, bMap2.getConfig());
                Canvas canvas2 = new Canvas(res2);
                Paint paint3 = new Paint();
                paint3.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas2.drawRect(0, 0, res2.getWidth(), res2.getHeight(), paint3);
                Paint paint4 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas2.drawBitmap(bMap2, borderSize , borderSize , paint4);
                satelliteMapImage.setImageBitmap(res2);
                break;

            case "GoogleMapTerrain":
                bMap3 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_terrain);
                res3 = Bitmap.createBitmap(bMap3.getWidth() + borderSize*2, bMap3.getHeight() + borderSize*2, bMap3.getConfig());
                Canvas canvas3 = new Canvas(res3);
                Paint paint5 = new Paint();
                paint5.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas3.drawRect(0, 0, res3.getWidth(), res3.getHeight(), paint5);
                Paint paint6 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas3.drawBitmap(bMap3, borderSize , borderSize , paint6);
                terrainMapImage.setImageBitmap(res3);
                break;

            case "GoogleMapRetro":
                bMap4 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_retro);
                res4 = Bitmap.createBitmap(bMap4.getWidth() + borderSize*2, bMap4.getHeight() + borderSize*2, bMap4.getConfig());
                Canvas canvas4 = new Canvas(res4);
                Paint paint7 = new Paint();
                paint7.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas4.drawRect(0, 0, res4.getWidth(), res4.getHeight(), paint7);
                Paint paint8 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas4.drawBitmap(bMap4, borderSize , borderSize , paint8);
                retroMapImage.setImageBitmap(res4);
                break;

            case "GoogleMapDark":
                bMap5 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_dark);
                res5 = Bitmap.createBitmap(bMap5.getWidth() + borderSize*2, bMap5.getHeight() + borderSize*2, bMap5.getConfig());
                Canvas canvas5 = new Canvas(res5);
                Paint paint9 = new Paint();
                paint9.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas5.drawRect(0, 0, res5.getWidth(), res5.getHeight(), paint9);
                Paint paint10 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas5.drawBitmap(bMap5, borderSize , borderSize , paint10);
                darkMapImage.setImageBitmap(res5);
                break;


            case "GoogleMapNight":
                bMap6 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_night);
                res6 = Bitmap.createBitmap(bMap6.getWidth() + borderSize*2, bMap6.getHeight() + borderSize*2, bMap6.getConfig());
                Canvas canvas6 = new Canvas(res6);
                Paint paint11 = new Paint();
                paint11.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas6.drawRect(0, 0, res6.getWidth(), res6.getHeight(), paint11);
                Paint paint12 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas6.drawBitmap(bMap6, borderSize , borderSize , paint12);
                nightMapImage.setImageBitmap(res6);
                break;

            case "GoogleMapAubergine":
                bMap7 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_aubergine);
                res7 = Bitmap.createBitmap(bMap7.getWidth() + borderSize*2, bMap7.getHeight() + borderSize*2, bMap7.getConfig());
                Canvas canvas7 = new Canvas(res7);
                Paint paint13 = new Paint();
                paint13.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas7.drawRect(0, 0, res7.getWidth(), res7.getHeight(), paint13);
                Paint paint14 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas7.drawBitmap(bMap7, borderSize , borderSize , paint14);
                aubergineMapImage.setImageBitmap(res7);
                break;

            case "GoogleMapSilver":
                bMap8 = BitmapFactory.decodeResource(getResources(), R.drawable.maptype_silver);
                res8 = Bitmap.createBitmap(bMap8.getWidth() + borderSize*2, bMap8.getHeight() + borderSize*2, bMap8.getConfig());
                Canvas canvas8 = new Canvas(res8);
                Paint paint15 = new Paint();
                paint15.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas8.drawRect(0, 0, res8.getWidth(), res8.getHeight(), paint15);
                Paint paint16 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas8.drawBitmap(bMap8, borderSize , borderSize , paint16);
                silverMapImage.setImageBitmap(res8);
                break;

        }

        // The activity's fragment manager is used, not this fragment's, because both content_frame
        // and the tagged dialog are looked up there; the listeners capture this local, so it must
        // stay effectively final.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();



        standardMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The key is written before the map fragment is replaced; because apply() updates
                // the in-memory preferences at once, a MapFragment that reads MAP_TYPE when it
                // starts sees the new value.
                editor.putString("MAP_TYPE", "GoogleMapStandard");
                editor.apply();

                // This reuses the framed bitmap built during onCreateView instead of drawing a new
                // one.
                standardMapImage.setImageBitmap(res1);

                // A new MapFragment instance replaces whatever content_frame holds; commit()
                // schedules the transaction instead of running it immediately.
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();



                // If no fragment is registered under this tag, the lookup returns null and nothing
                // is dismissed.
                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    // The cast assumes the tagged fragment is a DialogFragment; a fragment of any
                    // other type would throw ClassCastException here.
                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This follows the same sequence as the standard listener; the stored string must equal
        // the GoogleMapSatellite case label, or the frame will not return the next time this view
        // is created.
        satelliteMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                editor.putString("MAP_TYPE", "GoogleMapSatellite");
                editor.apply();

                satelliteMapImage.setImageBitmap(res2);

                // Each click adds a fresh MapFragment, so picking the style that is already active
                // still rebuilds the map.
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This stores GoogleMapTerrain, the label whose case frames terrainMapImage when the view
        // is created again.
        terrainMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                editor.putString("MAP_TYPE", "GoogleMapTerrain");
                editor.apply();

                terrainMapImage.setImageBitmap(res3);

                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This stores GoogleMapRetro, the label whose case frames retroMapImage when the view is
        // created again.
        retroMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                editor.putString("MAP_TYPE", "GoogleMapRetro");
                editor.apply();

                retroMapImage.setImageBitmap(res4);

                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // From this listener on, the image is updated before the preference is written; both steps
        // still come before the fragment replacement, and that is the ordering the new map depends
        // on.
        darkMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                darkMapImage.setImageBitmap(res5);

                editor.putString("MAP_TYPE", "GoogleMapDark");
                editor.apply();

                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This stores GoogleMapNight; as in the other listeners, apply() runs before the
        // transaction, so the replacement map reads the new value.
        nightMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                nightMapImage.setImageBitmap(res6);

                editor.putString("MAP_TYPE", "GoogleMapNight");

                editor.apply();
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();


                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This stores GoogleMapAubergine, which matches the case label that frames
        // aubergineMapImage.
        aubergineMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                aubergineMapImage.setImageBitmap(res7);

                editor.putString("MAP_TYPE", "GoogleMapAubergine");
                editor.apply();

                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });

        // This stores GoogleMapSilver, which matches the case label that frames silverMapImage;
        // like every listener, it ends by dismissing the dialog tagged FMapTypeDialogMap.
        silverMapImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                silverMapImage.setImageBitmap(res8);

                editor.putString("MAP_TYPE", "GoogleMapSilver");

                editor.apply();

                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();

                Fragment fragment = fragmentManager.findFragmentByTag("FMapTypeDialogMap");

                if (fragment != null) {

                    DialogFragment myDialog = (DialogFragment) fragment;
                    myDialog.dismiss();
                }


            }
        });


        // The returned view carries all eight listeners, and they keep references to this
        // fragment's editor and to the activity's fragment manager.
        return view;
    }


}
