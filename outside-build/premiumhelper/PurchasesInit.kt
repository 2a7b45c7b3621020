/*
 * Loads active purchases, passes the premium status to the ad manager and updates the purchase
 * refresh capping, with timing around the step.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.PHResult
import com.telriro.premiumhelper.util.getSuccessValue

internal suspend fun initPurchases(helper: PremiumHelper): Boolean {
    StartupPerformanceTracker.instance.onPurchasesStart()
    val purchasesResult = helper.getActivePurchases()
    val adManager = helper.adManager

    // Premium is true only for a success value with at least one purchase; a null value or empty
    // list gives false.
    adManager.setPremiumStatus(
        purchasesResult.getSuccessValue()?.isNotEmpty() == true
    )
    helper.purchaseRefreshCapping.update()
    StartupPerformanceTracker.instance.onPurchasesEnd()

    // Status and capping are updated even when loading fails; only this result reports the
    // failure.
    return purchasesResult is PHResult.Success
}
