/*
 * Shows a splash layout whose text uses a font loaded from the app's assets, then posts a 750 ms
 * delayed task on a Handler that starts MainActivity with a PREVIOUS_ACTIVITY extra naming the
 * splash screen as the caller.
 */
package com.dorlavio.gps.coordinates.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.dorlavio.gps.coordinates.MainActivity;
import com.dorlavio.gps.coordinates.R;

public class SplashScreen extends AppCompatActivity {

    TextView splashText;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashText = findViewById(R.id.idSplashScreen2);

        // The path is relative to the APK's assets folder, and the font is loaded again on every
        // creation of this activity.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/xoloniumbold.ttf");
        splashText.setTypeface(typeface);

        //getting shared preferences
        PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent in = new Intent();
                    in.setClass(SplashScreen.this, MainActivity.class);
                    // The extra's key and value are plain strings, so any code that reads them
                    // must match both exactly.
                    in.putExtra("PREVIOUS_ACTIVITY", "Previous_Activity_SplashScreen");
                    startActivity(in);


                }
            }, 750);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
