/*
 * Drives one paired appliance: cook, settings and Wi-Fi requests are checked, then passed to a
 * shared messenger, and rejected requests are reported only through the request callback. Startup
 * runs its setup only on the first call. That setup registers Rx subscriptions, optionally
 * connects socket messaging, and launches app-scope coroutines that feed status, notifications,
 * job requests and OTA events back into this controller. Each connection-state emission starts or
 * stops the secure session. The lateinit fields must be assigned before startup or any request
 * runs, because the methods read them without checks.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.model.CookMode
import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.IRIntensity
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TimerTarget
import com.zensaro.model.UnitMass
import com.zensaro.sdk.cloud.ble.ConfigureWifiMessage
import com.zensaro.sdk.cloud.ble.ToggleLedLightsMessage
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.GalaxyPrimitiveBuilder
import com.zensaro.sdk.cloud.models.SaberPrimitiveBuilder
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.ota.CompanionOtaController
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MutableMessageVersion
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.reactive.asFlow
import ls.h_2
import ls.o_2

class SaberController : ApplianceController, ApplianceOtaCapabilities {

   private lateinit var context: Context

   internal var capabilities: ApplianceController.ApplianceCapabilities? = null

   /**
    * The current [ApplianceStatusDetails] for the appliance.
    */
   internal var statusDetails: ApplianceStatusDetails? = null

   /**
    * Last known cook status; setIntensity is refused while it or its alerts are null.
    */
   private var cookStatus: ApplianceController.ApplianceCookStatus? = null

   private lateinit var disposables: CompositeDisposable

   internal lateinit var pairing: AppliancePairingInternal
   private lateinit var activeSnapshotsAction: TrackActiveSnapshotsAction

   private lateinit var clock: Clock

   private var connectedScope: CoroutineScope? = null
   internal lateinit var appScope: CoroutineScope

   internal lateinit var api: JuneApi
   internal lateinit var sdkStorageRepository: SdkStorageRepository
   internal lateinit var applianceDetailsRepository: ApplianceDetailsRepository
   private lateinit var bleConnectionRepository: BleConnectionRepository
   private lateinit var bleSource: h_2
   private lateinit var secureSessionFactory: GetApplianceSecureSessionManager
   internal lateinit var secureSessionManager: ApplianceSecureSessionManager

   private lateinit var schedulerFactory: SchedulerFactory
   internal lateinit var dispatcherProvider: DispatcherProvider
   private var timer: Timer? = null

   internal lateinit var statusStream: Stream
   private lateinit var bleSecureConnectionStateObservable: o_2<*>
   internal lateinit var connectionStateStream: Stream
   private lateinit var connectionStatesObservable: o_2<ConnectionStates>

   /**
    * Optional socket messaging; when null, startup skips connecting it and handing it to the
    * messenger.
    */
   private var messaging: OkHttpMessaging? = null

   internal lateinit var messageVersion: MutableMessageVersion

   internal lateinit var registrationManager: RegistrationManager

   private var active = false

   private lateinit var notifier: ApplianceNotifier

   /**
    * Receives events as a plain function of Any?.
    */
   private lateinit var eventHandler: (Any?) -> Unit

   /**
    * Every value collected from this flow during startup goes to notifyStatus on the main
    * dispatcher; as a StateFlow it keeps only the latest value and skips a value equal to the
    * previous one.
    */
   internal lateinit var notificationFlow: MutableStateFlow<Any?>

   /**
    * The set of callbacks registered to receive updates on the status of the appliance
    */
   internal lateinit var callbacks: MutableSet<ApplianceController.Callback>

   private lateinit var objectMapper: ObjectMapper

   internal lateinit var messenger: SaberMessenger
   private var scanCallbackRef: WeakReference<WifiScanResultsCallback>? = null

   internal lateinit var bleAddress: String

   // Counts startup calls; only the first one starts the controller up.
   private lateinit var activeRequestCount: AtomicInteger

   override fun startup() {
      Logr.logInfo("SaberController", "[${pairing.id}] Starting up | BLE Address: $bleAddress")

      // getAndIncrement returns the old count, so the first call sees 0 and continues (count
      // becomes 1) and a second call sees 1 and returns, having only logged.
      if (activeRequestCount.getAndIncrement() > 0) {
         return
      }

      // The four observers are registered with the composite before the BLE connection is
      // established and monitored in the second run block.
      disposables.run {
         addAll(
            observeApplianceStatus(),
            observeClockChanges(),
            observeCookStatusUpdates(),
            observeIncomingMessages()
         )
      }.run {
         establishAndMonitorBleConnection()
      }

      // The messenger gets the socket only after connect, tagged with the pairing id, and the
      // connection is then reset.
      messaging?.let { messaging ->
         messaging.connect()

         messenger.setOkHttpMessaging(pairing.id, messaging = messaging)
         resetConnection()
      }

      disposables.add(
         connectionStatesObservable
            .h0(schedulerFactory.ioScheduler)
            .Z(schedulerFactory.mainScheduler)
            .y { onStartupSubscribe(this) }
            .d0 { states ->
               when (states.overallState) {
                  ApplianceController.ConnectionState.CONNECTED -> {
                     onSecureStart()
                  }
                  ApplianceController.ConnectionState.PENDING,
                  ApplianceController.ConnectionState.DISCONNECTED -> {
                     onSecureStop()
                  }
                  else -> {
                     // Nothing
                  }
               }

               // This check is separate from the overall state: for example overall CONNECTED with
               // Wi-Fi DISCONNECTED both starts the secure session and resets the connection.
               if (states.wifiState != ApplianceController.ConnectionState.CONNECTED) {
                  resetConnection()
               }
            }
      )

      messenger.setApplianceNotifier(notifier, pairing)

      // The coroutines below are launched only on the call that passes the count guard; this one
      // and the combine and OTA ones use appScope's own dispatcher.
      appScope.launch {
         loadCachedApplianceDetails()
      }

      appScope.launch(dispatcherProvider.ioDispatcher) {
         // collect() with no action just keeps the stream running for its upstream side effects,
         // on the IO dispatcher.
         eventStream.collect()
      }

      appScope.launch(dispatcherProvider.mainDispatcher) {
         notificationFlow
            .collect {
               notifyStatus(it)
            }
      }

      appScope.launch {
         // combine emits only after both streams have produced a value, then on each new value
         // from either; distinctUntilChanged drops a result equal to the previous one, and
         // flatMapLatest cancels the previous inner flow when a new result arrives.
         combine(
            statusStream.asFlowable().asFlow(),
            connectionStateStream.asFlowable().asFlow(),
            ::createWithStates
         )
            .distinctUntilChanged()
            .onEach { invokeOnConnection(it) }
            .flatMapLatest { collectFlatMap(it, ::submitJobRequest) }
            .collect { submitJobRequest(it) }
      }

      appScope.launch {
         companionOta.events.collect { event -> onOtaEvent(event) }
      }
   }

   override fun startPrimitiveCook(
      built: CookPrimitiveBuilder.Built,
      target: CookTarget,
      callback: ApplianceController.Request.Callback?
   ) {
      // The target is checked before the builder, so even a valid builder with a non-slotted
      // target gets INVALID_TARGET; with a null callback the error is dropped.
      if (target !is SlottedCookTarget) {
         callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
      } else if (built is SaberPrimitiveBuilder.Built) {
         // The builder type picks the matching messenger call, and both run through
         // startCookAction with the same slotted target.
         startCookAction(target, callback) {
            messenger.startSaberPrimitive(built, target, callback, null, null)
         }
      } else if (built is GalaxyPrimitiveBuilder.Built) {
         startCookAction(target, callback) {
            messenger.startGalaxyPrimitive(built, target, callback, null, null)
         }
      } else {
         callback?.onError(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
      }
   }

   override fun refreshStatus(callback: ApplianceController.Callback) {
      // Only registers the callback; a callback already in the set is not added twice.
      callbacks.add(callback)
   }

   override fun setMassUnits(
      tareWeight: UnitMass,
      fillWeight: UnitMass,
      callback: ApplianceController.Request.Callback?
   ) {
      messenger.setGlobalTankScale(tareWeight, fillWeight, callback)
   }

   override fun requestCapabilities(callback: ApplianceController.Request.Callback?) {
      sendMessageInternal(ToggleLedLightsMessage(ToggleLedLightsMessage.LedType.KNOB_LIGHTS, messageVersion.version), callback)
   }

   override fun setIntensity(intensity: IRIntensity, callback: ApplianceController.Request.Callback?) {
      // Cook mode falls back to NONE when the status has no details or no mode; a missing status
      // or alert list yields NOT_ALLOWED.
      val cookAlerts = cookStatus?.alerts
      if (cookAlerts != null) {
         val cookMode = cookStatus?.details?.cookMode ?: CookMode.NONE

         startCookWithIntensity(intensity, cookAlerts, cookMode, callback)
      } else {
         callback?.onError(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
      }
   }

   override fun unpair() {
      Logr.logInfo("SaberController", "Attempting to clear wifi.  companionId = ${pairing.dataName}, appliance serial = ${pairing.token}")
      sendMessage(ConfigureWifiMessage(messageVersion.version, ConfigureWifiMessage.Command.CLEAR_CREDENTIALS))
   }

   override fun startCooking(
      cookProgram: CookProgram,
      userValues: Map<String, Any?>,
      target: CookTarget,
      callback: ApplianceController.Request.Callback?
   ): ApplianceController.Request {
      // The choice below runs on the IO scheduler while the caller has already received the
      // Request returned at the end, so outcomes arrive only through the callback.
      schedulerFactory.runOnIo {
         // Prefer the installed preset for the appliance's locale when there is one
         val cookProgram = currentStatusDetails()?.locale?.let { locale ->
            presetsController.readInstalled(cookProgram.uuid, locale) as SaberCookProgram?
         } ?: cookProgram

         // Checks run in order: a Saber program on a slotted target starts the cook; otherwise a
         // timer target gives INVALID_TARGET, for example a Saber program on a timer target; any
         // other case, such as a non-Saber program on a slotted target, gives UNKNOWN.
         if (cookProgram is SaberCookProgram && target is SlottedCookTarget) {
            startCookAction(target, callback) {
               CookStarter(this, cookProgram, userValues, target, callback).startCook()
            }
         } else if (target is TimerTarget) {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
         } else {
            callback?.onError(ApplianceController.Request.Callback.Error.UNKNOWN)
         }
      }
      return object : ApplianceController.Request(clock) {}
   }

   override fun cancelCooking(sessionId: ApplianceController.CookSessionId, callback: ApplianceController.Request.Callback?): ApplianceController.Request {
      // Only a Saber session id reaches the messenger, whose Request is returned; any other id
      // reports INVALID_TARGET and gets a new Request built on the clock.
      return when (sessionId) {
         is SaberCookSessionId -> {
            messenger.cancelCooking(sessionId, callback, null, null)
         }
         else -> {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            object : ApplianceController.Request(clock) {}
         }
      }
   }

   override fun setTemperatureUnit(unit: ApplianceController.TemperatureUnit, callback: ApplianceController.Request.Callback?) {
      messenger.setTemperatureUnit(unit, callback)
   }

   override fun startSlottedCook(
      cookProgramId: UUID,
      cookPlanId: Int,
      target: SlottedCookTarget,
      callback: ApplianceController.Request.Callback?) {
      messenger.sendUserConfirmation(
         cookProgramId,
         cookPlanId,
         target,
         callback,
         null,
         null
      )
   }

   private lateinit var otaManager: OtaManager
   private lateinit var otaApplier: SaberOtaApplier

   internal lateinit var otaJobFlow: MutableStateFlow<Any?>

   private lateinit var btlePairingController: BtlePairingController
   private lateinit var isOtaRequired: IsOtaRequiredAction
   internal lateinit var companionOta: CompanionOtaController

   private lateinit var presetsController: PresetsController

   /**
    * Starts a Wi-Fi scan on the appliance; needs message format PARALLAX or newer.
    */
   override fun scanWifiNetworks(callback: WifiScanResultsCallback) {
      // An older format throws before the callback is stored, so no scan starts and the callback
      // is never called.
      if (messageVersion.version < MessageFormatVersion.PARALLAX.version) {
         Logr.logError("SaberController", "WifiScanning not supported")
         throw UnsupportedOperationException()
      }

      Logr.logDebug("SaberController", "started WifiScanning")
      // Held weakly, so the caller must keep its own reference to the callback or results may have
      // nowhere to go.
      scanCallbackRef = WeakReference(callback)
      startWifiScanning()
   }

   /**
    * Resets the appliance's cook mode to none.
    */
   fun resetCookSettings(callback: ApplianceController.Request.Callback?) {
      // Uses the pairing's model and passes the current alerts through, or null when there is no
      // cook status.
      messenger.setCookMode(
         pairing.model,
         CookMode.NONE,
         Temperature.fromRawValue(-32768),
         null,
         null,
         currentCookStatus()?.alerts,
         null,
         callback
      )
   }

   override fun connectWifi(name: String, callback: ApplianceController.Request.Callback?) {
      messenger.setApplianceName(name, callback)
   }
}
