/*
 * Receives the outcome of a permission request as an AppPermissionRequester.Listener, forwarding a
 * grant with the stored activity to MainActivity.handlePermissionGranted and a denial, with this
 * listener, to PermissionDenialHelper.
 */
package com.dorlavio.gps.coordinates;

import com.dorlavio.gps.coordinates.common.AppPermissionRequester;
import com.dorlavio.gps.coordinates.common.PermissionDenialHelper;

public final class MainActivityPermissionListener implements AppPermissionRequester.Listener {
	public final MainActivity activity;

	public MainActivityPermissionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPermissionGranted() {
		MainActivity.handlePermissionGranted(activity);
	}

	@Override
	public void onPermissionDenied() {
		PermissionDenialHelper.onPermissionDenied(this);
	}
}
