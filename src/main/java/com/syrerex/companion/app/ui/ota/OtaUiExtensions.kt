/*
 * Decides whether to prompt for an OTA update by joining four checks with short-circuiting &&: the
 * appliance kind, the BLE connection, whether the status invites user action, and the version
 * extracted from the status.
 */
package com.syrerex.companion.app.ui.ota

import com.syrerex.OtaStatus
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.version.JoslVersionHelper
import com.syrerex.version.SilabsOOBVersionHelper
import com.syrerex.versionOf

// Only connected SiLabs appliances with an actionable update whose version is not an out-of-box one get the prompt.
fun shouldShowOtaPrompt(
    isSiLabsAppliance: Boolean,
    bleConnectivity: ApplianceConnectivity,
    otaStatus: OtaStatus,
): Boolean = isSiLabsAppliance &&
    bleConnectivity == ApplianceConnectivity.CONNECTED &&
    otaStatus.isUpdateActionable() &&
    !SilabsOOBVersionHelper.isSilabsOobVersion(JoslVersionHelper.extractVersionName(otaStatus.versionOf()))

/**
 * Only an available update or an error counts as actionable, and idle, unknown and in-progress
 * states return false; the when is an exhaustive expression, so any new status type must be placed
 * here.
 */
private fun OtaStatus.isUpdateActionable(): Boolean = when (this) {
    is OtaStatus.UpdateAvailable, is OtaStatus.Error -> true
    OtaStatus.Unknown,
    OtaStatus.CheckingForUpdates,
    OtaStatus.UpToDate,
    is OtaStatus.Downloading,
    is OtaStatus.Staged,
    is OtaStatus.Applying,
    is OtaStatus.AwaitingRestart,
    is OtaStatus.Restarting -> false
}
