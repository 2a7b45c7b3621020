// Plain stand-in for the ads and billing library's ad manager: keeps the ads provider and counts debug screens.
package com.telriro.premiumhelper

import com.telriro.premiumhelper.configuration.Configuration

class AdManager {
    var currentAdsProvider = Configuration.AdsProvider.ADMOB
    var debugScreenCount = 0
        private set

    fun showDebugScreen() {
        debugScreenCount++
    }
}
