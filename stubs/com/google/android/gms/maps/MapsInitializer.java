// Stands in for the Google Maps SDK's MapsInitializer: nothing to set up without a renderer, so it reports success (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static int initialize(Context context) { return 0; }
}
