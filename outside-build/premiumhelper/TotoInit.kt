/*
 * Fetches the Toto config during startup when Toto is enabled and the capping allows it, recording
 * timing and outcome on the startup performance tracker. A successful fetch updates the capping
 * and stores the fetch time in preferences. A capped run logs and flags the skip, and a disabled
 * feature records "disabled" as the result.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.onError
import com.telriro.premiumhelper.util.onSuccess

internal suspend fun initToto(helper: PremiumHelper) {
    if (helper.configuration.isTotoEnabled) {
        // The first block runs when capping allows it, the second one when it is skipped
        helper.totoConfigCapping.runWithCapping(
            {
                StartupPerformanceTracker.instance.onTotoInitializationStart()

                val configResult = helper.totoFeature.getConfig()

                configResult
                    .onSuccess {
                        StartupPerformanceTracker.instance.onTotoInitializationEnd()
                        // Capping is updated only on success, so a failed fetch does not advance
                        // it.
                        helper.totoConfigCapping.update()
                        helper.preferences.set(
                            "toto_get_config_timestamp",
                            System.currentTimeMillis()
                        )
                    }
                    .onError {
                        // The end timing is also recorded on failure, so every start call gets a
                        // matching end.
                        StartupPerformanceTracker.instance.onTotoInitializationEnd()
                    }
            },
            {
                helper.log.d("Toto configuration skipped due to capping")
                StartupPerformanceTracker.instance.setTotoConfigCapped(true)
            }
        )
    } else {
        StartupPerformanceTracker.instance.setTotoConfigResult("disabled")
    }
}
