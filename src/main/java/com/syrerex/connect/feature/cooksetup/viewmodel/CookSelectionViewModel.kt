/*
 * Publishes, as LiveData, whether the current device supports any capability, along with the
 * cooking programs and recommended programs for its device type. Three coroutines in
 * viewModelScope each collect the device stream on their own and update their own field on every
 * emission. They stop when the ViewModel is cleared.
 */
package com.syrerex.connect.feature.cooksetup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shared.core.content.cooking.program.CookingProgram
import com.syrerex.connect.models.device.DeviceCapability
import app.shared.core.repository.DeviceRepository
import app.shared.core.repository.cooking.CookingProgramRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CookSelectionViewModel(
    private val cookingProgramRepository: CookingProgramRepository,
    private val deviceRepository: DeviceRepository
) : ViewModel() {

    val cookingPrograms = MutableLiveData<List<CookingProgram>>()

    val recommendedPrograms = MutableLiveData<List<CookingProgram>>()

    val capabilitySupported = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            deviceRepository.devices().collect { device ->
                val deviceCapabilities = device?.supportedCapabilities?.value ?: emptyList()
                capabilitySupported.value =
                    deviceCapabilities.any { it is DeviceCapability.Supported }
            }
        }

        viewModelScope.launch {
            deviceRepository.devices().collect { device ->
                device?.deviceType?.let {
                    cookingPrograms.value = cookingProgramRepository.getCookingPrograms(it)
                }
            }
        }
        viewModelScope.launch {
            deviceRepository.devices().collect { device ->
                device?.deviceType?.let {
                    recommendedPrograms.value = cookingProgramRepository.getRecommendedPrograms(it)
                }
            }
        }
    }
}
