/*
 * Maps an OTA status to notification progress: unknown or checking states give an indeterminate
 * bar at zero, while downloading or started carry their own progress value.
 */
package com.zensaro.companion.app.services

import com.zensaro.OtaStatus

private fun mapStatusToProgress(status: OtaStatus): NotificationProgress? =
    when (status) {
        OtaStatus.Unknown -> NotificationProgress(0.0f, indeterminate = true)
        OtaStatus.Checking -> NotificationProgress(0.0f, indeterminate = true)
        is OtaStatus.Downloading -> NotificationProgress(status.progress, indeterminate = false)
        is OtaStatus.Started -> NotificationProgress(status.progress, indeterminate = false)
        // Idle, finished and failed states yield null, so no progress is produced.
        OtaStatus.None, is OtaStatus.Completed, is OtaStatus.Error -> null
    }
