// Stand-in for the FancyToast library: a plain Toast; the type and the icon flag are not drawn.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int ERROR = 3;

    public static Toast makeText(Context context, CharSequence text, int duration, int type, boolean icon) {
        return Toast.makeText(context, text, duration);
    }
}
