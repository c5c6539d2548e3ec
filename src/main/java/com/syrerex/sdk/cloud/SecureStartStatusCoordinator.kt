/*
 * Runs the launcher in a fresh coroutineScope, so createAndRun returns only after all launched
 * tasks finish, and one failing task cancels the rest.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.coroutineScope

internal class SecureStartStatusCoordinator(
    private val controller: SiLabsApplianceController,
    private val tag: String,
) {

    suspend fun createAndRun(fromBle: Boolean) {
        coroutineScope {
            SecureStartStatusLauncher(fromBle, controller, tag).run(this)
        }
    }
}
