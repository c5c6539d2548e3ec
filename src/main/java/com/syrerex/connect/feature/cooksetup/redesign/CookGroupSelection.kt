/*
 * Reloads one cook program group into the view model whenever the device's temperature unit
 * changes, collecting the device property flow until the caller's scope is cancelled.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CookGroupSelection(
    private val device: Device,
    private val model: CookSetupViewModel,
    private val groupId: Int
) {
    suspend fun start(scope: CoroutineScope) {
        device.properties.observe()
            .map { it.temperatureUnit }
            .distinctUntilChanged()
            .collect { temperatureUnit ->
                scope.ensureActive()
                // The group is looked up again on every emission. If it has left the model's list,
                // error throws, which ends the collection.
                val group =
                    model.cookProgramGroups.find { it.id == groupId }
                        ?: error("selected cook program group $groupId is not available anymore")
                model.selectedCookGroup = group
                model.loadCookProgramGroup(
                    group = group,
                    temperatureUnit = temperatureUnit,
                    defaultAppearance = device.appearance
                )
            }
    }
}
