/*
 * Maps an OTA status, and the action the appliance expects after the update, to localized title
 * and body strings for the update screens. Description and title branch on the status.
 * Restart-phase statuses defer to the AfterOtaComplete helpers, which pick restart or shutdown
 * wording and, for a power cycle, model-specific instructions. The pair-based helper combines
 * both, so a rescue or required update that is in progress reads as a required software update.
 * Every when here is an exhaustive expression, so adding a status, after-action or model forces a
 * choice in this file.
 */
package com.syrerex.companion.app.ui.ota

import android.content.res.Resources
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.companion.appliance.ota.ApplianceOta
import com.syrerex.connect.R
import com.syrerex.isBle

/**
 * Up to date gives an empty description, and the states before restart show the keep-your-phone
 * note only when status.isBle() is true, otherwise an empty string. Restart phases take the
 * after-action message built from the appliance's model and display name.
 */
fun ApplianceOta.getOtaDescription(resources: Resources): String = when (status) {
    OtaStatus.UpToDate -> ""
    OtaStatus.Unknown,
    OtaStatus.CheckingForUpdates,
    is OtaStatus.UpdateAvailable,
    is OtaStatus.Downloading,
    is OtaStatus.Staged,
    is OtaStatus.Applying ->
        if (status.isBle()) {
            resources.getString(R.string.keep_your_phone_msg, displayName)
        } else {
            ""
        }
    is OtaStatus.AwaitingRestart,
    is OtaStatus.Restarting -> after.getAfterOtaMessage(resources, model, displayName)
    is OtaStatus.Error -> resources.getString(R.string.software_update_error_msg)
}

/**
 * Titles fall into four groups: up to date, update in progress (which also covers unknown and
 * checking), complete for the restart phases, and error.
 */
fun ApplianceOta.getOtaTitle(resources: Resources): String = when (status) {
    OtaStatus.UpToDate -> resources.getString(R.string.device_is_up_to_date_msg)
    OtaStatus.Unknown,
    OtaStatus.CheckingForUpdates,
    is OtaStatus.UpdateAvailable,
    is OtaStatus.Downloading,
    is OtaStatus.Staged,
    is OtaStatus.Applying -> resources.getString(R.string.software_update_update_progress_screen_title)
    is OtaStatus.AwaitingRestart,
    is OtaStatus.Restarting -> resources.getString(R.string.ota_complete)
    is OtaStatus.Error -> resources.getString(R.string.ota_error_msg)
}

/**
 * Reads the pair as status first and after-action second. For example, Staged with
 * isRequiredOtaUpdate true and isRescueOtaUpdate false gives required_software_update, while both
 * false gives the generic progress title. UpdateAvailable still shows the checking text.
 */
fun Pair<OtaStatus, AfterOtaComplete>.getStatusAndCompleteMessage(resources: Resources): String {
    val (status, complete) = this
    return when (status) {
        is OtaStatus.AwaitingRestart,
        is OtaStatus.Restarting -> complete.getAfterOtaTitle(resources)
        is OtaStatus.UpToDate -> resources.getString(R.string.device_is_up_to_date_msg)
        is OtaStatus.Unknown,
        OtaStatus.CheckingForUpdates,
        is OtaStatus.UpdateAvailable -> resources.getString(R.string.checking_for_software_update)
        is OtaStatus.Downloading -> getRequiredUpdateMessage(resources, status.isRescueOtaUpdate || status.isRequiredOtaUpdate)
        is OtaStatus.Staged -> getRequiredUpdateMessage(resources, status.isRequiredOtaUpdate || status.isRescueOtaUpdate)
        is OtaStatus.Applying -> getRequiredUpdateMessage(resources, status.isRescueOtaUpdate || status.isRequiredOtaUpdate)
        is OtaStatus.Error -> resources.getString(R.string.ota_error_msg)
    }
}

// Rescue and required updates are shown as a required software update.
private fun getRequiredUpdateMessage(resources: Resources, isForcedOta: Boolean): String =
    resources.getString(
        if (isForcedOta) R.string.required_software_update else R.string.software_update_update_progress_screen_title
    )

/**
 * NONE shares the restart wording with AWAITING_RESTART_COMMAND, and AWAITING_POWER_CYCLE shares
 * the shutdown title with AWAITING_SHUTDOWN_COMMAND; only the message differs for a power cycle.
 */
fun AfterOtaComplete.getAfterOtaTitle(resources: Resources): String = when (this) {
    AfterOtaComplete.RESTARTING -> resources.getString(R.string.restarting_title)
    AfterOtaComplete.SHUTTING_DOWN -> resources.getString(R.string.shutting_down_grill_title)
    AfterOtaComplete.AWAITING_RESTART_COMMAND,
    AfterOtaComplete.NONE -> resources.getString(R.string.restart_your_grill_title)
    AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
    AfterOtaComplete.AWAITING_POWER_CYCLE -> resources.getString(R.string.shut_down_your_grill_title)
}

/**
 * Unlike the title, NONE yields an empty message. Every other branch formats the display name into
 * its string.
 */
fun AfterOtaComplete.getAfterOtaMessage(
    resources: Resources,
    applianceModel: ApplianceModel,
    applianceDisplayName: String
): String {
    return when (this) {
        AfterOtaComplete.RESTARTING -> {
            return resources.getString(R.string.device_restarting_msg, applianceDisplayName)
        }
        AfterOtaComplete.SHUTTING_DOWN -> {
            return resources.getString(R.string.shutting_down_grill_description, applianceDisplayName)
        }
        AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
            return resources.getString(R.string.restart_your_grill_description, applianceDisplayName)
        }
        AfterOtaComplete.NONE -> {
            ""
        }
        AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND -> {
            resources.getString(R.string.shut_down_your_grill_description, applianceDisplayName)
        }
        // Three model groups get dedicated power-cycle wording: SmokeFire alone, Genesis with
        // Spirit, and ConnectHub with Storm. All other listed models and Unknown fall back to the
        // generic wording.
        AfterOtaComplete.AWAITING_POWER_CYCLE -> when (applianceModel) {
            ApplianceModel.Grill.SmokeFire -> resources.getString(R.string.shut_down_your_grill_description_falcon, applianceDisplayName)
            ApplianceModel.Grill.Genesis,
            ApplianceModel.Grill.Spirit -> resources.getString(R.string.shut_down_your_grill_description_falconlite, applianceDisplayName)
            ApplianceModel.Grill.ConnectHub,
            ApplianceModel.Grill.Storm -> resources.getString(R.string.shut_down_your_grill_description_saber, applianceDisplayName)
            ApplianceModel.Grill.Gimlet,
            ApplianceModel.Grill.Martini,
            ApplianceModel.Grill.GoldenDollar.GenesisSmart,
            ApplianceModel.Grill.GoldenDollar.SpiritSmart,
            ApplianceModel.Grill.GoldenDollar.WeberQSmart,
            ApplianceModel.Grill.Pulse.OneThousand,
            ApplianceModel.Grill.Pulse.TwoThousand,
            is ApplianceModel.Portable.Wasp,
            is ApplianceModel.Portable.Batwoman,
            is ApplianceModel.Grill.Lumin,
            is ApplianceModel.Grill.GreenDay,
            is ApplianceModel.Grill.Model2,
            is ApplianceModel.Grill.Model3,
            is ApplianceModel.Grill.Snorkel,
            is ApplianceModel.Grill.Take5,
            ApplianceModel.Unknown -> resources.getString(R.string.shut_down_your_grill_description_generic, applianceDisplayName)
        }
    }
}
