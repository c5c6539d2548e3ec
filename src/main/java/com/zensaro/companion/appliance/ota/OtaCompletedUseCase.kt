/*
 * Decides what should follow a finished over-the-air update for one appliance. It loads the
 * appliance pairing and returns NONE if the pairing is missing or the status is not Completed.
 * Otherwise it turns the status's fromVersion into a JoslVersion and picks a per-model outcome
 * from one of four version tables. Only the ORRERY, MASER and NUCLEON table tries an automatic
 * restart through RestartGrillAction. Once the outcome is chosen, a coroutine on the shared scope
 * looks up the SKU and logs the decision, and the caller gets the result without waiting for that
 * log.
 */
package com.zensaro.companion.appliance.ota

import com.zensaro.AppliancePairing
import com.zensaro.OtaStatus
import com.zensaro.appliance.GetApplianceSkuUseCase
import com.zensaro.appliance.skuOf
import com.zensaro.companion.appliance.ota.AfterOtaComplete.AWAITING_RESTART_COMMAND
import com.zensaro.companion.appliance.ota.AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND
import com.zensaro.companion.appliance.ota.AfterOtaComplete.NONE
import com.zensaro.companion.appliance.ota.AfterOtaComplete.RESTARTING
import com.zensaro.model.ApplianceModel
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.version.JoslVersion
import com.zensaro.version.JoslVersionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

class OtaCompletedUseCase(
    @CommonCoroutineScope private val scope: CoroutineScope,
    private val getAppliancePairingAction: GetAppliancePairingAction,
    private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val restartGrillAction: RestartGrillAction,
) {

    /**
     * A missing pairing is logged and mapped to NONE, so callers always get a value and never a
     * null.
     */
    suspend fun handleOtaStatus(applianceId: String, otaStatus: OtaStatus): AfterOtaComplete {
        val pairing = getAppliancePairingAction.getAppliancePairing(applianceId)
        if (pairing == null) {
            logger.w { "[$applianceId] Unable to resolve appliance pairing" }
            return AfterOtaComplete.NONE
        }
        return handleOtaCompletedStatus(pairing, otaStatus)
    }

    private suspend fun handleOtaCompletedStatus(
        pairing: AppliancePairing,
        otaStatus: OtaStatus,
    ): AfterOtaComplete {
        // Any non-Completed status stops here, before version parsing, so no decision log is
        // written for it.
        if (otaStatus !is OtaStatus.Completed) return AfterOtaComplete.NONE

        // This is a two-step conversion: fromVersion becomes an app version, and that app version
        // is matched to a JoslVersion; UNKNOWN has its own table below.
        val currentVersion = JoslVersionHelper.toAppVersion(otaStatus.fromVersion).let {
            JoslVersion.fromAppVersion(appVersion = it)
        }

        // The when has no else branch, so a new JoslVersion constant will not compile until it is
        // placed in one of these branches.
        val afterCompleteAction = when (currentVersion) {
            JoslVersion.LYMAN -> completionForModel(pairing)
            JoslVersion.ORRERY,
            JoslVersion.MASER,
            JoslVersion.NUCLEON,
            -> handleMaserToOrreryCase(pairing)

            JoslVersion.ROCKET,
            JoslVersion.QUASAR,
            JoslVersion.PARALLAX,
            JoslVersion.FUJI,
            -> completionForRestartableModel(pairing)

            JoslVersion.UNKNOWN -> completionForUnknownVersion(pairing)
        }

        // The SKU lookup and the log run on the injected scope, and the returned value does not
        // wait for them; if the SKU flow is empty, firstOrNull makes the log show sku=null.
        scope.launch {
            val id = pairing.id
            val sku = getApplianceSkuUseCase(id).firstOrNull()?.let { skuOf(it) }
            logger.i {
                "applianceId=$id, applianceSerial=${pairing.data.serial}, " +
                    "applianceModel=${pairing.model.platform}, sku=$sku, " +
                    "otaStatus=$otaStatus, " +
                    "currentJoslVersion=$currentVersion, nextAction=$afterCompleteAction"
            }
        }
        return afterCompleteAction
    }

    /**
     * Only SABER and FALCON get an outcome here; every other model, including the PULSE, SPIRIT
     * and GENESIS group, gets NONE.
     */
    private fun completionForModel(pairing: AppliancePairing): AfterOtaComplete =
        when (pairing.model) {
            ApplianceModel.SABER -> RESTARTING
            ApplianceModel.FALCON -> AWAITING_SHUTDOWN_COMMAND
            else -> NONE
        }

    private suspend fun handleMaserToOrreryCase(pairing: AppliancePairing): AfterOtaComplete {
        // Grills are restarted right away; if that fails, the user has to restart them.
        return when (pairing.model) {
            ApplianceModel.SABER -> RESTARTING
            ApplianceModel.FALCON -> AWAITING_SHUTDOWN_COMMAND
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            -> {
                // The restart is attempted inside this decision, so handleOtaStatus suspends until
                // the controller call finishes. A false result falls back to waiting for the user.
                // For example, a GENESIS updating from MASER whose restart fails returns
                // AWAITING_RESTART_COMMAND.
                if (restartGrillAction(pairing.id)) RESTARTING
                else {
                    logger.w { "[${pairing.id}] Failed to automatically restart" }
                    AfterOtaComplete.AWAITING_RESTART_COMMAND
                }
            }
            else -> NONE
        }
    }

    /**
     * This uses the same model groups as the MASER branch but never restarts anything
     * automatically; the restartable group always waits for a restart command.
     */
    private fun completionForRestartableModel(pairing: AppliancePairing): AfterOtaComplete =
        when (pairing.model) {
            ApplianceModel.SABER -> RESTARTING
            ApplianceModel.FALCON -> AWAITING_SHUTDOWN_COMMAND
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            -> AWAITING_RESTART_COMMAND
            else -> NONE
        }

    /**
     * Every model is listed and there is no else, so a new ApplianceModel constant must be added
     * here before it compiles. MARTINI restarts here although the other tables give it NONE.
     */
    private fun completionForUnknownVersion(pairing: AppliancePairing): AfterOtaComplete =
        when (pairing.model) {
            ApplianceModel.UNKNOWN,
            ApplianceModel.GIMLET,
            ApplianceModel.SABER,
            ApplianceModel.PULSE_1000,
            ApplianceModel.PULSE_2000,
            ApplianceModel.SPIRIT,
            ApplianceModel.GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS,
            ApplianceModel.DIGITAL_KEYCHAIN_MARVEL_SPIRIT,
            -> AWAITING_RESTART_COMMAND
            ApplianceModel.FALCON -> AWAITING_SHUTDOWN_COMMAND
            ApplianceModel.MARTINI -> RESTARTING

            ApplianceModel.DRAGON,
            ApplianceModel.MEERKAT,
            ApplianceModel.PENGUIN,
            -> NONE
        }

    /**
     * A single logger is shared by all instances and by the launched logging coroutine.
     */
    companion object {
        private val logger = logging()
    }
}
