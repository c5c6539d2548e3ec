/*
 * Runs portable pairing inside a cold flow: it removes any old pairing, connects, generates a
 * random appliance id, registers a portable controller with the appliance manager and emits Paired
 * with placeholder data instead of exchanged keys. Each collection repeats the whole sequence. A
 * map stage then sends failure or success analytics for every state before passing it on. A failed
 * connection or a timeout ends in a Failed state after the BLE connection is forgotten, while
 * cancellation is rethrown.
 */
package com.syrerex.companion.pairing.ble

import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.AppliancePairingFailed
import com.syrerex.analytics.AppliancePairingSuccess
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.common.pairing.ConnectToPortableAction
import com.syrerex.common.pairing.ForgetBleConnectionAction
import com.syrerex.common.pairing.ScannedPortable
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.companion.nux.CompanionNuxRepository
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.security.KeyPair
import com.syrerex.util.toHexString
import com.syrerex.util.uuidToBytes
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Pairs a scanned portable appliance over BLE and reports the result to analytics.
 */
class PairToPortableUseCase internal constructor(
    private val applianceManager: ApplianceManager,
    private val forgetBleConnectionAction: ForgetBleConnectionAction,
    private val companionInfoProvider: CompanionInfoProvider,
    private val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val connectToPortable: ConnectToPortableAction,
    private val nuxRepository: CompanionNuxRepository,
) {
    operator fun invoke(
        scanned: ScannedPortable,
        assemblySku: String?,
    ): Flow<PairingState> =
        flow {
            val bleAddress = scanned.bleAddress
            // The advertised info name wins over the scan name, and this one display name goes to
            // both the controller and the Paired data.
            val name = scanned.info?.name ?: scanned.name
            val adv = scanned.model
            try {
                log.info { "[$bleAddress] Started: ${describePortable(scanned)}" }

                // The earlier pairing for this address is removed before connecting, so a retry
                // does not keep it alongside the new one.
                removeExistingPairingUseCase.remove(bleAddress)

                log.info { "[$bleAddress] Connecting ..." }
                val appliance = connectToPortable.connect(bleAddress)
                // A null connection ends the flow with CONNECTION_FAILED; return@flow stops the
                // builder, so no Paired state follows.
                if (appliance == null) {
                    emitFailure(bleAddress, PairingState.Failed.Reason.CONNECTION_FAILED)
                    return@flow
                }

                val companion = companionInfoProvider.getCompanionInfo()
                // The id comes from a fresh random UUID rendered as hex, so pairing the same
                // portable twice gives two different ids.
                val applianceId = UUID.randomUUID().uuidToBytes().toHexString()

                // Runs before the controller is added, keyed by the new id; assemblySku is passed
                // through as given, possibly null.
                nuxRepository.initializeIfUnknown(applianceId, assemblySku)

                // The controller is registered before Paired is emitted, so when the map stage
                // asks the analytics repository for this id's model, the add call has already
                // returned.
                applianceManager.addPortableController(
                    bleAddress,
                    name,
                    adv.toModel(),
                    scanned.serial,
                    null,
                    applianceId,
                    companion.id,
                    false,
                )

                // Reached only after the connection and controller registration succeeded; the map
                // stage reads applianceData.id from this state for success analytics.
                emit(
                    PairingState.Paired(
                        bleAddress = bleAddress,
                        model = scanned.model,
                        applianceData =
                            PairingData.Appliance(
                                id = applianceId,
                                displayName = name,
                                ByteArray(4),
                            ),
                        companionData =
                            PairingData.Companion(
                                id = companion.id,
                                displayName = companion.displayName,
                                // placeholder key pair
                                keyPair =
                                    KeyPair(
                                        publicKey = ByteArray(4),
                                        privateKey = ByteArray(4),
                                    ),
                            ),
                        false,
                    ),
                )
                log.info { "[$bleAddress] Done: ${describePortable(scanned)}" }
            } catch (e: CancellationException) {
                // Rethrown so cancelling the collector stops the flow rather than being reported
                // as a pairing failure.
                throw e
            } catch (e: TimeoutException) {
                // Only timeouts become TIMED_OUT; any other exception leaves the flow with no
                // Failed state and no failure analytics.
                emitFailure(bleAddress, PairingState.Failed.Reason.TIMED_OUT)
            }
        }.map { state ->
            when (state) {
                is PairingState.Started -> {}
                is PairingState.Failed ->
                    sendAnalyticsUseCase.send(
                        AppliancePairingFailed(
                            applianceId = "unknown",
                            applianceModel = scanned.info?.name ?: scanned.model.toModel().deviceModel,
                            applianceName = scanned.name,
                            errorDescription = state.reason.name,
                        ),
                    )
                is PairingState.Paired -> {
                    val applianceId = state.applianceData.id
                    // Suspends until the repository emits a first model value, holding the Paired
                    // state back from the collector meanwhile.
                    val applianceModel = analyticsApplianceRepository.observeApplianceModel(applianceId).first()
                    sendAnalyticsUseCase.send(AppliancePairingSuccess(applianceId, applianceModel))
                }
            }
            // Every state reaches the collector unchanged after its analytics call.
            state
        }

    /**
     * An extension on the flow's own collector, so it can only be called inside the builder; it
     * logs, forgets the connection, then emits, so failure analytics run after the forget call
     * returns.
     */
    private suspend fun FlowCollector<PairingState>.emitFailure(
        bleAddress: String,
        reason: PairingState.Failed.Reason,
    ) {
        log.w { "[$bleAddress] Failed to pair: $reason" }
        forgetBleConnectionAction.forget(bleAddress)
        emit(PairingState.Failed(reason))
    }

    companion object {
        private val log = logging()
    }
}
