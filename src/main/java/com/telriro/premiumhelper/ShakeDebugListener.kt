/*
 * Opens the ad manager's debug screen when a shake is detected, but only while the current ads
 * provider is AppLovin; shakes do nothing for other providers.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.util.ShakeDetector

class ShakeDebugListener internal constructor(
    private val helper: PremiumHelper
) : ShakeDetector.ShakeDetectorListener {
    override fun onShakeDetected() {
        if (helper.adManager.currentAdsProvider == Configuration.AdsProvider.APPLOVIN) {
            helper.adManager.showDebugScreen()
        }
    }
}
