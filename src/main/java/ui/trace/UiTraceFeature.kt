/*
 * Switches UI trace collection on and off by registering listeners with a shared
 * ActivityLifecycleDispatcher. Which listeners are used depends on ApmConfig and on the trace mode
 * from SettingsManager. The schedule methods queue their work on the injected executor.
 * Initialization and the state-change path pick the native or cross-platform handler by mode,
 * create it once and keep it in a field. Releasing a handler detaches it and clears the field, so
 * a later enable creates a new one. Initialization, state changes and ending traces each catch
 * failures and log them instead of throwing.
 */
package ui.trace

import android.content.Context
import app.di.Provider
import app.lifecycle2.ActivityMonitor
import app.network.log.TimeCapture
import app.trace.CrossPlatformUiTraceTracker
import app.util.logError
import apm.lifecycle.ActivityLifecycleDispatcher
import apm.lifecycle.ScreenLifecycleListener
import device.DeviceInfo
import app.settings.SettingsManager
import java.util.concurrent.Executor
import prefs.ApmConfig
import apm.logger.Logger
import ui.trace.repository.UiTraceRepository
import ui.trace.model.TraceFactory

class UiTraceFeature(
    private val compositeApmUiTraceActivityCallbacks: ActivityLifecycleDispatcher,
    private val nativeAutomaticUiTraceHandlerProvider: Provider<ScreenLifecycleListener>,
    private val cpAutomaticUiTraceHandlerProvider: Provider<CrossPlatformUiTraceTracker>,
    private val customUiTracesHandlerActivityCallbacksProvider: Provider<ScreenLifecycleListener?>,
    private val configurationProvider: ApmConfig,
    private val executor: Executor,
    private val repo: UiTraceRepository,
    private val internalTrackingDelegate: ActivityMonitor,
    private val deviceStateProvider: DeviceInfo,
    private val settingsManager: SettingsManager,
    private val logger: Logger,
    private val contextProvider: Provider<Context?>
) : UiTraceFeatureApi {
    /**
     * At most one of each handler is held; null means none is attached to the dispatcher.
     */
    private var nativeTraceHandler: ScreenLifecycleListener? = null
    private var cpTraceHandler: CrossPlatformUiTraceTracker? = null

    override fun scheduleInitialize() {
        executor.execute { runInitialize() }
    }

    override fun scheduleStateChange() {
        executor.execute { onFeatureStateChanged() }
    }

    override fun scheduleEndAllTraces() {
        // The timestamp is taken on the calling thread before queuing, so the executor's delay
        // does not shift the recorded end time.
        val timestamp = currentTimestamp()
        executor.execute { endAllTraces(timestamp) }
    }

    override fun initialize() {
        runCatching {
            // The custom listener is attached only when the trace mode value is 2 and ApmConfig's
            // native UI trace check passes.
            if (shouldUseCpTrace()) {
                customUiTracesHandlerActivityCallbacksProvider()?.also(::attachCallbacks)
            }
            if (configurationProvider.isUiTraceEnabled()) {
                initTraceHandler()
            }
        }.onFailure {
            logError(logger, "Error while initializing Ui traces feature", it)
        }
    }

    private fun runInitialize() {
        initialize()
    }

    private fun onFeatureStateChanged() {
        runCatching {
            applyFeatureState()
            applyCustomTrace()
        }.onFailure {
            logError(logger, "Error while handling UiTrace feature state changed", it)
        }
    }

    private fun endAllTraces(timestamp: Long) {
        runCatching {
            // With no current activity, nothing is added to the repository.
            internalTrackingDelegate.currentActivity?.let {
                repo.add(
                    TraceFactory.create(
                        activity = it,
                        deviceInfo = deviceStateProvider,
                        microsFail = timestamp
                    )
                )
            }
        }
            .onFailure {
                logError(
                    logger,
                    "An error occurred while ending all UiTraces",
                    it
                )
            }
    }

    /**
     * Stops the repository only when ApmConfig does not report it disabled; otherwise this is a
     * no-op.
     */
    private fun stopRepository() {
        (repo.takeIf { !configurationProvider.isRepositoryDisabled() })?.stop()
    }

    private fun shouldUseCpTrace(): Boolean = isNativeTracingMode() &&
        configurationProvider.isNativeUiTraceEnabled()

    private fun isNativeTracingMode(): Boolean {
        // Compares the mode read for the provided context, which may be null, against 2.
        return settingsManager.traceMode(contextProvider()) == 2
    }

    private fun currentTimestamp(): Long {
        val capture = TimeCapture()
        // In mode 2 the end time uses startMicros; in any other mode it uses startMillisAsMicros.
        return if (isNativeTracingMode()) {
            capture.startMicros
        } else {
            capture.startMillisAsMicros
        }
    }

    private fun applyFeatureState() {
        // When enabled, the mode's handler is ensured before the repository is stopped. When
        // disabled, both handlers are released and the repository is reset.
        if (configurationProvider.isUiTraceEnabled()) {
            initTraceHandler()
            stopRepository()
        } else {
            disableAll()
        }
    }

    private fun applyCustomTrace() {
        // A null custom listener means nothing is attached or detached.
        customUiTracesHandlerActivityCallbacksProvider()?.let {
            if (shouldUseCpTrace()) {
                attachCallbacks(it)
            } else {
                detachCallbacks(it)
            }
        }
    }

    private fun initCpTraceHandler() {
        // The null check makes repeated enables reuse the existing handler instead of registering
        // another one.
        if (cpTraceHandler == null) {
            cpTraceHandler = cpAutomaticUiTraceHandlerProvider().also(::attachCallbacks)
        }
    }

    private fun initNativeTraceHandler() {
        if (nativeTraceHandler == null) {
            nativeTraceHandler = nativeAutomaticUiTraceHandlerProvider().also(::attachCallbacks)
        }
    }

    private fun <T : ScreenLifecycleListener> attachCallbacks(listener: T): T {
        // onAppStopped is invoked on the listener before it is added to the dispatcher.
        listener.onAppStopped()
        compositeApmUiTraceActivityCallbacks.addCallback(listener)
        return listener
    }

    private fun <T : ScreenLifecycleListener> detachCallbacks(listener: T): T {
        // onAppStarted is invoked on the listener before it is removed from the dispatcher.
        listener.onAppStarted()
        compositeApmUiTraceActivityCallbacks.removeCallback(listener)
        return listener
    }

    private fun initTraceHandler() {
        if (isNativeTracingMode()) {
            initNativeTraceHandler()
        } else {
            initCpTraceHandler()
        }
    }

    private fun disableAll() {
        // Both handlers are released regardless of mode, then the repository is reset.
        releaseNativeTraceHandler()
        releaseCpTraceHandler()
        repo.reset()
    }

    private fun releaseCpTraceHandler() {
        cpTraceHandler?.let {
            detachCallbacks(it)
            // Clearing the field after detaching lets initTraceHandler create and attach a new
            // handler later.
            cpTraceHandler = null
        }
    }

    private fun releaseNativeTraceHandler() {
        nativeTraceHandler?.let {
            detachCallbacks(it)
            nativeTraceHandler = null
        }
    }
}
