/*
 * Fetches the appliance's current repository and, if it has a controller, asks that controller for
 * an active session snapshot, returning whether the request was sent.
 */
package com.syrerex.cookhistory

import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first

class ClearActiveSessionSnapshotsUseCase(private val dispatcherProvider: DispatcherProvider) {
    suspend operator fun invoke(applianceId: String): Boolean {
        // first() takes one emission of the observed flow and stops collecting, so later
        // repository changes are ignored.
        val repository = ApplianceRepositories.observe(applianceId).first()

        val controller = repository?.controller
        // False means the id had no repository or the repository had no controller.
        return if (controller != null) {
            controller.requestActiveSessionSnapshot()

            true
        }
        else false
    }
}
