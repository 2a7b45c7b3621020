/*
 * Shows a static screen linking to a developer's Play Store listing: onCreateView inflates the
 * layout, applies a bundled font to the title and opens the listing URL when the image is tapped.
 */
package com.dorlavio.gps.coordinates.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorlavio.gps.coordinates.R;

public class OtherAppsFragment extends Fragment
{
    ImageView imageOtherApps;

    TextView txtVisit;

    TextView txtAppTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otherapps, container, false);
        this.imageOtherApps = view.findViewById(R.id.imgOtherApps);
        this.txtVisit = view.findViewById(R.id.txtVisit);
        this.txtAppTitle = view.findViewById(R.id.txtDorlavio);
        // Typeface.createFromAsset throws if the font file is missing from assets, and the font is
        // loaded again each time the view is created.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/xoloniumbold.ttf");
        this.txtAppTitle.setTypeface(typeface);
        this.imageOtherApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URL lets the system pick the Play Store app or a
                // browser; startActivity throws ActivityNotFoundException if no app can handle it.
                OtherAppsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
            }
        });

        return view;
    }
}
