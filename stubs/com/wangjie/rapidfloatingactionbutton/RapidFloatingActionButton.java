// Stand-in for the RapidFloatingActionButton library's button: a plain ImageButton.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class RapidFloatingActionButton extends ImageButton {
    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
