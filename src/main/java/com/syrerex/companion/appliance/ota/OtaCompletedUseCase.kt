/*
 * Decides what the companion should do after an appliance finishes an over-the-air update and
 * returns that as an AfterOtaComplete value. handleOtaStatus looks up the pairing by id and passes
 * it to handleOtaCompletedStatus. That method drops statuses that are not restarting and sends
 * cancellable ones to a power cycle. Otherwise it reads the JOSL version from the status and hands
 * off to a per-version helper that picks an action by appliance model. Only the MASER to ORRERY
 * helper has a side effect: it asks the grill to restart through RestartGrillAction. The chosen
 * action is logged with the appliance's SKU from a separate coroutine on the shared scope.
 */
package com.syrerex.companion.appliance.ota

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import com.syrerex.OtaStatus
import com.syrerex.isCancellable
import com.syrerex.isRestarting
import com.syrerex.versionOf
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.appliance.extractSku
import com.syrerex.model.ApplianceModel
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.version.JoslVersion
import com.syrerex.version.JoslVersionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

/**
 * True only for RESTARTING, and the when has no else branch, so each new AfterOtaComplete constant
 * must be placed on one side here.
 */
val AfterOtaComplete.isRestarting: Boolean
    get() = when (this) {
        AfterOtaComplete.RESTARTING,
        -> true
        AfterOtaComplete.NONE,
        AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
        AfterOtaComplete.AWAITING_RESTART_COMMAND,
        AfterOtaComplete.SHUTTING_DOWN,
        AfterOtaComplete.AWAITING_POWER_CYCLE,
        -> false
    }

/**
 * Holds no state beyond its injected collaborators, and applianceManager is Lazy, so its value is
 * first read only when nextActionForRestartable meets one of its listed models.
 */
class OtaCompletedUseCase internal constructor(
    @CommonCoroutineScope private val scope: CoroutineScope,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val restartGrillAction: RestartGrillAction,
    private val applianceManager: Lazy<ApplianceManager>,
) {
    /**
     * Used for LYMAN firmware: SABER waits for a power cycle, FALCON waits for a shutdown command,
     * and every other model needs nothing.
     */
    private fun nextActionForLyman(appliance: AppliancePairing): AfterOtaComplete {
        return when (appliance.model) {
            ApplianceModel.SABER -> AfterOtaComplete.AWAITING_POWER_CYCLE
            ApplianceModel.FALCON -> AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
            else -> AfterOtaComplete.NONE
        }
    }

    /**
     * Used when the JOSL version is not recognised. Unlike the other helpers it has no else
     * branch, so a new ApplianceModel will not compile until it is listed here. Most models wait
     * for a restart command, while SMART_VALVE maps straight to RESTARTING.
     */
    private fun nextActionForUnknown(appliance: AppliancePairing): AfterOtaComplete {
        return when (appliance.model) {
            ApplianceModel.GD_GENESIS_SMART,
            ApplianceModel.GD_SPIRIT_SMART,
            ApplianceModel.GD_WEBERQ_SMART,
            ApplianceModel.TAKE_5,
            ApplianceModel.MODEL_2,
            ApplianceModel.MODEL_3,
            ApplianceModel.STORM,
            ApplianceModel.SABER,
            ApplianceModel.JOURNEY,
            ApplianceModel.UNKNOWN,
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.LUMIN,
            ApplianceModel.GENESIS,
            ApplianceModel.GREEN_DAY,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            ApplianceModel.SNORKEL,
            -> AfterOtaComplete.AWAITING_RESTART_COMMAND
            ApplianceModel.FALCON -> AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
            ApplianceModel.BATWOMAN,
            ApplianceModel.WASP,
            -> AfterOtaComplete.NONE
            ApplianceModel.SMART_VALVE -> AfterOtaComplete.RESTARTING
        }
    }

    private fun nextActionForRestartable(appliance: AppliancePairing): AfterOtaComplete {
        return when (appliance.model) {
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            -> {
                // JOSL-controlled appliances need an explicit restart command, and any other
                // controller type maps to RESTARTING.
                if (applianceManager.value.getControllerType(appliance.id) == ApplianceController.ControllerType.JOSL) {
                    AfterOtaComplete.AWAITING_RESTART_COMMAND
                } else {
                    AfterOtaComplete.RESTARTING
                }
            }
            ApplianceModel.SABER -> AfterOtaComplete.AWAITING_POWER_CYCLE
            ApplianceModel.FALCON -> AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
            else -> AfterOtaComplete.NONE
        }
    }

    /**
     * For MASER, NUCLEON and ORRERY firmware the companion restarts the listed grills itself. For
     * example, a SPIRIT whose restart call returns true yields RESTARTING, and one returning false
     * yields AWAITING_RESTART_COMMAND.
     */
    private suspend fun handleMaserToOrreryCase(appliance: AppliancePairing): AfterOtaComplete {
        val nextAction: AfterOtaComplete = when (appliance.model) {
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            -> {
                // Attempt to trigger the restart on supported grills
                val restartSuccess = restartGrillAction(appliance.id)
                if (restartSuccess) {
                    AfterOtaComplete.RESTARTING
                } else {
                    // Otherwise fall back to waiting for a restart command
                    log.e { "[${appliance.id}] Failed to automatically restart" }
                    AfterOtaComplete.AWAITING_RESTART_COMMAND
                }
            }
            ApplianceModel.SABER -> AfterOtaComplete.AWAITING_POWER_CYCLE
            ApplianceModel.FALCON -> AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
            else -> AfterOtaComplete.NONE
        }

        // Return the action that should be taken next
        return nextAction
    }

    private suspend fun handleOtaCompletedStatus(
        appliance: AppliancePairing,
        otaStatus: OtaStatus?,
    ): AfterOtaComplete {
        // If the status is not restarting, there is nothing for the companion to do next
        if (!otaStatus.isRestarting()) {
            return AfterOtaComplete.NONE
        }

        // A cancellable status takes priority over version and model, so any such appliance goes
        // to AWAITING_POWER_CYCLE.
        if (otaStatus != null && otaStatus.isCancellable()) {
            return AfterOtaComplete.AWAITING_POWER_CYCLE
        }

        // The JOSL version is read from the status and mapped to a named release. The when over
        // JoslVersion below has no else, so a new release needs its own routing branch.
        val status = otaStatus.versionOf()
        val joslVersion = JoslVersionHelper.extractVersion(status)
        val joslAppVersion = JoslVersion.fromAppVersion(joslVersion)

        val nextAction = when (joslAppVersion) {
            JoslVersion.LYMAN -> nextActionForLyman(appliance)
            JoslVersion.ROCKET, JoslVersion.FUJI, JoslVersion.QUASAR, JoslVersion.PARALLAX -> nextActionForRestartable(appliance)
            JoslVersion.MASER, JoslVersion.NUCLEON, JoslVersion.ORRERY -> handleMaserToOrreryCase(appliance)
            JoslVersion.UNKNOWN -> nextActionForUnknown(appliance)
        }

        // Log the outcome without blocking the caller
        scope.launch {
            val sku = getApplianceSkuUseCase(appliance.id).firstOrNull()?.extractSku()
            log.i {
                "applianceId=${appliance.id}, applianceSerial=${appliance.data.serialNumber}, " +
                    "applianceModel=${appliance.model}, sku=$sku, otaStatus=$otaStatus, " +
                    "currentJoslVersion=$joslAppVersion, nextAction=$nextAction"
            }
        }

        return nextAction
    }

    suspend fun handleOtaStatus(
        applianceId: String,
        otaStatus: OtaStatus?,
    ): AfterOtaComplete {
        // A missing pairing is logged and treated as needing no follow-up action instead of
        // failing.
        val appliance = getAppliancePairingAction.getAppliancePairing(applianceId)
        if (appliance == null) {
            log.e { "[$applianceId] Unable to resolve appliance pairing" }
            return AfterOtaComplete.NONE
        }

        return handleOtaCompletedStatus(
            appliance = appliance,
            otaStatus = otaStatus
        )
    }

    companion object {
        private val log = logging()
    }
}
