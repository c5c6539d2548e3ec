package com.syrerex.power

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PutApplianceToSleepUseCase(private val dispatcherProvider: DispatcherProvider) {

    suspend operator fun invoke(applianceId: String) {

        withContext(dispatcherProvider.io()) {
            // Reads only the current repository value. A null value or controller means nothing is
            // paused or put to sleep.
            ApplianceRepositories.instance.observe(applianceId).first()?.controller?.let {
                it.pauseWifiIoForOtaUpdate()

                it.sleepSystem()
            }
        }
        //TODO handle errors
    }

    companion object {
        private val logger = logging()
    }
}
