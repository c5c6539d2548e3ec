/*
 * Wakes an appliance by taking its repository flow's first value and calling awakenSystem on the
 * main dispatcher.
 */
package com.zensaro.power

import com.zensaro.ApplianceRepositories
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AwakenApplianceFromSleepUseCase(private val dispatcherProvider: DispatcherProvider) {
    suspend operator fun invoke(applianceId: String) = withContext(dispatcherProvider.main()) {
        // Returns null and does nothing if that value or its controller is null.
        ApplianceRepositories.observe(applianceId).first()?.controller?.awakenSystem()
    }
}
