/*
 * Runs on the IntentService worker thread, one intent at a time, so the blocking Geocoder call
 * stays off the main thread. Every intent that arrives with extras ends in exactly one send:
 * FAILURE_RESULT with a fixed message, or SUCCESS_RESULT with the first address's lines joined by
 * newlines.
 */
package com.dorlavio.gps.coordinates.map;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of the location passed under LOCATION_DATA_EXTRA and sends it, or a short
 * message when there is none, under RESULT_DATA_KEY through the ResultReceiver passed under
 * RECEIVER. The keys are the ones MapFragment writes.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String TAG = "FetchAddressService";

    /**
     * Sent as the resultCode, so the receiver can tell an address from the failure text. Both
     * arrive under RESULT_DATA_KEY.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    /**
     * The extra keys carry this prefix, so the sender must use these same constants to put the
     * receiver and location in the intent.
     */
    public static final String PACKAGE_NAME = "com.dorlavio.gps.coordinates.map";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent there is no receiver to answer, so nothing is sent.
        if (intent == null) return;
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);

        // Stays null when the lookup throws. Both null and an empty list lead to the failure
        // message.
        List<Address> addresses = null;
        try {
            // Asks for at most one result. An empty list means the geocoder knows no address for
            // the point.
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            // No network or geocoder service, or a latitude or longitude out of range.
            Log.e(TAG, "getFromLocation failed", e);
        }

        if (addresses == null || addresses.isEmpty()) {
            deliverResultToReceiver(receiver, FAILURE_RESULT, "No address found");
        } else {
            Address address = addresses.get(0);
            List<String> lines = new ArrayList<>();
            // The index is inclusive. An address with maximum index 1 gives two lines,
            // "line0\nline1". With no lines the index is -1, the loop is skipped, and an empty
            // string is sent as success.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.add(address.getAddressLine(i));
            }
            deliverResultToReceiver(receiver, SUCCESS_RESULT, TextUtils.join("\n", lines));
        }
    }

    private void deliverResultToReceiver(ResultReceiver receiver, int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        // The message travels in a Bundle under RESULT_DATA_KEY together with the code, so one
        // receiver handles both outcomes.
        receiver.send(resultCode, bundle);
    }
}
