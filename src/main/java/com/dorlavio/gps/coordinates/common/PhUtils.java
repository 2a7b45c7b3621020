package com.dorlavio.gps.coordinates.common;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PremiumHelper;

/**
 * The app's one entry to the ads and billing library. Every call goes to the PremiumHelper
 * instance that App.onCreate initializes, so none of them may run before that.
 */
public class PhUtils {

    public static boolean hasActivePurchase() {
        return PremiumHelper.getInstance().hasActivePurchase();
    }

    /**
     * Call just before leaving for another app, so that coming back is not treated as a new
     * app start.
     */
    public static void ignoreNextAppStart() {
        PremiumHelper.getInstance().ignoreNextAppStart();
    }

    public static void onHappyMoment(AppCompatActivity activity, int delayMillis) {
        PremiumHelper.getInstance().showHappyMoment(activity, delayMillis);
    }

    /**
     * The source names the screen the offering was opened from.
     */
    public static void showPremiumOffering(Activity activity, String source) {
        PremiumHelper.getInstance().showPremiumOffering(activity, source);
    }
}
