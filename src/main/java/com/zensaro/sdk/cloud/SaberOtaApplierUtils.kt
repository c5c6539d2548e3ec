/*
 * Classifies appliance OTA statuses as error or not, and wraps error statuses in a
 * completion-error progress value. The when is exhaustive with no else branch, so a new Status
 * constant fails to compile until it is placed in one group.
 */
@file:JvmName("SaberOtaApplierKt")

package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingOtaStatusMessage.Status

internal val Status.isError: Boolean get() = when (this) {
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

/**
 * Non-error statuses give null. For example, CRC_ERROR gives FromAppliance(CRC_ERROR).
 */
internal val Status.errorProgressOrNull: SaberOtaApplier.Progress.Complete.Error? get() = takeIf { it.isError }?.let {
    SaberOtaApplier.Progress.Complete.Error.FromAppliance(it)
}
