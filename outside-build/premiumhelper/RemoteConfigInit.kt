/*
 * Initializes remote config with the application and debug flag, returning its result.
 */
package com.telriro.premiumhelper

internal suspend fun initRemoteConfig(helper: PremiumHelper): Boolean {
    return helper.remoteConfig.init(
        helper.application,
        helper.configuration.isDebugMode
    )
}
