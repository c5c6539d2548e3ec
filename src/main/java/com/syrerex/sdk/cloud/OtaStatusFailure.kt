/*
 * Sorts the OTA status codes reported by the appliance into failures and non-failures, and toError
 * builds an appliance-originated error progress only for failures, returning null for every other
 * status.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage.Status

internal fun IncomingOtaStatusMessage.Status.isFailure(): Boolean =
    when (this) {
        Status.UNKNOWN,
        Status.SHA_ERROR,
        Status.OTA_AVAILABLE,
        Status.OTA_ABORTED,
        Status.OTA_REJECTED_DEVICE,
        Status.OTA_REJECTED_FORMAT,
        Status.OTA_REJECTED_COMP,
        Status.CRC_ERROR,
        Status.OTA_ABORTED_ON_BEGIN,
        Status.OTA_REJECTED_NOENC,
        Status.OTA_REJECTED_ENCERR,
        Status.OTA_FAILED -> true
        Status.OTA_BEGIN_CLASSIC,
        Status.OTA_BEGIN_RETRY,
        Status.OTA_PROCESSED,
        Status.OTA_COMPLETE -> false
    }

internal fun IncomingOtaStatusMessage.Status.toError(): OtaApplier.Progress.Complete.Error? =
    if (isFailure()) {
        OtaApplier.Progress.Complete.Error.FromAppliance(this)
    } else {
        null
    }
