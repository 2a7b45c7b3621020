/*
 * Builds a dialog whose content is a ViewPager with three tabbed pages labelled GOOGLE,
 * OPENSTREETMAP and USGS, backed by FMapType, MapTypeOSM and MapTypeUSGS. The adapter creates each
 * page from its class, and the SmartTabLayout is bound to the pager so tab taps and swipes stay in
 * step.
 */
package com.dorlavio.gps.coordinates.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dorlavio.gps.coordinates.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MapTypeDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_type, container, false);


        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment, so their lifecycle follows the dialog's.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add("GOOGLE", FMapType.class)
                .add("OPENSTREETMAP", MapTypeOSM.class)
                .add("USGS", MapTypeUSGS.class)
                .create());

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        // The adapter must be set on the pager before this call, since the tab strip builds its
        // tabs from the pager's adapter.
        viewPagerTab.setViewPager(viewPager);

        return view;
    }


}
