/*
 * Models the onboarding screen as a closed set of states for scanning, manual serial entry,
 * fetching appliance info, and setting ACR, each with its own failure state or a success state.
 */
package com.syrerex.companion.app.ui.onboarding

import com.syrerex.recipe.data.ApplianceInfo

sealed class AcrScreenState {

    object Idle : AcrScreenState()

    object Scanning : AcrScreenState()

    object QrCodeError : AcrScreenState()

    object ManualSerialEntry : AcrScreenState()

    object FetchingApplianceInfo : AcrScreenState()

    /**
     * Unlike the object states, this failure keeps the appliance id, serial and sku from the
     * attempt.
     */
    data class FailedToSetAcr(

        val applianceId: String,
        val productSerial: String,
        val sku: String
    ) : AcrScreenState()

    object SettingAcrOnAppliance : AcrScreenState()

    object FailedToFetchInfo : AcrScreenState()

    data class Success(
        val applianceInfo: ApplianceInfo
    ) : AcrScreenState()
}
