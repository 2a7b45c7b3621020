/*
 * Shows a dialog with two USGS map thumbnails, imagery and topo, and saves the tapped one as the
 * app's map type. It follows the same flow as the OpenStreetMap dialog but uses dialog_map3 and
 * two slots. Only the thumbnail for the stored type gets the accent frame. A tap saves the type,
 * replaces content_frame with a new MapFragment and dismisses the dialog tagged FMapTypeDialogMap.
 */
package com.dorlavio.gps.coordinates.dialogs;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlavio.gps.coordinates.R;
import com.dorlavio.gps.coordinates.common.PhUtils;
import com.dorlavio.gps.coordinates.common.PrefManagerOld;
import com.dorlavio.gps.coordinates.enums.MapTypesEnum;
import com.dorlavio.gps.coordinates.map.MapFragment;

public class MapTypeUSGS extends DialogFragment {

    /**
     * res1 frames bMap1 for USImagery in slot 1, and res2 frames bMap2 for USTerrain in slot 2.
     * Only the pair matching the stored type is built.
     */
    private Bitmap res1, res2, bMap1, bMap2;

    ImageView mapType1Image;
    ImageView mapType2Image;


    PrefManagerOld prefManager;

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment.
     */
    public MapTypeUSGS() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_map3, container, false);

        mapType1Image = root.findViewById(R.id.image_map_type_1);
        mapType2Image = root.findViewById(R.id.image_map_type_2);


        prefManager = new PrefManagerOld(getContext());


        // The float pixel size is truncated, so 3.5 px gives a 3-pixel frame.
        int borderSize = (int) getResources().getDimension(R.dimen.map_type_border);

        // Throws IllegalArgumentException if the stored name is not a MapTypesEnum constant. Any
        // constant other than the two cases, such as an OpenStreetMap type, leaves both thumbnails
        // unframed.
        MapTypesEnum mapType = MapTypesEnum.valueOf(prefManager.getMapType());
        switch (mapType) {

            //USGS

            case USImagery:

                bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_usgsimagery);
                // Adds a frame of borderSize pixels on each side: a 256x256 thumbnail with a border
                // of 3 becomes 262x262.
                res1 = Bitmap.createBitmap(bMap1.getWidth() + borderSize * 2, bMap1.getHeight() + borderSize * 2, bMap1.getConfig());
                Canvas canvas5 = new Canvas(res1);

                Paint paint5 = new Paint();

                paint5.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                // Filling first leaves only the border margin in accent colour once the thumbnail
                // is drawn on top.
                canvas5.drawRect(0f, 0f, res1.getWidth(), res1.getHeight(), paint5);

                Paint paint_p_5 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas5.drawBitmap(bMap1, borderSize, borderSize, paint_p_5);


                mapType1Image.setImageBitmap(res1);
                break;

            case USTerrain:
                bMap2 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_usgstopo);
                res2 = Bitmap.createBitmap(bMap2.getWidth() + borderSize * 2, bMap2.getHeight() + borderSize * 2, bMap2.getConfig());
                Canvas canvas1 = new Canvas(res2);

                Paint paint1 = new Paint();

                paint1.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas1.drawRect(0f, 0f, res2.getWidth(), res2.getHeight(), paint1);

                Paint paint_p_1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas1.drawBitmap(bMap2, borderSize, borderSize, paint_p_1);


                mapType2Image.setImageBitmap(res2);
                break;


        }
        // This is the activity's manager, so the replace targets the activity's content_frame.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();


        //USGS

        mapType1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is saved as the enum name that valueOf above expects.
                prefManager.setMapType(String.valueOf(MapTypesEnum.USImagery));
                mapType1Image.setImageBitmap(res1);
                prefManager.setPrefPrevActivityMapType(true);
                // commit is deferred, so the new MapFragment is added after the handler returns.
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                // If nothing has this tag, nothing is dismissed. A non-dialog fragment under this
                // tag would make the cast throw.
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);

            }
        });

        mapType2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 2 saves USTerrain and shows res2.
                prefManager.setMapType(String.valueOf(MapTypesEnum.USTerrain));
                mapType2Image.setImageBitmap(res2);
                prefManager.setPrefPrevActivityMapType(true);
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);

            }
        });


        return root;

    }
}
