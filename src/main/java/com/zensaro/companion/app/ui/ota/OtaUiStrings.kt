/*
 * Turns an appliance's OTA status, and the step that follows a finished update, into the localized
 * title and description text for the update screens and alerts. The status-based functions hand
 * off to the AfterOtaComplete functions once the status is Completed, and the screen title uses
 * the private helper to choose between the required-update title and the normal one. None of the
 * when expressions has an else branch, so a new status or completion step will not compile until
 * every mapping here handles it.
 */
package com.zensaro.companion.app.ui.ota

import android.content.res.Resources
import com.zensaro.OtaStatus
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.zensaro.companion.appliance.ota.ApplianceOta
import com.syrerex.connect.R

internal fun AfterOtaComplete.getAfterOtaDescription(
    resources: Resources,
    applianceDisplayName: String
): String {
    return when (this) {
        // NONE gives an empty description, so callers have no body text to show once nothing
        // follows the update.
        AfterOtaComplete.NONE -> ""
        // The power-cycle step and the shutdown-command step share the shut-down text, because
        // both end with the grill turned off.
        AfterOtaComplete.AWAITING_POWER_CYCLE,
        AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
        -> resources.getString(R.string.shut_down_your_grill_description, applianceDisplayName)

        AfterOtaComplete.AWAITING_RESTART_COMMAND ->
            resources.getString(R.string.restart_your_grill_description, applianceDisplayName)

        AfterOtaComplete.RESTARTING -> resources.getString(R.string.device_restarting_msg, applianceDisplayName)
        AfterOtaComplete.SHUTTING_DOWN -> resources.getString(
            R.string.shutting_down_grill_description,
            applianceDisplayName
        )
    }
}

internal fun ApplianceOta.getOtaDescription(resources: Resources): String {
    // All in-progress statuses, including Unknown, get the same keep-your-phone message. Completed
    // defers to afterOtaComplete and passes this appliance's displayName along.
    return when (otaStatus) {
        OtaStatus.None -> ""
        OtaStatus.Unknown,
        OtaStatus.Checking,
        is OtaStatus.Downloading,
        is OtaStatus.Started,
        -> resources.getString(R.string.keep_your_phone_msg, displayName)

        is OtaStatus.Completed -> afterOtaComplete.getAfterOtaDescription(resources, displayName)
        is OtaStatus.Error -> resources.getString(R.string.software_update_error_msg)
    }
}

internal fun ApplianceOta.getOtaTitle(resources: Resources): String {
    return when (otaStatus) {
        // Unlike the description, None has a real title here: the device-is-up-to-date message.
        OtaStatus.None -> resources.getString(R.string.device_is_up_to_date_msg)
        OtaStatus.Unknown,
        OtaStatus.Checking,
        is OtaStatus.Downloading,
        is OtaStatus.Started,
        -> resources.getString(R.string.software_update_update_progress_screen_title)

        is OtaStatus.Completed -> resources.getString(R.string.ota_complete)
        is OtaStatus.Error -> resources.getString(R.string.ota_error_msg)
    }
}

internal fun AfterOtaComplete.getAfterOtaTitle(resources: Resources): String {
    return when (this) {
        AfterOtaComplete.RESTARTING -> resources.getString(R.string.restarting_title)
        AfterOtaComplete.SHUTTING_DOWN -> resources.getString(R.string.shutting_down_grill_title)
        // NONE shares the restart title, even though its description is empty.
        AfterOtaComplete.AWAITING_RESTART_COMMAND,
        AfterOtaComplete.NONE,
        -> resources.getString(R.string.restart_your_grill_title)

        AfterOtaComplete.AWAITING_POWER_CYCLE,
        AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
        -> resources.getString(R.string.shut_down_your_grill_title)
    }
}

/**
 * Takes the status and completion step as a pair. A Downloading or Started status counts as forced
 * when either its rescue flag or its required flag is set. For example, rescue = false and
 * required = true gives the required-update title.
 */
internal fun Pair<OtaStatus, AfterOtaComplete>.getOtaScreenTitle(resources: Resources): String {
    val (status, afterOtaComplete) = this
    return when (status) {
        is OtaStatus.None -> resources.getString(R.string.device_is_up_to_date_msg)
        is OtaStatus.Unknown,
        OtaStatus.Checking,
        -> resources.getString(R.string.checking_for_software_update)

        is OtaStatus.Downloading -> getSoftwareUpdateTitle(resources, status.isRescueOtaUpdate || status.isRequiredOtaUpdate)
        is OtaStatus.Started -> getSoftwareUpdateTitle(resources, status.isRescueOtaUpdate || status.isRequiredOtaUpdate)
        is OtaStatus.Completed -> afterOtaComplete.getAfterOtaTitle(resources)
        is OtaStatus.Error -> resources.getString(R.string.ota_error_msg)
    }
}

/**
 * When isForcedOta is true the required-update title is used; otherwise the generic progress title
 * is used.
 */
private fun getSoftwareUpdateTitle(resources: Resources, isForcedOta: Boolean) =
    resources.getString(
        if (isForcedOta)
            R.string.required_software_update
        else
            R.string.software_update_update_progress_screen_title
    )
