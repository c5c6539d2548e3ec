/*
 * Supplies the temperature unit stream through the TemperatureUnitRepository interface. Each
 * collection first waits for SDK initialization, then relays the ApplianceManager's unit flow,
 * seeded with the helper's default unit.
 */
package com.syrerex.companion.repositories

import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.util.TemperatureUnitRepository
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class CompanionTemperatureUnitRepository internal constructor(
    sdkInitializationRepository: Lazy<SdkInitializationRepository>,
    applianceManager: Lazy<ApplianceManager>,
    temperatureUnitHelper: TemperatureUnitHelper,
) : TemperatureUnitRepository {
    /**
     * Cold flow: each collector waits for SDK initialization, and both Lazy dependencies are
     * resolved only on collection.
     */
    private val temperatureUnit: Flow<TemperatureUnit> = flow {
        // Suspends before the ApplianceManager is touched, so getTemperatureUnitFlow is never
        // called before the SDK reports it is initialized.
        sdkInitializationRepository.get().awaitInitialized()
        emitAll(applianceManager.get().getTemperatureUnitFlow(temperatureUnitHelper.defaultUnit()))
    }

    /**
     * Returns the same cold flow object on every call; each collector still runs its own wait and
     * subscription.
     */
    override fun observeUnit() = temperatureUnit
}
