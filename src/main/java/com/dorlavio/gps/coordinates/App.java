package com.dorlavio.gps.coordinates;

import android.app.Application;

import com.telriro.premiumhelper.PremiumHelper;

/**
 * Starts the ads and billing library before any screen reaches it through PhUtils.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PremiumHelper.initialize(this);
    }
}
