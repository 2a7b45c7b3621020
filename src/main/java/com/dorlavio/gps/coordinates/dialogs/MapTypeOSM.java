/*
 * Shows a dialog of eight OpenStreetMap-style map thumbnails and saves the one the user taps as
 * the app's map type. When the view is created, the type already stored in PrefManagerOld is read,
 * and only the matching thumbnail is redrawn inside an accent-coloured frame. The other image
 * views keep whatever the layout gives them. Each tap writes the chosen type and a flag to the
 * preferences, swaps a new MapFragment into the activity's content frame, dismisses the dialog
 * registered under the tag FMapTypeDialogMap and calls PhUtils.onHappyMoment. The framed bitmaps
 * are kept in fields so the click handlers, which run later, can reuse them.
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

public class MapTypeOSM extends DialogFragment {

    /**
     * The field numbers do not follow the image view numbers. mapType1Image shows res5, 2 shows
     * res6, 3 shows res4, 4 shows res3, 5 shows res2, 6 shows res7, 7 shows res8 and 8 shows res1,
     * and each resN is drawn from bMapN. A single onCreateView call assigns only the pair for the
     * stored map type, so on a new instance every other pair stays null.
     */
    private Bitmap res1, res2, res3, res4, res5, res6, res7, res8, bMap1, bMap2, bMap3, bMap4, bMap5, bMap6, bMap7, bMap8;

    /**
     * These are the eight thumbnails from dialog_map2, looked up in onCreateView. The click
     * handlers refer to these fields, so the fields must be assigned before the listeners are set.
     */
    ImageView mapType1Image;
    ImageView mapType2Image;
    ImageView mapType3Image;
    ImageView mapType4Image;
    ImageView mapType5Image;
    ImageView mapType6Image;
    ImageView mapType7Image;
    ImageView mapType8Image;

    /**
     * Created in onCreateView and shared with every click handler, which writes the chosen type
     * through it.
     */
    PrefManagerOld prefManager;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay even though it is empty.
     */
    public MapTypeOSM() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View root = inflater.inflate(R.layout.dialog_map2, container, false);

        mapType1Image = root.findViewById(R.id.image_map_type_1);
        mapType2Image = root.findViewById(R.id.image_map_type_2);
        mapType3Image = root.findViewById(R.id.image_map_type_3);
        mapType4Image = root.findViewById(R.id.image_map_type_4);
        mapType5Image = root.findViewById(R.id.image_map_type_5);
        mapType6Image = root.findViewById(R.id.image_map_type_6);
        mapType7Image = root.findViewById(R.id.image_map_type_7);
        mapType8Image = root.findViewById(R.id.image_map_type_8);

        prefManager = new PrefManagerOld(getContext());


        // getDimension returns a float pixel size already scaled for the screen density. The cast
        // drops the fraction, so 4.75 px becomes a 4-pixel frame.
        int borderSize = (int) getResources().getDimension(R.dimen.map_type_border);

        // valueOf needs the stored string to be the exact name of a MapTypesEnum constant. Any
        // other text throws IllegalArgumentException, and null throws NullPointerException, so the
        // view is not created. The switch has no default, so a constant that no case lists leaves
        // every thumbnail unframed.
        MapTypesEnum mapType = MapTypesEnum.valueOf(prefManager.getMapType());
        switch (mapType) {

            //OpenStreetMap

            case OSMDefault:

                // decodeResource may scale the drawable to the screen density, so the frame size
                // below is based on the decoded bitmap's size, not the file's.
                bMap5 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_openstreetmapmapnik);
                // The copy is borderSize pixels larger on every side and uses the same pixel config as
                // the source. For example, a 200x150 thumbnail with a border of 4 gives 208x158.
                res5 = Bitmap.createBitmap(bMap5.getWidth() + borderSize * 2, bMap5.getHeight() + borderSize * 2, bMap5.getConfig());
                Canvas canvas5 = new Canvas(res5);

                Paint paint5 = new Paint();

                // getActivity() is non-null while onCreateView runs, and the accent colour read
                // here becomes the frame colour.
                paint5.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                // The whole copy is filled with the accent colour first. The thumbnail drawn next
                // covers everything but the border margin, which is what remains as the frame.
                // Drawing in the other order would hide the thumbnail.
                canvas5.drawRect(0f, 0f, res5.getWidth(), res5.getHeight(), paint5);

                // Filtering only changes the result when a draw is scaled or transformed. At this
                // integer offset the thumbnail is copied pixel for pixel.
                Paint paint_p_5 = new Paint(Paint.FILTER_BITMAP_FLAG);
                // Offset by borderSize on both axes so the margin is equal on all four sides.
                canvas5.drawBitmap(bMap5, borderSize, borderSize, paint_p_5);


                // Slot 1 of the layout is OSMDefault, which is shown framed as the current choice.
                mapType1Image.setImageBitmap(res5);
                break;

            case OSMOpnvkarte:
                // Each remaining case repeats the same fill-then-draw steps with its own drawable,
                // field pair and target view, following the mapping noted at the fields.
                bMap6 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_opnvkarte);
                res6 = Bitmap.createBitmap(bMap6.getWidth() + borderSize * 2, bMap6.getHeight() + borderSize * 2, bMap6.getConfig());
                Canvas canvas6 = new Canvas(res6);

                Paint paint6 = new Paint();

                paint6.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas6.drawRect(0f, 0f, res6.getWidth(), res6.getHeight(), paint6);

                Paint paint_p_6 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas6.drawBitmap(bMap6, borderSize, borderSize, paint_p_6);


                // OSMOpnvkarte goes into slot 2 through res6.
                mapType2Image.setImageBitmap(res6);
                break;


            case OSMCycle:
                bMap4 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_cyclosm);
                res4 = Bitmap.createBitmap(bMap4.getWidth() + borderSize * 2, bMap4.getHeight() + borderSize * 2, bMap4.getConfig());
                Canvas canvas4 = new Canvas(res4);

                Paint paint4 = new Paint();

                paint4.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas4.drawRect(0f, 0f, res4.getWidth(), res4.getHeight(), paint4);

                Paint paint_p_4 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas4.drawBitmap(bMap4, borderSize, borderSize, paint_p_4);


                // OSMCycle goes into slot 3 through res4. When adding or moving a type, keep the
                // drawable, the field pair and the view in step.
                mapType3Image.setImageBitmap(res4);
                break;


            case OSMTopo:
                bMap3 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_opentopomap);
                res3 = Bitmap.createBitmap(bMap3.getWidth() + borderSize * 2, bMap3.getHeight() + borderSize * 2, bMap3.getConfig());
                Canvas canvas3 = new Canvas(res3);

                Paint paint3 = new Paint();

                paint3.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas3.drawRect(0f, 0f, res3.getWidth(), res3.getHeight(), paint3);

                Paint paint_p_3 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas3.drawBitmap(bMap3, borderSize, borderSize, paint_p_3);


                // OSMTopo goes into slot 4 through res3.
                mapType4Image.setImageBitmap(res3);


                break;

            case OSMHot:
                bMap2 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_openstreetmaphot);
                res2 = Bitmap.createBitmap(bMap2.getWidth() + borderSize * 2, bMap2.getHeight() + borderSize * 2, bMap2.getConfig());
                Canvas canvas2 = new Canvas(res2);

                Paint paint2 = new Paint();

                paint2.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas2.drawRect(0f, 0f, res2.getWidth(), res2.getHeight(), paint2);

                Paint paint_p_2 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas2.drawBitmap(bMap2, borderSize, borderSize, paint_p_2);


                // OSMHot goes into slot 5 through res2.
                mapType5Image.setImageBitmap(res2);


                break;

            case OSMSTerrain:
                bMap7 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_stamenterrain);
                res7 = Bitmap.createBitmap(bMap7.getWidth() + borderSize * 2, bMap7.getHeight() + borderSize * 2, bMap7.getConfig());
                Canvas canvas7 = new Canvas(res7);

                Paint paint7 = new Paint();

                paint7.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas7.drawRect(0f, 0f, res7.getWidth(), res7.getHeight(), paint7);

                Paint paint_p_7 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas7.drawBitmap(bMap7, borderSize, borderSize, paint_p_7);


                // OSMSTerrain goes into slot 6 through res7.
                mapType6Image.setImageBitmap(res7);
                break;

            case OSMHikeBike:
                bMap8 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_hikebike);
                res8 = Bitmap.createBitmap(bMap8.getWidth() + borderSize * 2, bMap8.getHeight() + borderSize * 2, bMap8.getConfig());
                Canvas canvas8 = new Canvas(res8);

                Paint paint8 = new Paint();

                paint8.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas8.drawRect(0f, 0f, res8.getWidth(), res8.getHeight(), paint8);

                Paint paint_p_8 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas8.drawBitmap(bMap8, borderSize, borderSize, paint_p_8);


                // OSMHikeBike goes into slot 7 through res8.
                mapType7Image.setImageBitmap(res8);
                break;

            case OSMSToner:
                bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.image_map_stamentoner);
                res1 = Bitmap.createBitmap(bMap1.getWidth() + borderSize * 2, bMap1.getHeight() + borderSize * 2, bMap1.getConfig());
                Canvas canvas1 = new Canvas(res1);

                Paint paint1 = new Paint();

                paint1.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

                canvas1.drawRect(0f, 0f, res1.getWidth(), res1.getHeight(), paint1);

                Paint paint_p_1 = new Paint(Paint.FILTER_BITMAP_FLAG);
                canvas1.drawBitmap(bMap1, borderSize, borderSize, paint_p_1);


                // OSMSToner goes into the last slot, 8, through res1.
                mapType8Image.setImageBitmap(res1);
                break;

        }
        // This is the activity's support fragment manager, not the dialog's child manager, so the
        // replace below acts on the activity's content_frame. The anonymous listeners can capture
        // this local because it is effectively final.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();


        //OpenStreetMap

        mapType1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is stored as its enum name, the same form that valueOf reads back when
                // the dialog is next created.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMDefault));
                // Reuses the framed bitmap that the switch builds for OSMDefault.
                mapType1Image.setImageBitmap(res5);
                // Every handler sets this flag to true, whichever type is chosen.
                prefManager.setPrefPrevActivityMapType(true);
                // replace removes whatever fragment is in content_frame and adds a fresh
                // MapFragment. commit only schedules the transaction, so it runs after this
                // handler returns.
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                // The dialog is found by tag rather than through this instance. If nothing is
                // registered under FMapTypeDialogMap, nothing is dismissed. If a fragment under
                // that tag is not a DialogFragment, the cast throws ClassCastException.
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                // This call comes last, after the swap and dismiss are queued. requireActivity
                // throws IllegalStateException if the fragment is detached, and the cast requires
                // the host to be an AppCompatActivity.
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);
            }
        });

        mapType2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler follows the same steps as slot 1, but for OSMOpnvkarte.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMOpnvkarte));
                mapType2Image.setImageBitmap(res6);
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

        mapType3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 3 saves OSMCycle and shows res4.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMCycle));
                mapType3Image.setImageBitmap(res4);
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

        mapType4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 4 saves OSMTopo and shows res3.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMTopo));
                mapType4Image.setImageBitmap(res3);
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
        mapType5Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 5 to 8 set the image before saving the type. The effect is the same
                // because both steps finish before the handler returns.
                mapType5Image.setImageBitmap(res2);
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMHot));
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

        mapType6Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType6Image.setImageBitmap(res7);
                prefManager.setPrefPrevActivityMapType(true);
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                // Slots 6 to 8 save the type after the commit call. Because the commit only runs
                // once the handler returns, the preference is already written when the transaction
                // executes.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMSTerrain));
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);
            }
        });
        mapType7Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType7Image.setImageBitmap(res8);
                prefManager.setPrefPrevActivityMapType(true);
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                // Slot 7 saves OSMHikeBike and shows res8.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMHikeBike));
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);
            }
        });
        mapType8Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType8Image.setImageBitmap(res1);
                prefManager.setPrefPrevActivityMapType(true);
                fragmentManager.beginTransaction().replace(R.id.content_frame, new MapFragment()).commit();
                // Slot 8 saves OSMSToner and shows res1.
                prefManager.setMapType(String.valueOf(MapTypesEnum.OSMSToner));
                Fragment prev = fragmentManager.findFragmentByTag("FMapTypeDialogMap");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                PhUtils.onHappyMoment((AppCompatActivity) requireActivity(), 600);
            }
        });


        // The dialog uses the returned view as its content, with all eight listeners already
        // attached.
        return root;

    }
}
