/*
 * Turns the paired appliance list into a live yes/no answer about Wi-Fi support for one appliance
 * id. Each list emission looks up the appliance and, through flatMapLatest, switches to a fixed
 * answer or a firmware-version stream, cancelling the previous one. distinctUntilChanged drops
 * repeated answers, and the upstream work runs on the default dispatcher.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceController.ControllerType
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.usecase.IsGoldenDollarUseCase
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.SilabsOOBVersionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Checks if a given appliance supports Wi-Fi.
 */
class DoesApplianceSupportWifiUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val getApplianceSoftwareVersionUseCase: GetApplianceSoftwareVersionUseCase,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val isGoldenDollarUseCase: IsGoldenDollarUseCase,
) {

    /**
     * Every new paired-list emission re-runs the whole decision below, so changes in pairing or
     * controller type are picked up without resubscribing.
     */
    operator fun invoke(applianceId: String): Flow<Boolean> =
        getPairedApplianceListUseCase.pairedAppliances()
            .flatMapLatest { appliances ->
                val appliance = appliances.find { it.id == applianceId }

                when {
                    // An unpaired or removed id yields false; if it later appears in the list, the
                    // next emission re-evaluates it.
                    appliance == null -> {
                        flowOf(false)
                    }

                    // Only an explicit true counts as fake; a null data or null flag falls through
                    // to the controller-type check.
                    appliance.data?.isFake == true -> {
                        // FakeAppliance doesn't support Wi-Fi
                        flowOf(false)
                    }

                    else -> when (appliance.controllerType) {
                        ControllerType.PORTABLE -> {
                            // Portable devices don't support Wi-Fi
                            flowOf(false)
                        }

                        ControllerType.JOSL -> {
                            // JOSL devices support Wi-Fi
                            flowOf(true)
                        }

                        // The golden-dollar condition is checked once per list emission and is not
                        // re-observed on its own.
                        ControllerType.SILABS -> {
                            // SILABS requires golden dollar check and firmware version check
                            if (isGoldenDollarUseCase(applianceId)) {
                                // A null firmware version maps to false until a non-null version
                                // arrives.
                                getApplianceSoftwareVersionUseCase
                                    .observeSoftwareVersion(applianceId)
                                    .map { firmwareVersion ->
                                        // Exclude OOB firmware versions
                                        val isNotOobVersion = firmwareVersion != null &&
                                            !SilabsOOBVersionHelper.isSilabsOobVersion(firmwareVersion)

                                        isNotOobVersion
                                    }
                            } else {
                                flowOf(false)
                            }
                        }
                    }
                }
            }
            .distinctUntilChanged()
            .flowOn(dispatcherProvider.default)
}
