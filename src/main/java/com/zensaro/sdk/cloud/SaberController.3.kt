/*
 * Drives one paired appliance over BLE. It watches the connection, and on each connected report it
 * reads the firmware version and, unless the appliance is legacy, opens a secure session whose
 * on/off state starts and stops status polling. While the session is secure, a timer sends
 * session-status requests every 10 seconds, and leaving the secure state cancels the timers and
 * clears the messenger's pending requests. Incoming notifications either pass through as public
 * SDK types or are translated from internal types by matching slot, session id and session type
 * against the burnerMap keys, then go to every callback. establishAndMonitorBleConnection must run
 * first, because it attaches the messenger to the BLE link that every later request uses.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.model.ApplianceModel
import com.zensaro.model.CookProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.FetchSessionStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.SessionType
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.requestForResponseOrNull
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.models.findPromptById
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.notifications.JuneNotificationInternal
import com.zensaro.sdk.cloud.notifications.SdkDeviceErrorNotification
import com.zensaro.sdk.cloud.notifications.SdkDeviceEvent
import com.zensaro.sdk.cloud.notifications.SdkDeviceWarningNotification
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification
import com.zensaro.sdk.cloud.notifications.SdkNewPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPromptEvent
import com.zensaro.sdk.cloud.notifications.SdkPushNotification
import com.zensaro.sdk.cloud.notifications.SdkSessionEvent
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.rest.AlexaLinkingInfo
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.childScope
import com.zensaro.util.exponentialRetry
import com.zensaro.util.findPlanById
import com.zensaro.util.readUByte
import com.zensaro.version.JoslVersion
import com.zensaro.version.MutableMessageVersion
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ls.ScopeFactory

/**
 * Implements both the appliance controller contract and the OTA capability contract for this
 * appliance family.
 */
class SaberController : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Owns the coroutine that collects the connection state. Each call to
     * establishAndMonitorBleConnection cancels it and replaces it with a fresh child of appScope.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds the secure-session setup launched by doOnBleConnected, which replaces it with a new
     * child of appScope on every connected report.
     */
    private var connectedScope: CoroutineScope? = null
    /**
     * doOnSecureStop cancels this timer but does not set it to null.
     */
    private var statusUpdateTimer: Timer? = null
    private var connectionTimer: Timer? = null
    private var weakReference: WeakReference<*>? = null
    /**
     * Created by startStatusPolling when the session becomes secure, and cancelled and set to null
     * by doOnSecureStop.
     */
    private var sessionStatusTimer: Timer? = null
    /**
     * Holds the manager from the most recent secure-session attempt. It is stored before its state
     * flow is collected.
     */
    private var secureSessionManager: ApplianceSecureSessionManager? = null

    private val context: Context
    private val dispatcherProvider: DispatcherProvider
    private val pairing: AppliancePairingInternal
    private val clock: Clock
    private val api: JuneApi
    private val schedulerFactory: SchedulerFactory
    private val registrationManager: RegistrationManager
    private val objectMapper: ObjectMapper
    private val notifier: ApplianceNotifier
    private val bleConnectionRepository: BleConnectionRepository
    private val bleScope: ScopeFactory
    private val btlePairingController: BtlePairingController
    private val applianceDetailsRepository: ApplianceDetailsRepository
    private val getSecureSessionManager: GetApplianceSecureSessionManager
    private val appScope: CoroutineScope
    private val lazyValue: Lazy<*>
    private val itemList: List<*>
    /**
     * Identifies the appliance both for the BLE connection lookup and for building the secure
     * session manager.
     */
    private val bleAddress: String
    /**
     * Its current version is sent with every outgoing message and with the secure session request.
     */
    private val messageVersion: MutableMessageVersion
    /**
     * Looked up by cookProgramId only when a prompt event is translated. The value is then cast to
     * SaberCookProgram.
     */
    private val cookPrograms: Map<UUID, CookProgram>
    /**
     * Only the keys are read here, by findCookSessionId, to map a session reported by the
     * appliance back to its cook program, plan and target.
     */
    private val burnerMap: Map<SaberCookSessionId, *>
    /**
     * Every member receives each translated notification, in set iteration order.
     */
    private val callbacks: Set<ApplianceController.Callback>
    private val statusFlow: MutableStateFlow<*>
    private val messenger: SaberMessenger
    private val primaryStream: Stream
    private val secondaryStream: Stream
    private val requestCounter: AtomicInteger
    private val disposables: CompositeDisposable
    /**
     * Counts down status-poll ticks. startStatusPolling resets it to 3.
     */
    private val requestSequence: AtomicInteger = AtomicInteger(0)

    /**
     * Runs on every connected emission. A reconnect therefore starts a fresh scope and repeats the
     * whole version check and secure handshake.
     */
    private fun doOnBleConnected() {
        updateConnectedScope(appScope.childScope())
        connectedScope?.launch {
            val currentVersion = try {
                // The firmware read is wrapped in exponentialRetry(10). If it still throws, the
                // failure is logged and this connection stays without a secure session until the
                // next connected report.
                exponentialRetry(10) {
                    applianceDetailsRepository.getFirmwareVersion(pairing.id)
                }
            } catch (e: Exception) {
                Logr.logException(
                    "SaberController", e,
                    "[${pairing.id}] Cannot establish secure connection. Unable to read appliance version."
                )
                return@launch
            }

            // Waits at most 3000 ms for the version vector. With no reply the result is null, so
            // only the firmware version decides whether the appliance is legacy.
            val versionVector = messenger.requestForResponseOrNull<IncomingOtaVersionVectorMessage>(
                ReadOtaVersionVector(), 3000L
            )?.versionVector

            // Appliances on these versions are not set up with a secure session
            if (JoslVersion.isLegacyVersion(currentVersion) || versionVector?.isLegacy == true) {
                Logr.logInfo(
                    "SaberController",
                    "[${pairing.id}] Not trying to establish secure connection for appliance version $currentVersion"
                )
                return@launch
            }

            // The manager is built from the BLE address and pairing key and talks through the same
            // messenger, so it relies on establishAndMonitorBleConnection having set the BLE
            // messaging.
            val manager = getSecureSessionManager(bleAddress, pairing.pairingKey, messenger)
            secureSessionManager = manager
            // distinctUntilChanged makes start and stop run only on transitions. For example, the
            // states secure, secure, insecure give one doOnSecureStart followed by one
            // doOnSecureStop. onCompletion also stops when the flow ends or connectedScope is
            // cancelled. collect() keeps this coroutine suspended for the life of the session.
            manager.establishSession(messageVersion.version)
                .map { state -> state.isSecure }
                .distinctUntilChanged()
                .onEach { secure ->
                    if (secure) doOnSecureStart() else doOnSecureStop()
                }
                .onCompletion { doOnSecureStop() }
                .collect()
        }
    }

    /**
     * Called on each transition into the secure state. Polling, the capability request and the
     * status request all go out only after the link is secure.
     */
    private fun doOnSecureStart() {
        Logr.logDebug("SaberController", "doOnSecureStart ...")

        // Start periodic status timer
        startStatusPolling()

        sendMessage(
            FetchApplianceCapabilitiesMessage(messageVersion.version)
        )

        requestStatusUpdate()

        notifyStatusChanged()
    }

    /**
     * Can run twice in a row, from onEach when the state turns insecure and from onCompletion.
     * This is harmless because Timer.cancel can be called again and null timers are skipped.
     */
    private fun doOnSecureStop() {
        Logr.logDebug("SaberController", "doOnSecureStop ...")

        statusUpdateTimer?.cancel()
        sessionStatusTimer?.cancel()
        sessionStatusTimer = null

        // Drops requests still waiting for a response, so replies from the lost session are not
        // matched to them.
        messenger.pendingRequests.clear()
    }

    /**
     * Rebinds the messenger to the current BLE connection and restarts the watcher. It is intended
     * to be called again for a new connection.
     */
    private fun establishAndMonitorBleConnection() {
        val connection = bleConnectionRepository.getAppliance(bleAddress)

        messenger.setBleMessaging(connection.messaging)

        // Cancels the previous watcher first, so two collectors never call doOnBleConnected for
        // the same connection event.
        scope?.cancel()

        scope = appScope.childScope()
        scope?.launch(dispatcherProvider.io) {
            // Only true values act here. A false value does nothing in this method, because
            // teardown of the secure state comes from the session flow ending or turning insecure.
            connection.connected.collect { connected ->
                if (connected) {
                    doOnBleConnected()
                }
            }
        }
    }

    /**
     * Entry point for notification packets. A packet without a notification, or one that cannot be
     * translated, is logged or dropped and never reaches the callbacks.
     */
    private fun onNotificationReceived(pkt: IncomingNotificationMessage) {
        val internalNotification = pkt.notification

        if (internalNotification == null) {
            Logr.logError("SaberController", "Empty notification received")
            return
        } else {
            val notification = translateNotification(pkt, internalNotification)
            notification?.let {
                // The appliance id is stamped on the notification before dispatch, so every
                // callback sees the pairing's id.
                it.setApplianceId(pairing.data.id)
                callbacks.forEach { callback ->
                    callback.onSdkNotification(this, notification)
                }
            } ?: return
        }
    }

    /**
     * Starts polling. The timer first fires at 0 ms and then every 10000 ms on the Timer's own
     * background thread, which is where sendMessage runs.
     */
    private fun startStatusPolling() {
        clearRequests()
        requestSequence.set(3)
        sessionStatusTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // fetch the status of all sessions
                    sendMessage(
                        FetchSessionStatusMessage(messageVersion.version)
                    )

                    // Starting from 3, the ticks at 0 s, 10 s and 20 s bring the count to 2, 1 and
                    // 0, so clearRequests runs on the third tick. Later ticks take the count below
                    // zero and do not clear again.
                    if (requestSequence.decrementAndGet() == 0) {
                        clearRequests()
                    }
                }
            }, 0L, 10000L)
        }
    }

    /**
     * Scans the burnerMap keys in order and returns the first key whose target slot, saber session
     * id and target kind all match. It returns null when nothing matches.
     */
    private fun findCookSessionId(
        sessionIndex: Int,
        sessionId: Int,
        sessionType: SessionType
    ): SaberCookSessionId? {
        for (cookSessionId in burnerMap.keys) {
            if (cookSessionId.target.slotIndex == sessionIndex
                    && cookSessionId.saberSessionId == sessionId
                    && when(sessionType) {
                        SessionType.PROBED -> cookSessionId.target is ProbeTarget
                        SessionType.TIMED -> cookSessionId.target is TimedTarget
                        SessionType.TIMER -> cookSessionId.target is TimerTarget
                        // UNKNOWN never matches, so any notification with an unknown session type
                        // translates to null and is dropped.
                        SessionType.UNKNOWN -> false
                    }
            ) {
                return cookSessionId
            }
        }

        return null
    }

    /**
     * Builds Alexa linking data. The pairing's data id fills both appliance id fields, and the
     * companion id and password come from the registration manager for the ALEXA companion type.
     */
    private fun createAlexaLinkingInfo(
        appliancePairing: AppliancePairingInternal,
        pairingInfo: PairingSessionInfo.Saber,
        sessionInfo: SessionInfo,
        appRedirectUrl: String?
    ): AlexaLinkingInfo {
        val keyInfo = AlexaLinkingInfo.KeyInfo(
            pairingInfo.companionSigningKeys.publicKey.readUByte(),
            pairingInfo.companionSigningKeys.publicKey.readUByte())

        val applianceInfo = AlexaLinkingInfo.ApplianceInfo(
            appliancePairing.data.id,
            appliancePairing.data.id,
            appliancePairing.data.type.name
        )

        val companionInfo = registrationManager.getCompanionInfo(
            BtlePairingController.PairingRequest.CompanionType.ALEXA)

        return AlexaLinkingInfo(
            companionInfo.id,
            companionInfo.password,
            sessionInfo,
            keyInfo,
            applianceInfo,
            appRedirectUrl
        )
    }

    /**
     * Returns one of three results. Public SDK types are returned unchanged. Session-bound
     * internal types are rebuilt with cook ids from burnerMap, and null is returned when no key
     * matches. Any other type throws NoWhenBranchMatchedException, which escapes
     * onNotificationReceived.
     */
    private fun translateNotification(
        pkt: IncomingNotificationMessage,
        internalNotification: JuneNotificationInternal
    ): SdkJuneNotification? {
        // These types already carry public fields, so they need no session lookup.
        val hasAlreadyBeenProcessed = internalNotification is SdkDeviceErrorNotification ||
                internalNotification is SdkDeviceWarningNotification ||
                internalNotification is SdkDeviceEvent.CavityTemperatureReached ||
                internalNotification is SdkDeviceEvent.ShutdownComplete ||
                internalNotification is SdkPromptEvent ||
                internalNotification is SdkNewPromptEvent ||
                internalNotification is SdkSessionEvent.DurationSessionComplete ||
                internalNotification is SdkSessionEvent.ProbeDisconnected ||
                internalNotification is SdkSessionEvent.TempsSessionComplete ||
                internalNotification is SdkSessionEvent.SessionCompleteWithStepDetails

        val isAlreadyTranslated = if (hasAlreadyBeenProcessed) {
            true
        } else {
            internalNotification is SdkPushNotification.PromptPushNotification
        }

        if (isAlreadyTranslated) {
            // The cast relies on every type in the pass-through checks also being an
            // SdkJuneNotification.
            return internalNotification as SdkJuneNotification
        }

        val notification = if (internalNotification is JuneNotificationInternal.TempsSessionCompleteInternal) {
            // The 0xFF mask reads byte fields as unsigned. For example, a byte of -1 becomes 255,
            // matching the non-negative ids kept in the keys.
            val cookSessionId = findCookSessionId(
                internalNotification.sessionIndex.toInt() and 0xFF,
                internalNotification.sessionId.toInt() and 0xFF,
                internalNotification.sessionType
            )
            if (cookSessionId == null) {
                Logr.logError("SaberController", "Unable to find cookSessionId for session $pkt")

                return null
            } else {
                // The session id comes from the packet. The program, plan and target come from the
                // matched key.
                SdkSessionEvent.TempsSessionComplete(
                    cookSessionId.cookProgramId,
                    cookSessionId.target,
                    internalNotification.sessionId.toInt() and 0xFF,
                    cookSessionId.cookPlanId,
                    internalNotification.probeTemp,
                    internalNotification.cavityTemp
                )
            }
        } else if (internalNotification is JuneNotificationInternal.DurationSessionCompleteInternal) {
            val cookSessionId = findCookSessionId(internalNotification.sessionIndex.toInt() and 0xFF,
                internalNotification.sessionId.toInt() and 0xFF,
                internalNotification.sessionType)
            if (cookSessionId == null) {
                Logr.logError("SaberController", "Unable to find cookSessionId for session $pkt")

                return null
            } else {
                // Unlike the other branches, this one takes the session id from the matched key
                // and adds the reported duration.
                SdkSessionEvent.DurationSessionComplete(
                    cookSessionId.target,
                    cookSessionId.saberSessionId,
                    internalNotification.durationMs
                )
            }
        } else if (internalNotification is JuneNotificationInternal.ProbeDisconnectedInternal) {
            // This branch passes sessionIndex as given and converts sessionId with toInt alone,
            // without the 0xFF mask used in the other branches.
            val cookSessionId = findCookSessionId(
                internalNotification.sessionIndex,
                internalNotification.sessionId.toInt(),
                internalNotification.sessionType
            )
            if (cookSessionId == null) {
                Logr.logError("SaberController", "Unable to find cookSessionId for session $pkt \n notification $internalNotification")

                return null
            } else {
                SdkSessionEvent.ProbeDisconnected(
                    cookSessionId.cookProgramId,
                    cookSessionId.target,
                    internalNotification.sessionId.toInt(),
                    cookSessionId.cookPlanId
                )
            }
        } else if (internalNotification is JuneNotificationInternal.SessionCompleteWithStepDetailsInternal) {
            val cookSessionId = findCookSessionId(
                internalNotification.sessionIndex.toInt() and 0xFF,
                internalNotification.sessionId.toInt() and 0xFF,
                internalNotification.sessionType
            )
            if (cookSessionId == null) {
                Logr.logError("SaberController", "Unable to find cookSessionId for session $pkt")

                return null
            } else {
                // No prompt applies to a step-completion event, so resolveTrigger receives null
                // for it.
                SdkSessionEvent.SessionCompleteWithStepDetails(
                    cookSessionId.cookProgramId,
                    cookSessionId.target,
                    internalNotification.sessionId.toInt() and 0xFF,
                    cookSessionId.cookPlanId,
                    resolveTrigger(
                        internalNotification.triggerType,
                        internalNotification.triggerTargetTemp,
                        null
                    ),
                    internalNotification.triggerTargetTemp,
                    internalNotification.probeTemp
                )
            }
        } else if (internalNotification is JuneNotificationInternal.PromptEventInternal) {
            val cookSessionId = findCookSessionId(
                internalNotification.sessionIndex.toInt() and 0xFF,
                internalNotification.sessionId.toInt() and 0xFF,
                internalNotification.sessionType)
            if (cookSessionId == null) {
                Logr.logError("SaberController", "Unable to find cookSessionId for session $pkt")

                return null
            } else {
                // A missing program, plan or prompt leaves prompt null, but the event is still
                // emitted with the raw promptId.
                val cookProgram = cookPrograms[cookSessionId.cookProgramId] as SaberCookProgram?
                val prompt = cookProgram?.findPlanById(cookSessionId.cookPlanId)?.findPromptById(
                    internalNotification.promptId)

                SdkPromptEvent(
                    cookSessionId,
                    internalNotification.promptId,
                    prompt,
                    resolveTrigger(
                        internalNotification.triggerType,
                        internalNotification.triggerTargetTemp,
                        prompt
                    ),
                    internalNotification.triggerTargetTemp,
                    internalNotification.probeTemp,
                    internalNotification.cavityTemp
                )
            }
        } else {
            throw NoWhenBranchMatchedException()
        }

        return notification
    }

    /**
     * Maps one shared device-name string to a model-specific display name, for SPIRIT and GENESIS
     * only. Any other model or name is returned unchanged. The identity check with === works
     * because the models are enum constants.
     */
    private fun normalizeApplianceName(deviceName: String): String {
        var deviceName2 = deviceName
        if (pairing.model === ApplianceModel.SPIRIT && deviceName2 == "Falcon Lite") {
            deviceName2 = "Spirit EX/SX"
        } else if (pairing.model === ApplianceModel.GENESIS && deviceName2 == "Falcon Lite") {
            deviceName2 = "Genesis II EX/SX"
        }
        return deviceName2
    }

}
