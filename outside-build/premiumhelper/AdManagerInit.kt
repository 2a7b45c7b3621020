/*
 * Initializes the ad manager; test ads need both debug mode and the app config's test-ads flag.
 */
package com.telriro.premiumhelper

internal suspend fun initAdManager(helper: PremiumHelper) {
    val adManager = helper.adManager
    val shouldInitializeTestAds =
        helper.configuration.isDebugMode && helper.configuration.appConfig.adManagerTestAds

    adManager.initialize(shouldInitializeTestAds)
}
