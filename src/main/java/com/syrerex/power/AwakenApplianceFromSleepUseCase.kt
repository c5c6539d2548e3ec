/*
 * Wakes an appliance. On the IO dispatcher it waits for the first value the repository emits for
 * the id and, when that value and its controller are non-null, dismisses the alert and then starts
 * the OTA check.
 */
package com.syrerex.power

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AwakenApplianceFromSleepUseCase(private val dispatcherProvider: DispatcherProvider) {

    suspend operator fun invoke(applianceId: String) {
        withContext(dispatcherProvider.io()) {
            ApplianceRepositories.instance.observe(applianceId).first()?.controller?.let {
                it.dismissAlert()

                it.startOtaCheck()
            }
        }

        //TODO handle errors

    }

    companion object {
        private val logger = logging()
    }
}
