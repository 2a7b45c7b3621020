/*
 * Receives the outcome of a permission request as an AppPermissionRequester.Listener. A grant is
 * forwarded with the stored activity and fragment manager to
 * MainActivity.handleFragmentPermissionGranted, and a denial hands this listener to
 * PermissionDenialHelper.
 */
package com.dorlavio.gps.coordinates;

import androidx.fragment.app.FragmentManager;

import com.dorlavio.gps.coordinates.common.AppPermissionRequester;
import com.dorlavio.gps.coordinates.common.PermissionDenialHelper;

public final class MainActivityFragmentPermissionListener implements AppPermissionRequester.Listener {
	public final MainActivity activity;
	/**
	 * Set once at construction, so the grant callback uses the manager captured when the listener
	 * was built.
	 */
	public final FragmentManager fragmentManager;

	public MainActivityFragmentPermissionListener(MainActivity activity, FragmentManager fragmentManager) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void onPermissionGranted() {
		MainActivity.handleFragmentPermissionGranted(activity, fragmentManager);
	}

	@Override
	public void onPermissionDenied() {
		PermissionDenialHelper.onPermissionDenied(this);
	}
}
