/*
 * Shows a full-window dialog of eight map-style thumbnails and stores the one the user taps as the
 * "MAP_TYPE" string in the default shared preferences. onCreateView reads the stored value first
 * and redraws only that style's thumbnail with an accent-coloured frame, so the current choice
 * stands out. Each thumbnail's click listener writes its own style name, applies the edit and then
 * dismisses whatever fragment is registered under the "FMapTypeDialogMap" tag. The preferences,
 * the editor and the framed bitmaps are fields so that the listeners, which run after onCreateView
 * returns, can reach them.
 */
package com.dorlavio.gps.coordinates.dialogs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.R;

/**
 * Styles are matched by exact string, so any value written here must equal a case label in
 * onCreateView, or the standard thumbnail is the one framed.
 */
public class FMapTypeDialogSettings extends DialogFragment {

    /**
     * Thumbnail views in layout order: 1 standard, 2 satellite, 3 terrain, 4 retro, 5 dark, 6
     * night, 7 aubergine, 8 silver; each listener below writes the style for its view.
     */
    ImageView mapTypeView1, mapTypeView2, mapTypeView3, mapTypeView4, mapTypeView5, mapTypeView6,mapTypeView7,mapTypeView8;
    SharedPreferences preferences;
    /**
     * One editor is created per view build and shared by all eight listeners, each of which calls
     * apply() after its single putString.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * Undecoded drawables for each style; only the one for the stored style is ever decoded, the
     * rest stay null.
     */
    Bitmap satelliteSource, standardSource, retroSource, darkSource,
            silverSource, terrainSource, nightSource, aubergineSource;
    /**
     * Framed copies of the sources, 50 px wider and taller; like the sources, only the field for
     * the style stored when the view was built is assigned.
     */
    Bitmap satelliteBitmap, standardBitmap, retroBitmap, darkBitmap, silverBitmap,
            terrainBitmap, nightBitmap, aubergineBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle must run here, before the dialog is created, for the theme to apply; API 21 and
        // above get the platform Material light theme, older devices the app theme.
        if (Build.VERSION.SDK_INT >= 21) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_DarkActionBar);
        } else setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.dialog_map1, viewGroup, false);

        mapTypeView1 = view.findViewById(R.id.image_map_type_1);
        mapTypeView2 = view.findViewById(R.id.image_map_type_2);
        mapTypeView3 = view.findViewById(R.id.image_map_type_3);
        mapTypeView4 = view.findViewById(R.id.image_map_type_4);
        mapTypeView5 = view.findViewById(R.id.image_map_type_5);
        mapTypeView6 = view.findViewById(R.id.image_map_type_6);
        mapTypeView7 = view.findViewById(R.id.image_map_type_7);
        mapTypeView8 = view.findViewById(R.id.image_map_type_8);

        // Preferences are looked up through the host activity, so this requires the fragment to be
        // attached.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor = preferences.edit();

        // A missing key yields "GoogleMapStandard", which falls to the default branch and frames
        // the standard thumbnail.
        String mapTypeIn = preferences.getString("MAP_TYPE", "GoogleMapStandard");

        // Highlight the currently selected map type with an accent-coloured frame
        switch (mapTypeIn) {
            // Every case follows the same steps: decode the drawable, make a bitmap 50 px larger
            // in each dimension, fill it with the accent colour, then draw the source at (25, 25).
            // For a 200×150 source the result is 250×200, with the image covering x 25–225 and y
            // 25–175, leaving a 25 px accent border on every side.
            case "GoogleMapTerrain":
                terrainSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_terrain);
                // getConfig() of the source is reused so the framed bitmap has the same pixel
                // format as the decoded drawable.
                terrainBitmap = Bitmap.createBitmap(terrainSource.getWidth() + 50, terrainSource.getHeight() + 50,
                        terrainSource.getConfig());
                Canvas canvas3 = new Canvas(terrainBitmap);
                Paint paint3 = new Paint();
                paint3.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                // The fill covers the whole enlarged bitmap; the source drawn afterwards hides all
                // of it except the 25 px margin, so the two steps must stay in this order.
                canvas3.drawRect(0, 0, terrainBitmap.getWidth(), terrainBitmap.getHeight(), paint3);
                // FILTER_BITMAP_FLAG turns on bitmap filtering for the draw; here the source is
                // drawn at its own size, only offset.
                Paint tPaint3 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas3.drawBitmap(terrainSource, 25, 25, tPaint3);
                // Replaces the view's image with the framed copy; the other seven views keep
                // whatever the layout gives them.
                mapTypeView3.setImageBitmap(terrainBitmap);
                break;
            case "GoogleMapRetro":
                retroSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_retro);
                retroBitmap = Bitmap.createBitmap(retroSource.getWidth() + 50, retroSource.getHeight() + 50,
                        retroSource.getConfig());
                Canvas canvas4 = new Canvas(retroBitmap);
                Paint paint4 = new Paint();
                paint4.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas4.drawRect(0, 0, retroBitmap.getWidth(), retroBitmap.getHeight(), paint4);
                Paint tPaint4 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas4.drawBitmap(retroSource, 25, 25, tPaint4);
                mapTypeView4.setImageBitmap(retroBitmap);
                break;
            case "GoogleMapDark":
                darkSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_dark);
                darkBitmap = Bitmap.createBitmap(darkSource.getWidth() + 50, darkSource.getHeight() + 50,
                        darkSource.getConfig());
                Canvas canvas5 = new Canvas(darkBitmap);
                Paint paint5 = new Paint();
                paint5.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas5.drawRect(0, 0, darkBitmap.getWidth(), darkBitmap.getHeight(), paint5);
                Paint tPaint5 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas5.drawBitmap(darkSource, 25, 25, tPaint5);
                mapTypeView5.setImageBitmap(darkBitmap);
                break;
            case "GoogleMapSilver":
                silverSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_silver);
                silverBitmap = Bitmap.createBitmap(silverSource.getWidth() + 50, silverSource.getHeight() + 50,
                        silverSource.getConfig());
                Canvas canvas8 = new Canvas(silverBitmap);
                Paint paint8 = new Paint();
                paint8.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas8.drawRect(0, 0, silverBitmap.getWidth(), silverBitmap.getHeight(), paint8);
                Paint tPaint8 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas8.drawBitmap(silverSource, 25, 25, tPaint8);
                mapTypeView8.setImageBitmap(silverBitmap);
                break;
            case "GoogleMapNight":
                nightSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_night);
                nightBitmap = Bitmap.createBitmap(nightSource.getWidth() + 50, nightSource.getHeight() + 50,
                        nightSource.getConfig());
                Canvas canvas6 = new Canvas(nightBitmap);
                Paint paint6 = new Paint();
                paint6.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas6.drawRect(0, 0, nightBitmap.getWidth(), nightBitmap.getHeight(), paint6);
                Paint tPaint6 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas6.drawBitmap(nightSource, 25, 25, tPaint6);
                mapTypeView6.setImageBitmap(nightBitmap);
                break;
            case "GoogleMapSatellite":
                satelliteSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_satellite);
                satelliteBitmap = Bitmap.createBitmap(satelliteSource.getWidth() + 50, satelliteSource.getHeight() + 50,
                        satelliteSource.getConfig());
                Canvas canvas2 = new Canvas(satelliteBitmap);
                Paint paint2 = new Paint();
                paint2.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas2.drawRect(0, 0, satelliteBitmap.getWidth(), satelliteBitmap.getHeight(), paint2);
                Paint tPaint2 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas2.drawBitmap(satelliteSource, 25, 25, tPaint2);
                mapTypeView2.setImageBitmap(satelliteBitmap);
                break;
            case "GoogleMapAubergine":
                aubergineSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_aubergine);
                aubergineBitmap = Bitmap.createBitmap(aubergineSource.getWidth() + 50, aubergineSource.getHeight() + 50,
                        aubergineSource.getConfig());
                Canvas canvas7 = new Canvas(aubergineBitmap);
                Paint paint7 = new Paint();
                paint7.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas7.drawRect(0, 0, aubergineBitmap.getWidth(), aubergineBitmap.getHeight(), paint7);
                Paint tPaint7 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas7.drawBitmap(aubergineSource, 25, 25, tPaint7);
                mapTypeView7.setImageBitmap(aubergineBitmap);
                break;
            // Catches "GoogleMapStandard" and any unrecognised value alike, so an unexpected
            // stored string still leaves one thumbnail framed.
            default:
                standardSource = BitmapFactory.decodeResource(getResources(),
                        R.drawable.maptype_standard);
                standardBitmap = Bitmap.createBitmap(standardSource.getWidth() + 50, standardSource.getHeight() + 50,
                        standardSource.getConfig());
                Canvas canvas1 = new Canvas(standardBitmap);
                Paint paint1 = new Paint();
                paint1.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                canvas1.drawRect(0, 0, standardBitmap.getWidth(), standardBitmap.getHeight(), paint1);
                Paint tPaint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas1.drawBitmap(standardSource, 25, 25, tPaint1);
                mapTypeView1.setImageBitmap(standardBitmap);

        }

        // Only this listener also clears a colour filter on its view; the other seven listeners do
        // not.
        mapTypeView1.setOnClickListener(view1 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapStandard");
            preferencesEditor.apply();
            // standardBitmap holds a framed image only when standard was the style stored at view
            // creation; otherwise the field is still null when this runs.
            mapTypeView1.setImageBitmap(standardBitmap);
            mapTypeView1.clearColorFilter();
            // The lookup goes through getFragmentManager() by tag, so the dismissed fragment is
            // whichever one was shown with "FMapTypeDialogMap", not necessarily this instance.
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                // The cast assumes the tagged fragment is a DialogFragment; a different fragment
                // type under that tag would throw ClassCastException here.
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        // Same sequence as the standard listener: write the name, apply, reset the image and
        // dismiss the tagged fragment.
        mapTypeView2.setOnClickListener(view12 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapSatellite");
            preferencesEditor.apply();
            mapTypeView2.setImageBitmap(satelliteBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView3.setOnClickListener(view13 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapTerrain");
            preferencesEditor.apply();
            mapTypeView3.setImageBitmap(terrainBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView4.setOnClickListener(view14 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapRetro");
            preferencesEditor.apply();
            mapTypeView4.setImageBitmap(retroBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView5.setOnClickListener(view15 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapDark");
            preferencesEditor.apply();
            mapTypeView5.setImageBitmap(darkBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView6.setOnClickListener(view16 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapNight");
            preferencesEditor.apply();
            mapTypeView6.setImageBitmap(nightBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView7.setOnClickListener(view17 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapAubergine");
            preferencesEditor.apply();
            mapTypeView7.setImageBitmap(aubergineBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        mapTypeView8.setOnClickListener(view18 -> {
            preferencesEditor.putString("MAP_TYPE", "GoogleMapSilver");
            preferencesEditor.apply();
            mapTypeView8.setImageBitmap(silverBitmap);
            Fragment fragment = getFragmentManager().findFragmentByTag("FMapTypeDialogMap");
            if (fragment != null) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        });
        // Tells the host this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        // getDialog() is non-null here only when the fragment is shown as a dialog, since
        // DialogFragment creates its dialog before onCreateView; these calls assume that path.
        getDialog().setTitle(getResources().getString(R.string.dialog_map_layers));
        // A tap outside the dialog window cancels it, which dismisses the dialog without writing
        // any preference.
        getDialog().setCanceledOnTouchOutside(true);
        // Integer arithmetic multiplies before dividing, so the fraction is not lost: a 1080 px
        // wide screen gives 1080*95/100 = 1026 px.
        int width = getResources().getDisplayMetrics().widthPixels*95/100;
        // Same rounding down for height: 1920 px gives 188160/100 = 1881 px, the .6 being dropped.
        int height = getResources().getDisplayMetrics().heightPixels*98/100;
        // Setting the layout on the dialog window overrides the wrap-content size the theme would
        // otherwise give, so the dialog nearly fills the screen.
        getDialog().getWindow().setLayout(width, height);

        // The returned view becomes the dialog's content; the thumbnails and their listeners stay
        // bound to it for the life of this view.
        return view;
    }
}
