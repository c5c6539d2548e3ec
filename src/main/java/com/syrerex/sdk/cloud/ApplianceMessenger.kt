package com.syrerex.sdk.cloud

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.model.BurnerRequest
import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.Temperature
import com.syrerex.model.TimerTarget
import com.syrerex.model.UnitMass
import com.syrerex.sdk.cloud.ble.ApplianceCommand
import com.syrerex.sdk.cloud.ble.BleMessaging
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.MessageProcessor
import com.syrerex.sdk.cloud.ble.OutgoingApplianceMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingSessionCommandMessage
import com.syrerex.sdk.cloud.ble.OutgoingTimerCommandMessage
import com.syrerex.sdk.cloud.ble.SaberMessageFactory
import com.syrerex.sdk.cloud.ble.SequencedMessage
import com.syrerex.sdk.cloud.ble.SetApplianceGlobalTankScaleMessage
import com.syrerex.sdk.cloud.ble.SetApplianceNameMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTemperatureUnitMessage
import com.syrerex.sdk.cloud.ble.SetAuxiliaryBurnerRequest
import com.syrerex.sdk.cloud.ble.SetCookModeMessage
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.MessageSequencer
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.messaging.NotConnected
import com.syrerex.sdk.cloud.messaging.NotInEncryptedSession
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.models.sessionType
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.hexToBytes
import com.syrerex.version.MutableMessageVersion
import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.await

/**
 * The messenger of one JOSL appliance: it speaks the appliance message protocol over whichever way
 * to the appliance is there, BLE first and the cloud's appliance socket otherwise, and offers the
 * appliance's command set on top of it.
 *
 * Incoming messages from every source (BLE, the cloud socket and push notifications) are run
 * through the request queue, which turns raw responses into typed messages, and through the
 * [sequencer], which drops a message already seen under the same sequence number (the same message
 * can reach us over BLE and over the cloud), and are then published on [incomingMessages].
 *
 * Each command builds its message with the current [messageVersion], sends it and reports the
 * delivery to its callback on the main dispatcher. The last appliance message sent stays pending,
 * so that it can be sent again with [resendPendingMessage] after the appliance asked for another
 * message format version.
 */
internal class ApplianceMessenger(
    private val applianceId: String,
    val messageVersion: MutableMessageVersion,
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerFactory: SchedulerFactory,
) : Messenger<IncomingBleMessage, OutgoingBleMessage> {

    companion object {
        private val log = logging()
    }

    /**
     * Tracks the BLE secure session. Until a secure session manager takes over the messenger,
     * messages pass as they are (a legacy appliance never starts one). Once it has, a message that
     * requires encryption is refused with [NotInEncryptedSession] while no session is open.
     */
    inner class SecureLayer {
        @Volatile
        internal var started = false

        @Volatile
        internal var engaged = false

        internal fun refuses(message: OutgoingBleMessage): Boolean =
            engaged && !started && message.requiresEncryption

        /**
         * Forgets the session: the messenger is back to passing messages as they are.
         */
        fun reset() {
            log.d { "[$applianceId] Resetting secure layer" }
            started = false
            engaged = false
        }
    }

    val secureLayer = SecureLayer()

    /**
     * True while the BLE secure session is open. Setting it marks the messenger as taken over by a
     * secure session manager.
     */
    var started: Boolean
        get() = secureLayer.started
        set(value) {
            secureLayer.engaged = true
            secureLayer.started = value
        }

    /**
     * Drops incoming messages that repeat a sequence number already seen for their type.
     */
    val sequencer: MessageSequencer = MessageSequencer.createDefault()

    /**
     * Records the device clock of incoming session statuses, so snapshot times can be worked out.
     */
    val timestampRepository = IncomingBleMessageTimestampRepository()

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io())

    /**
     * No replay: a message that arrives while nobody collects is gone, as on the transports.
     */
    private val incomingChannel = MutableSharedFlow<IncomingBleMessage>(extraBufferCapacity = 64)

    val messageFlow: Flow<IncomingBleMessage> = incomingChannel.asSharedFlow()

    override val incomingMessages: Observable<IncomingBleMessage> = incomingChannel.asObservable()

    /**
     * Messages that expect a response are sent one at a time through this queue, which also maps
     * raw responses to the typed messages.
     */
    private val requestQueue = MessageProcessor(schedulerFactory) { message -> sendNow(message) }

    @Volatile
    private var bleMessaging: BleMessaging? = null
    private var bleJob: Job? = null

    @Volatile
    private var cloudMessaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>? = null
    @Volatile
    private var cloudApplianceId: ByteArray? = null
    private var cloudJob: Job? = null

    private var notifier: ApplianceNotifier? = null
    private var notifierJob: Job? = null

    /**
     * The last appliance message sent; see [resendPendingMessage].
     */
    @Volatile
    private var pendingMessage: OutgoingApplianceMessage? = null
    @Volatile
    private var pendingCallback: ApplianceController.Request.Callback? = null

    // region Sources

    /**
     * Sets the BLE link to the appliance. The same link set again keeps its subscription unless
     * [force] is true, which restarts it (after [clear] dropped it). Null drops the link.
     */
    fun setBleMessaging(messaging: BleMessaging?, force: Boolean = false) {
        if (messaging === bleMessaging && !force) return
        bleMessaging = messaging
        bleJob?.cancel()
        bleJob = messaging?.let { ble ->
            scope.launch { ble.incomingMessages.asFlow().collect { handleIncoming(it) } }
        }
    }

    /**
     * Sets the cloud's appliance socket, which carries the appliance messages addressed to and
     * coming from [applianceId] while BLE is not connected. [force] as for [setBleMessaging].
     */
    fun setCloudMessaging(
        applianceId: String,
        messaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>?,
        force: Boolean = false,
    ) {
        if (messaging === cloudMessaging && !force) return
        val idBytes = applianceId.hexToBytes()
        cloudMessaging = messaging
        cloudApplianceId = idBytes
        cloudJob?.cancel()
        cloudJob = messaging?.let { cloud ->
            scope.launch {
                cloud.incomingMessages.asFlow().collect { routed ->
                    if (routed.fromApplianceId.contentEquals(idBytes)) handleIncoming(routed.message)
                }
            }
        }
    }

    /**
     * Sets the source of push notifications; those for [applianceId] join the incoming messages.
     * [force] as for [setBleMessaging].
     */
    fun setApplianceNotifier(notifier: ApplianceNotifier?, applianceId: String, force: Boolean = false) {
        if (notifier === this.notifier && !force) return
        this.notifier = notifier
        notifierJob?.cancel()
        notifierJob = notifier?.let { source ->
            scope.launch {
                source.notifications.asFlow().collect { notification ->
                    if (notification.applianceId == applianceId) handleIncoming(notification.message)
                }
            }
        }
    }

    private suspend fun handleIncoming(message: IncomingBleMessage) {
        val result = try {
            requestQueue.poll(message).await()
        } catch (e: Exception) {
            log.w(e) { "[$applianceId] Unable to process $message" }
            return
        }
        val processed = when (result) {
            is MessageProcessor.Result.Transformed -> result.message
            is MessageProcessor.Result.PassThrough -> result.message
            is MessageProcessor.Result.Error -> {
                log.w(result.cause) { "[$applianceId] Dropping incoming message" }
                return
            }
            MessageProcessor.Result.Empty -> return
        }
        if (processed is SequencedMessage && !sequencer.accept(processed)) {
            log.d { "[$applianceId] Dropping repeated ${processed.commandName} (${processed.sequenceNumber})" }
            return
        }
        timestampRepository.handleMessage(processed)
        incomingChannel.emit(processed)
    }

    // endregion

    // region Sending

    override suspend fun send(message: OutgoingBleMessage): Delivery {
        if (secureLayer.refuses(message)) {
            log.w { "[$applianceId] Not in an encrypted session, not sending ${message.commandName}" }
            return NotInEncryptedSession
        }
        if (message is OutgoingApplianceMessage) pendingMessage = message
        // A message expecting a response waits its turn in the queue; taking it counts as sent.
        if (requestQueue.offer(message)) return SimpleDelivery.Success
        return sendNow(message)
    }

    private suspend fun sendNow(message: OutgoingBleMessage): Delivery {
        val ble = bleMessaging
        if (ble != null && ble.connectionStatusFlow.value == Messaging.Status.READY) {
            return ble.send(message)
        }
        val cloud = cloudMessaging
        val cloudId = cloudApplianceId
        if (cloud != null && cloudId != null && cloud.connectionStatusFlow.value == Messaging.Status.READY) {
            return cloud.send(RoutedOutgoingMessage(cloudId, message))
        }
        log.d { "[$applianceId] No connection, unable to send ${message.commandName}" }
        return NotConnected
    }

    /**
     * Sends [messages] in order and reports to [callback] once: success after the last one, or the
     * first failed delivery, after which the rest are not sent.
     */
    private fun sendCommand(messages: List<OutgoingBleMessage>, callback: ApplianceController.Request.Callback?) {
        scope.launch {
            for (message in messages) {
                val delivery = send(message)
                if (!delivery.isDelivered) {
                    log.w { "[$applianceId] Failed to send ${message.commandName}: $delivery" }
                    callback?.dispatchFailure(dispatcherProvider, delivery)
                    return@launch
                }
            }
            if (messages.lastOrNull() is OutgoingApplianceMessage) pendingCallback = callback
            callback?.dispatchSuccess(dispatcherProvider)
        }
    }

    private fun sendCommand(message: OutgoingBleMessage, callback: ApplianceController.Request.Callback?) =
        sendCommand(listOf(message), callback)

    /**
     * Drops the messages waiting in the request queue.
     */
    fun clearMessageQueue() {
        scope.launch { requestQueue.clear() }
    }

    /**
     * Sends the last appliance message again, in the current [messageVersion] (for after the
     * appliance rejected the version it was sent in). Its callback hears the outcome again.
     */
    fun resendPendingMessage() {
        val message = pendingMessage ?: run {
            log.d { "[$applianceId] No pending message to resend" }
            return
        }
        message.header.messageVersion = messageVersion.version
        log.i { "[$applianceId] Resending ${message.commandName} in message version ${message.header.messageVersion}" }
        sendCommand(message, pendingCallback)
    }

    /**
     * Drops the pending message, the queued requests and every source; the messenger can be given
     * new sources afterwards.
     */
    fun clear() {
        pendingMessage = null
        pendingCallback = null
        sequencer.reset()
        scope.launch { requestQueue.clear() }
        bleJob?.cancel()
        cloudJob?.cancel()
        notifierJob?.cancel()
        bleJob = null
        cloudJob = null
        notifierJob = null
        bleMessaging = null
        cloudMessaging = null
        notifier = null
    }

    // endregion

    // region Commands

    fun setCookMode(
        cookMode: CookMode,
        targetTemperature: Temperature?,
        simpleIntensity: UByte?,
        mainBurnerRequests: List<BurnerRequest>?,
        isIgnitionRequest: Boolean?,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.d { "[$applianceId] setCookMode($cookMode, $targetTemperature, $simpleIntensity, $mainBurnerRequests)" }
        sendCommand(
            SetCookModeMessage(
                messageVersion.version,
                cookMode,
                targetTemperature,
                simpleIntensity,
                mainBurnerRequests,
                isIgnitionRequest,
            ),
            callback,
        )
    }

    fun startSmartCookProgram(
        program: SmartCookProgram,
        selectedDimensions: Map<String, String>?,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
        currentStep: UShort?,
        targetStep: UShort?,
    ) {
        log.d { "[$applianceId] startSmartCookProgram(${program.id}, $selectedDimensions, $target)" }
        sendCommand(
            SaberMessageFactory.fromSmartCookProgram(
                messageVersion.version, program, selectedDimensions, target, currentStep, targetStep,
            ),
            callback,
        )
    }

    fun sendCookProgramTrigger(
        trigger: CookProgram.Trigger,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
        currentStep: UShort?,
        targetStep: UShort?,
    ) {
        log.d { "[$applianceId] sendCookProgramTrigger($trigger, $target)" }
        sendCommand(
            SaberMessageFactory.fromTrigger(messageVersion.version, trigger, target, currentStep, targetStep),
            callback,
        )
    }

    fun startGrillPrimitive(
        built: com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder.Built,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
        currentStep: UShort?,
        targetStep: UShort?,
    ) {
        log.d { "[$applianceId] startGrillPrimitive($target)" }
        sendCommand(
            SaberMessageFactory.fromBuiltPrimitive(messageVersion.version, built, target, currentStep, targetStep),
            callback,
        )
    }

    /**
     * A timer is reset; any other session is removed from its slot.
     */
    fun cancelCooking(
        sessionId: SmartCookSessionId,
        callback: ApplianceController.Request.Callback?,
        firstPayload: UShort?,
        secondPayload: UShort?,
    ): ApplianceController.Request {
        log.d { "[$applianceId] cancelCooking($sessionId)" }
        val target = sessionId.target
        val message = if (target is TimerTarget) {
            OutgoingTimerCommandMessage(messageVersion.version, target.slotIndex, OutgoingTimerCommandMessage.Action.RESET)
        } else {
            OutgoingSessionCommandMessage(
                messageVersion.version,
                sessionId.cookProgramId,
                sessionId.cookPlanId,
                OutgoingSessionCommandMessage.Command.REMOVE,
                target.sessionType,
                target.slotIndex,
                firstPayload,
                secondPayload,
            )
        }
        sendCommand(message, callback)
        return object : BaseRequest(clock) {}
    }

    /**
     * Confirms the step the appliance waits on, so the plan carries on.
     */
    fun updateCookTarget(
        cookProgramId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?,
        firstPayload: UShort?,
        secondPayload: UShort?,
    ) {
        log.d { "[$applianceId] updateCookTarget($cookProgramId, $cookPlanId, $target)" }
        sendCommand(
            OutgoingSessionCommandMessage(
                messageVersion.version,
                cookProgramId,
                cookPlanId.toUInt(),
                OutgoingSessionCommandMessage.Command.USER_CONFIRMATION,
                target.sessionType,
                target.slotIndex,
                firstPayload,
                secondPayload,
            ),
            callback,
        )
    }

    fun startTimer(milliseconds: Int, target: SlottedCookTarget, callback: ApplianceController.Request.Callback?) {
        log.d { "[$applianceId] startTimer($milliseconds, $target)" }
        sendCommand(
            OutgoingTimerCommandMessage(
                messageVersion.version,
                target.slotIndex,
                OutgoingTimerCommandMessage.Action.START,
                milliseconds,
            ),
            callback,
        )
    }

    fun setAuxiliaryBurnerBehavior(
        burnerRequest: BurnerRequest,
        isIgnitionRequest: Boolean,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.d { "[$applianceId] setAuxiliaryBurnerBehavior($burnerRequest, $isIgnitionRequest)" }
        sendCommand(SetAuxiliaryBurnerRequest(messageVersion.version, burnerRequest, isIgnitionRequest), callback)
    }

    fun setApplianceName(name: String, callback: ApplianceController.Request.Callback?) {
        log.d { "[$applianceId] setApplianceName($name)" }
        sendCommand(SetApplianceNameMessage(messageVersion.version, name), callback)
    }

    fun setTemperatureUnit(unit: ApplianceController.TemperatureUnit, callback: ApplianceController.Request.Callback?) {
        log.d { "[$applianceId] setTemperatureUnit($unit)" }
        sendCommand(SetApplianceTemperatureUnitMessage(messageVersion.version, unit), callback)
    }

    fun setTankScaleConfiguration(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?,
        callback: ApplianceController.Request.Callback?,
    ) {
        log.d { "[$applianceId] setTankScaleConfiguration($tareWeight, $fillWeight, $insertType)" }
        sendCommand(SetApplianceGlobalTankScaleMessage(messageVersion.version, tareWeight, fillWeight, insertType), callback)
    }

    /**
     * Restarts the appliance, which looks for a software update as it starts.
     */
    fun checkForUpdates(callback: ApplianceController.Request.Callback?) {
        log.d { "[$applianceId] checkForUpdates()" }
        sendCommand(ApplianceCommand(messageVersion.version, ApplianceCommand.Command.RESTART), callback)
    }

    /**
     * Asks the appliance to fetch and install its update over its own Wi-Fi.
     */
    fun initiateWifiOta(callback: ApplianceController.Request.Callback?) {
        log.d { "[$applianceId] initiateWifiOta()" }
        sendCommand(ApplianceCommand(messageVersion.version, ApplianceCommand.Command.INITIATE_WIFI_OTA), callback)
    }

    // endregion
}
