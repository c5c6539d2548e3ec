/*
 * Models the stages of an over-the-air update as a sealed hierarchy. States with no data are
 * singleton objects. The data classes carry the transport type, version pair and the rescue and
 * required flags, and all but Error also carry progress. Because the class is sealed, a when over
 * it can list every case and needs no else branch.
 */
package com.zensaro

sealed class OtaStatus {
    enum class Type {
        BLE,
        WIFI
    }

    /**
     * Error keeps only the transport, the reason and the two flags, with no progress or versions.
     */
    data class Error(
        val type: Type,
        val reason: Reason,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus() {
        enum class Reason {
            FETCH_UPDATES_FAILED,
            INVALID_OTA,
            OTA_INTERRUPTED,
            APPLIANCE_NOT_CONNECTED_TO_WIFI,
            APPLIANCE_WIFI_OTA_DISABLED,
            APPLIANCE_DOES_NOT_SUPPORT_OTA
        }
    }

    object Checking : OtaStatus()

    data class Started(
        val type: Type,
        val progress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    data class Downloading(
        val type: Type,
        val progress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    /**
     * Unlike Started and Downloading, progress is private here, so callers cannot read it.
     */
    data class Completed(
        val type: Type,
        private val progress: Float,
        val fromVersion: String,
        val toVersion: String,
        val isRescueOtaUpdate: Boolean,
        val isRequiredOtaUpdate: Boolean
    ) : OtaStatus()

    object Unknown : OtaStatus()
    object None : OtaStatus()

}
