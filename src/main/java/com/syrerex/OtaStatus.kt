/*
 * Models each stage an over-the-air update can report as a closed set of states: idle and checking
 * states, an offer, then download, staging, apply, restart and error. Each state from
 * UpdateAvailable to Restarting carries the source and target versions plus the rescue and
 * required flags. Because the class is sealed, a `when` over it can be exhaustive.
 */
package com.syrerex

sealed class OtaStatus {
    object Unknown : OtaStatus()

    object CheckingForUpdates : OtaStatus()
    object UpToDate : OtaStatus()

    data class UpdateAvailable(
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    /**
     * Holds a download progress and an overall progress side by side; Applying does the same with
     * its apply progress, and no range is enforced on any of these Floats.
     */
    data class Downloading(
        val type: Type,
        val downloadProgress: Float,
        val overallProgress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class Staged(
        val type: Type,
        val overallProgress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class Applying(
        val type: Type,
        val applyProgress: Float,
        val overallProgress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class AwaitingRestart(
        val type: Type,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class Restarting(
        val type: Type,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class Error(
        val type: Type,
        val reason: Reason,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus() {
        // Shortcut when only a reason is given: it sets type to WIFI and both flags to false, so
        // Error(Reason.UPDATE_FAILED_LOGIN) equals Error(Type.WIFI, Reason.UPDATE_FAILED_LOGIN,
        // false, false).
        constructor(
            reason: Reason
        ) : this(type = Type.WIFI, reason = reason, false, false)

        enum class Reason {
            UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
            UPDATE_FAILED_MESSAGE_PARSING,
            UPDATE_FAILED_OTA_ENGINE_STATE,
            UPDATE_FAILED_OTA_INTEGRITY_ERROR,
            UPDATE_FAILED_OTA_MANAGER_STATE,
            OTA_ENGINE_BUSY,
            UPDATE_FAILED_LOGIN,
            UPDATE_FAILED_LIST,
            APPLIANCE_NOT_CONNECTED_TO_WIFI,
            APPLIANCE_WIFI_OTA_DISABLED,
            APPLIANCE_DOES_NOT_SUPPORT_OTA,
            APPLIANCE_DID_NOT_INITIATE_WIFI_OTA,
            UPDATE_FAILED_DOWNLOAD,
            UPDATE_FAILED_APPLIANCE_IS_ACTIVE
        }
    }

    enum class Type { BLE, WIFI }

    /**
     * This override is open, so each data subclass still generates its own field-listing toString.
     * Only the object states therefore print just their simple class name, e.g. "UpToDate".
     */
    override fun toString(): String {
        return this.javaClass.simpleName
    }
}
