/*
 * Turns device, cook-notification, forced-OTA and cavity-temperature flows into LiveData for
 * observers, and runs shut-down and smoke boost commands against the held device. Each asLiveData
 * stream collects its flow only while it has active observers. Two of the three device streams
 * skip null devices and use distinctUntilChanged, so observers see only real changes. The
 * forced-OTA stream drops Idle states, so observers never receive Idle. Shut-down and smoke boost
 * follow one pattern: a confirm call launches a job kept in a field, the matching cancel call
 * cancels it, and the result reaches the caller through a success or retry callback.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.syrerex.connect.feature.cooknotification.GetNotificationFlowUseCase
import com.syrerex.connect.feature.cooknotification.NotificationViewState
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.feature.cooksetup.usecase.GetProbeSlotsDataUseCase
import com.syrerex.connect.feature.dashboard.usecase.CavityTemperaturesFlowUseCase
import com.syrerex.connect.feature.main.viewstates.WhatsNewNotificationViewState
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.usecase.ForcedOtaFlowUseCase
import com.syrerex.connect.usecase.GetWhatsNewUpdateUseCase
import com.syrerex.connect.usecase.WhatsNewUpdateShownUseCase

import app.shared.core.feature.notification.CookNotification
import app.shared.core.feature.temperature.model.CavityTemperatures
import app.shared.core.feature.alert.model.CookSessionAlert
import com.syrerex.connect.models.device.DeviceCapability
import app.shared.core.device.state.DeviceErrorState
import com.syrerex.connect.models.device.WifiState
import app.shared.core.repository.DeviceRepository
import app.shared.core.repository.program.CookingProgramRepository
import com.syrerex.connect.util.Event
import com.syrerex.connect.util.CommandHandler
import com.syrerex.connect.firebase.analytics.NotificationAnalytics

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch


/**
 * onShutDownCancelled and onShutDownConfirmed implement CommandHandler, while the smoke boost pair
 * are plain public methods with the same shape.
 */
class MainViewModel(
    private val getWhatsNewUpdateUseCase: GetWhatsNewUpdateUseCase,
    private val whatsNewUpdateShownUseCase: WhatsNewUpdateShownUseCase,
    private val getProbeSlotsDataUseCase: GetProbeSlotsDataUseCase,
    private val deviceRepository: DeviceRepository,
    private val cookingProgramRepository: CookingProgramRepository,
    private val notificationAnalytics: NotificationAnalytics,
    getNotificationFlowUseCase: GetNotificationFlowUseCase,
    forcedOtaFlowUseCase: ForcedOtaFlowUseCase,
    cavityTemperaturesFlowUseCase: CavityTemperaturesFlowUseCase
) : ViewModel(), CommandHandler {

    /**
     * Both confirm methods read this; while it is null they only log and launch nothing.
     */
    private var device: Device? = null
    /**
     * Holds only the most recent smoke boost launch, so a second confirm replaces the reference
     * and a later cancel reaches only the newest job.
     */
    private var smokeboostJob: Job? = null
    /**
     * Same single-job rule as smokeboostJob, for shut-down.
     */
    private var shutDownJob: Job? = null

    // Navigation state
    val navigationEvents: MutableLiveData<Event<DeviceErrorState>> = MutableLiveData()
    val whatsNewDismissedFlag = MutableLiveData<Boolean>()
    val navigateAwayEvents: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val whatsNewState: MutableLiveData<WhatsNewNotificationViewState> = MutableLiveData()

    // Device status
    val deviceWifiState: LiveData<WifiState?> =
        deviceRepository.device
            .filterNotNull()
            .map { it.isConnected to it.wifiState }
            .distinctUntilChanged()
            .map { (connected, wifiState) -> if (connected) wifiState else null }
            .asLiveData()

    // Capabilities and temperatures from the device
    val deviceTemperatureAndUnit: LiveData<Pair<List<Temperature>, TemperatureUnit?>> =
        deviceRepository.device
            .filterNotNull()
            .map { it.temperatures to it.temperatureUnit }
            .distinctUntilChanged()
            .asLiveData()
    /**
     * flatMapLatest switches to the capabilities flow of each new device and drops the previous
     * device's flow. A null capability list stays null rather than becoming empty. The list is
     * logged before and after filtering, so the two logs show which entries were dropped.
     */
    val supportedCapabilities: LiveData<List<DeviceCapability>?> =
        deviceRepository.device
            .filterNotNull()
            .flatMapLatest { it.capabilities }
            .onEach { Timber.d("device capabilities %s", it) }
            .map { capabilities -> capabilities?.filter { it.isSupported } }
            .onEach { Timber.d("supported capabilities %s", it) }
            .asLiveData()

    // Forced OTA
    val forcedOtaInProgress: LiveData<ForcedOtaFlowUseCase.FlowState> =
        forcedOtaFlowUseCase.firmwareBlaster()
            .filterNot { it is ForcedOtaFlowUseCase.FlowState.Idle }
            .onEach { Timber.d("forced ota state %s", it) }
            .asLiveData()

    // Device action events
    val shutDownDialogEvents: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val smokeboostDialogEvents: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val smokeboostStartEvents: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val shutDownEvents: MutableLiveData<Event<Boolean>> = MutableLiveData()

    // Cook
    val cookNotificationState: LiveData<NotificationViewState> =
        getNotificationFlowUseCase.notificationOverlord()
            .transform { notification ->
                if (notification is CookNotification.ActiveStep) {
                    // Only ActiveStep notifications emit; any other type emits nothing, so
                    // observers keep the last ActiveStep view state.
                    emit(mapActiveStepNotification(notification))
                }
            }
            .asLiveData()
    val alertEvents: MutableLiveData<Event<CookSessionAlert>> = MutableLiveData()
    val cavityTemperatures: LiveData<CavityTemperatures> =
        CavityTemperaturesFilter(
            cavityTemperaturesFlowUseCase.execute()
        ).asLiveData()

    /**
     * Each of the four listeners gets its own launch, so one that suspends indefinitely does not
     * hold up the others. All end when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            listenDeviceErrors()
        }
        viewModelScope.launch {
            listenUpdatesForWhatsNewUpdates()
        }
        viewModelScope.launch {
            listenProbeDisconnectionStates(
                mapCookSessionTargetAlert = mapCookSessionTargetAlert(),
                mapCookSessionRangeAlert = mapCookSessionRangeAlert(),
                mapCookSessionGuidedAlert = mapCookSessionGuidedAlert()
            )
        }
        viewModelScope.launch {
            loadInitialState()
        }
    }

    /**
     * Cancelling the shut-down job makes the suspended shutDown call end with
     * CancellationException. That exception is rethrown, so neither UI callback runs. If no job
     * was ever launched, the safe call does nothing.
     */
    override fun onShutDownCancelled() {
        Timber.d("onShutDownCancelled")
        shutDownJob?.cancel()
    }

    /**
     * Builds a StepInformation for every step, and a separate one for the active step, each paired
     * with its step's media. A null name becomes an empty string. For example, three steps with
     * stepIndex 1 give a list of three entries plus one active-step entry.
     */
    private suspend fun mapActiveStepNotification(notification: CookNotification.ActiveStep): NotificationViewState {
        return with(notification) {
            val stepInformation = steps.map { step -> StepInformation(step, step.stepDetails.getMedia()) }
            (NotificationViewState.ActiveStep(
                stepIndex,
                name.orEmpty(),
                StepInformation(activeStep, activeStep.stepDetails.getMedia()),
                stepInformation
            ))
        }
    }

    /**
     * Both callbacks run inside a viewModelScope coroutine. Any Exception from shutDown other than
     * cancellation, not just device errors, leads to the retry callback.
     */
    override fun onShutDownConfirmed(displaySuccessUi: () -> Unit, displayRetryUi: () -> Unit) {
        device?.let {
            // The launched job is stored so that onShutDownCancelled can cancel it.
            shutDownJob = viewModelScope.launch {
                try {
                    deviceRepository.shutDown(it)
                    // Runs only after shutDown returns normally.
                    displaySuccessUi()
                } catch (tr: CancellationException) {
                    throw tr
                } catch (tr: Exception) {
                    Timber.e(tr, "failed to shut down device")
                    displayRetryUi()
                }
            }
        } ?: Timber.d("trying to shut down device, but there is none")
    }

    /**
     * Only logs; viewModelScope, and with it any running shut-down or smoke boost job, is
     * cancelled by the framework whatever this override does.
     */
    override fun onCleared() {
        Timber.d("MainViewModel onCleared")
    }

    /**
     * The repository is updated before the event is posted. Setting value directly means this must
     * be called on the main thread.
     */
    fun dismissNavigateAway() {
        deviceRepository.setNavigateAwayDismissed(false)
        navigateAwayEvents.value = Event(true)
    }

    /**
     * A safe call; it does nothing if smoke boost was never confirmed.
     */
    fun onStartSmokeboostCancelled() {
        Timber.d("onStartSmokeboostCancelled")
        smokeboostJob?.cancel()
    }

    /**
     * This mirrors shut-down: any Exception from startSmokeboost other than cancellation triggers
     * the retry callback, and only the latest job can be cancelled.
     */
    fun onStartSmokeboostConfirmed(displaySuccessUi: () -> Unit, displayRetryUi: () -> Unit) {
        device?.let {
            // Stored so that onStartSmokeboostCancelled can cancel it.
            smokeboostJob = viewModelScope.launch {
                try {
                    deviceRepository.startSmokeboost(it)
                    displaySuccessUi()
                } catch (tr: CancellationException) {
                    throw tr
                } catch (tr: Exception) {
                    Timber.e(tr, "failed to start smoke boost")
                    displayRetryUi()
                }
            }
        }
            ?: Timber.d("trying to start smoke boost, but there is no device")
    }
}
