/*
 * Initializes the testy configuration with the application, with start and end timing calls on the
 * startup tracker around it.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

internal suspend fun initTesty(helper: PremiumHelper) {
    StartupPerformanceTracker.instance.onTestyStart()
    helper.testyConfiguration.init(helper.application)
    StartupPerformanceTracker.instance.onTestyEnd()
}
