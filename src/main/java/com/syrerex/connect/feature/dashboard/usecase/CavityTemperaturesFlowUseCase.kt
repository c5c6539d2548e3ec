/*
 * Builds a stream of CavityTemperatures from the repository's device flow, keeping only non-null
 * devices that implement CavityTemperatureDevice. That device flow and five per-device lambdas go
 * to d.l1. Its result is split into five values: the device, its observed temperatures with
 * repeats dropped, a fixed Celsius/Fahrenheit range pair, properties and grilling state. These are
 * mapped into one CavityTemperatures value, and each result is logged.
 */
package com.syrerex.connect.feature.dashboard.usecase

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import app.core.base.feature.dashboard.model.CavityTemperatures
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.GrillingState
import app.core.base.repository.DeviceRepository
import com.syrerex.connect.usecase.FlowUseCase
import com.syrerex.connect.models.device.Device
import i.h.f.o.d
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import p.w.w.a.q.m.a1.a

/**
 * The dispatcher is only handed to the FlowUseCase base. The repository is the sole data source.
 */
internal class CavityTemperaturesFlowUseCase(
    ioDispatcher: CoroutineDispatcher,
    private val deviceRepository: DeviceRepository
): FlowUseCase<CavityTemperatures>(ioDispatcher) {

    /**
     * The unchecked casts in the lambdas assume they receive only devices that passed the
     * CavityTemperatureDevice filter. Any other device type would throw ClassCastException.
     */
    override fun execute(): Flow<CavityTemperatures> =
        d.l1(
            deviceRepository.devices().filterNotNull()
                // only consider devices with cavity temperature probe
                .filter { it is CavityTemperatureDevice },
            // info about the device itself
            { flowOf(it) },
            // observed cavity temperatures
            { ((it as CavityTemperatureDevice).cavityTemperatures.observe()).distinctUntilChanged() },
            // cavity temperature min/max in celsius and fahrenheit
            { (it as CavityTemperatureDevice).run { flowOf(cavityTemperatureRangeCelsius to cavityTemperatureRangeFahrenheit) } },
            // device properties, keyed on the temperature unit
            { a.b0(it.properties.observe()) { deviceProperties -> deviceProperties.temperatureUnit } },
            // determines current or legacy mode
            { it.grillingState.observe() },
        )
            .map { (deviceInfo, cavityTemp, range, deviceProperties, grillingState) ->
                Timber.i("combined $cavityTemp $deviceProperties")
                // the grilling state matching the device type selects current temperatures
                val useCurrentTemp = when (deviceInfo) {
                    is Device.FalconDevice -> grillingState is GrillingState.Current
                    is Device.SpiritDevice,
                    is Device.GenesisDevice -> grillingState is GrillingState.Legacy
                    else -> {
                        // Any device type other than Falcon, Spirit or Genesis lands here and
                        // never loads current temperatures.
                        Timber.w("should be unreachable for ${deviceInfo.deviceType}")
                        false
                    }
                }
                // loadCurrentTemps is true only when the state fits the type. For example, Falcon
                // with Current or Spirit with Legacy gives true, while Falcon with Legacy gives
                // false.
                CavityTemperatures(
                    actual = cavityTemp,
                    min = range.first,
                    max = range.second,
                    displayUnit = deviceProperties.temperatureUnit,
                    loadCurrentTemps = useCurrentTemp
                )

            }
            .onEach { Timber.d("CavityTemperaturesData update: $it") }
}
