// Stand-in for pengrad's mapscaleview: a TextView showing the length of a 100 dp scale bar.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

public class MapScaleView extends TextView {
    private static final int MAX_WIDTH_DP = 100;

    public MapScaleView(Context context) {
        super(context);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Map tiles are 256 dp wide, so 156543.03392 m (the equator over 256) at zoom 0 is already
     * metres per dp. The bar length is rounded down to 1, 2 or 5 times a power of ten.
     */
    public void update(float zoom, double latitude) {
        double metres = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom) * MAX_WIDTH_DP;
        int exponent = (int) Math.floor(Math.log10(metres));
        double lead = metres / Math.pow(10, exponent);
        int step = lead >= 5 ? 5 : lead >= 2 ? 2 : 1;
        setText(exponent >= 3
                ? BigDecimal.valueOf(step).scaleByPowerOfTen(exponent - 3).toPlainString() + " km"
                : BigDecimal.valueOf(step).scaleByPowerOfTen(exponent).toPlainString() + " m");
    }
}
