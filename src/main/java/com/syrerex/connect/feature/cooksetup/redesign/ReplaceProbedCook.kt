/*
 * Starts the program through startCookWithChecks, replacing the other probe item and removing the
 * pending update.
 */
package com.syrerex.connect.feature.cooksetup.redesign

/**
 * Replaces a probed cook.
 *
 */
suspend fun CookSetupViewModel.replaceProbedCook() {
    startCookWithChecks(
        shouldStartCookProgram = true,
        withReplaceOtherProbeItem = true,
        withRemovePendingUpdate = true
    )
}
