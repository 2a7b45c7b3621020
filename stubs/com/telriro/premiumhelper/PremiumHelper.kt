// Plain stand-in for the ads and billing library's PremiumHelper: it answers unpaid and records the calls it gets.
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.util.ShakeDetector

class PremiumHelper private constructor() {
    val adManager = AdManager()
    private var activePurchase = false
    var lastOfferingSource: String? = null
        private set
    var happyMomentCount = 0
        private set
    var isNextAppStartIgnored = false
        private set

    fun hasActivePurchase() = activePurchase

    /** Only tests call this; nothing in the app can buy. */
    fun setActivePurchaseForTest(active: Boolean) {
        activePurchase = active
    }

    fun showPremiumOffering(activity: Activity, source: String) {
        lastOfferingSource = source
    }

    fun showHappyMoment(activity: AppCompatActivity, delayMillis: Int) {
        Handler(Looper.getMainLooper()).postDelayed({ happyMomentCount++ }, delayMillis.toLong())
    }

    fun ignoreNextAppStart() {
        isNextAppStartIgnored = true
    }

    companion object {
        private var instance: PremiumHelper? = null

        /** Each call starts a fresh instance with its own shake detector. */
        @JvmStatic
        fun initialize(application: Application) {
            instance = PremiumHelper().also { ShakeDetector(application).start(ShakeDebugListener(it)) }
        }

        @JvmStatic
        fun getInstance(): PremiumHelper = checkNotNull(instance) { "PremiumHelper.initialize was not called" }
    }
}
