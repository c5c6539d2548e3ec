/*
 * Models the outcome of a BLE pairing attempt as a closed set of cases: an attempt under way for
 * an address and model, a finished pairing holding both sides' data, or a failure with one of a
 * fixed set of reasons.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.appliance.ApplianceModel
import com.syrerex.recipe.data.ApplianceInfo

sealed class PairingState {
    data class Started(
        val bleAddress: String,
        val model: ApplianceModel,
        val applianceInfo: ApplianceInfo?,
    ) : PairingState()

    data class Paired(
        val bleAddress: String,
        val model: ApplianceModel,
        val applianceData: PairingData.Appliance,
        val companionData: PairingData.Companion,
        val isFake: Boolean,
    ) : PairingState()

    data class Failed(
        val reason: Reason,
    ) : PairingState() {
        enum class Reason {
            CANCELLED,
            CONNECTION_FAILED,
            REJECTED_KEY_EXCHANGE,
            TIMED_OUT,
            COMPANION_NEEDS_UPDATE,
        }
    }
}
