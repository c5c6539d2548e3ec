/*
 * Lets the UI confirm or cancel a new cavity target temperature for the current device and exposes
 * the cavity temperatures from the use case's flow as LiveData. The init block keeps the latest
 * device from the repository in a field. Confirming reads that field, converts the input to a
 * valid Temperature, then launches a job that sends it through the repository. The job is stored
 * so cancelling can stop a pending request.
 */
package com.syrerex.connect.feature.smokefire

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.main.core.conversion.TemperatureConverter
import app.main.core.feature.dashboard.model.CavityTemperatures
import app.main.core.repository.DeviceRepository
import app.main.core.widget.temperature.TemperatureInput
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.firebase.analytics.DeviceControlsAnalytics
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChangeCavityTargetTemperatureViewModel(
        private val deviceRepository: DeviceRepository,
        private val deviceControlsAnalytics: DeviceControlsAnalytics,
        cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase,
) : ViewModel() {

    /**
     * Null until observeDevice first emits. Confirming before then logs and returns without
     * sending anything.
     */
    private var device: Device? = null

    /**
     * Holds only the latest request. A second confirmation overwrites it, so cancelling stops only
     * the newest job.
     */
    private var newTargetJob: Job? = null

    val cavityTemperatures: LiveData<CavityTemperatures> =
                cavityTemperaturesFlowUseCase.execute().asLiveData()

    init {
        viewModelScope.launch {
            deviceRepository.observeDevice().collect { localDevice ->
                device = localDevice
            }
        }
    }

    fun cancelNewTargetCavityTemperature() {
        Timber.d("onNewTargetCavityTemperatureCancelled")
        newTargetJob?.cancel()
    }

    fun onNewTargetCavityTemperatureConfirmed(
            newTarget: TemperatureInput,
            displaySuccessUi: () -> Unit,
            displayRetryUi: () -> Unit,
    ) {
        val localDevice = device ?: let {
            Timber.d("trying to set target cavity temperature, but there is no device")
            return
        }

        // Any result that is not Temperature.Valid throws on the caller's thread, before any job
        // is launched.
        val temperature = TemperatureConverter.toTemperature(
                newTarget.temperature.toFloat(),
                newTarget.unit,
                localDevice.deviceType) as? Temperature.Valid
                ?: throw IllegalStateException("should not be able to select a not valid temperature")

        Timber.d("""
                going to set new target cavity temperature: ${temperature.asCelsius()}˚C 
                (${temperature.asFahrenheit()}˚F)
                """.trimIndent())

        newTargetJob = viewModelScope.launch {
            try {
                deviceRepository.setCavityTargetTemperature(localDevice, temperature)
                // Both callbacks are the caller's. Success UI and analytics run only if the
                // repository call returns without throwing. Any exception other than
                // cancellation, including from those two steps, shows retry UI.
                displaySuccessUi()
                // The analytics value is Fahrenheit truncated to Int, so 350.9 is sent as 350.
                deviceControlsAnalytics.trackCavityTempAdjusted(
                    deviceType = localDevice.deviceType,
                    cavityTargetTemperature = temperature.asFahrenheit().toInt()
                )

            } catch (exception: CancellationException) {
                // Rethrowing keeps cancellation out of the generic catch, so cancelling a pending
                // request shows no retry UI.
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception, "failed to set target cavity temperature")
                displayRetryUi()
            }
        }
    }
}
