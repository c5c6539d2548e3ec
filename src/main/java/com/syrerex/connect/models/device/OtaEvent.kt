package com.syrerex.connect.models.device

import com.syrerex.connect.firmware.FirmwareVersion

/**
 * The state of a firmware update on a device, as the device reports it.
 */
sealed class OtaEvent {

    /** Which part of the grill the update is for. */
    enum class UpdateType { JOSL, WHISKEY }

    object Idle : OtaEvent()

    /** An update that has not run, or that has stopped without completing. */
    sealed class Pending : OtaEvent() {
        object Failed : Pending()
    }

    data class InProgress(
        val progressPercentage: Int,
        val fromVersion: FirmwareVersion,
        val toVersion: FirmwareVersion,
        val type: UpdateType,
    ) : OtaEvent()

    data class Completed(
        val fromVersion: FirmwareVersion,
        val toVersion: FirmwareVersion,
        val type: UpdateType,
    ) : OtaEvent()
}
