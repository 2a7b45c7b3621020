/*
 * Registers the helper's process lifecycle callbacks as one startup step.
 */
package com.telriro.premiumhelper

internal suspend fun initProcessLifecycle(helper: PremiumHelper) {
    helper.registerProcessLifecycleCallbacks()
}
