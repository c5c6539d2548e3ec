/*
 * Models the three outcomes a BLE pair action can report: Started with the address, model and
 * optional info, Paired with both sides' key data, and Failed with a reason. Each state overrides
 * toString, equals and hashCode by hand and compares only its fields, so two separately built
 * states with the same values are equal. The javaClass check means states of different subclasses
 * are never equal.
 */
package com.zensaro.companion.pairing.ble

import com.zensaro.appliance.ApplianceModel
import com.zensaro.recipe.data.ApplianceInfo

/**
 * State of the BLE pair action.
 *
 * Use [applianceData] to get the pairing information when state is of type [Paired].
 */
sealed class PairingState {
    class Started(
        val bleAddress: String,
        val model: ApplianceModel,
        val applianceInfo: ApplianceInfo?,
    ) : PairingState() {
        override fun toString() =
            "Started(bleAddress=$bleAddress, model=$model, applianceInfo=$applianceInfo)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Started

            if (bleAddress != other.bleAddress) return false
            if (model != other.model) return false
            if (applianceInfo != other.applianceInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bleAddress.hashCode()
            result = 31 * result + model.hashCode()
            // A null applianceInfo adds 0, so the hash stays defined when no info is present.
            result = 31 * result + (applianceInfo?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * @property isFake True if the appliance was not actually paired.
     */
    class Paired(
        val bleAddress: String,
        val model: ApplianceModel,
        val applianceData: PairingData.Appliance,
        val companionData: PairingData.Companion,
        val isFake: Boolean,
    ) : PairingState() {
        override fun toString(): String {
            return "Paired(bleAddress=$bleAddress, model=$model, applianceData=$applianceData, companionData=$companionData, isFake=$isFake)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Paired

            if (bleAddress != other.bleAddress) return false
            if (model != other.model) return false
            // applianceData compares key contents through Appliance.equals, so Paired states built
            // from copies of the same key bytes still match.
            if (applianceData != other.applianceData) return false
            if (companionData != other.companionData) return false
            if (isFake != other.isFake) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bleAddress.hashCode()
            result = 31 * result + model.hashCode()
            result = 31 * result + applianceData.hashCode()
            result = 31 * result + companionData.hashCode()
            // isFake is folded in as 1 for true and 0 for false.
            result = 31 * result + (if (isFake) 1 else 0)
            return result
        }
    }

    /**
     * Carries only a reason, so two failures with the same reason are equal and hash alike,
     * whichever attempt produced them.
     */
    class Failed(val reason: Reason) : PairingState() {
        /**
         * Causes a pair action can end with; equality and hashing rely on enum identity.
         */
        enum class Reason {
            CANCELLED,
            CONNECTION_FAILED,
            REJECTED_KEY_EXCHANGE,
            TIMED_OUT,
            COMPANION_NEEDS_UPDATE,
        }

        override fun toString() =
            "Failed(reason=$reason)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Failed

            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int {
            return reason.hashCode()
        }
    }
}
