/*
 * Drives a UI trace through start, update and stop for one SessionDependencies wrapper. start
 * registers the power-management callback with the battery-level receiver, and with the power-save
 * receiver on API 21 and up. It then starts the frame tracker and fills the cache model from the
 * init model and the current session. update writes timing, frames and hang count into that model,
 * notifies the listener and then calls stop. stop unregisters the callback, stops and resets the
 * frame tracker and reports the listener to the web view trace manager. A provider returning null
 * makes its call a no-op.
 */
package app.trace

import android.os.Build.VERSION_CODES
import app.broadcast.BatteryLevelReceiver
import app.broadcast.BroadcastEvent
import app.broadcast.PowerSaveModeReceiver
import app.device.info.DeviceInfo
import app.di.Provider
import app.session.SessionHandler
import app.trace.params.UiTraceInitModel
import app.trace.params.UiTraceParams
import app.webview.ui.UiTraceListener
import frame.FrameTracker
import monitor.session.SessionDependencies

/** Binds a trace to the current session and the platform resources it depends on. */
class TraceSessionRepository(
    private val batteryLevelChangeBroadcastProvider: Provider<BatteryLevelReceiver>,
    private val powerSaveModeBroadcastProvider: Provider<PowerSaveModeReceiver>,
    private val webViewTraceManagerProvider: Provider<UiTraceListener>,
    private val sessionHandler: SessionHandler
) : UiTraceLifecycle {

    override fun start(
        wrapper: SessionDependencies,
        initModel: UiTraceInitModel
    ) {
        wrapper.powerManagementCallback.let {
            dispatchOnStart(it)
        }
        val handler = wrapper.uiHangsHandler
        handler.start()

        wrapper.cacheModel.run {
            initTime = initModel.initTime
            initId = initModel.initId
            // This is null when there is no current session, and DefaultUiTraceCacheSink never
            // inserts a model whose sessionId is null.
            sessionId = sessionHandler.currentSession?.id
            title = initModel.title
            viewName = initModel.viewName
            type = initModel.type
            kind = initModel.kind
            state = initModel.state
            extra = initModel.extra
        }
    }

    override fun update(
        wrapper: SessionDependencies,
        params: UiTraceParams
    ) {
        wrapper.cacheModel.apply {
            startTime = params.startTime
            // This uses the startTime just assigned, so startTime 1000 and endTime 1250 give a
            // duration of 250.
            duration = params.endTime - startTime
            // orEmpty treats a null name as empty, so a null name stays null when params.name is
            // empty.
            if (name.orEmpty() != params.name) {
                name = params.name
            }
            frames = params.frames
            // The count is read here, before stop(wrapper) below stops and resets the tracker.
            uiHangsCount = wrapper.uiHangsHandler.count
        }
        wrapper.listener?.onUpdate()
        // Every update ends with a stop, so calling stop again afterwards dispatches onStop to the
        // receivers a second time.
        stop(wrapper)
    }

    override fun stop(wrapper: SessionDependencies) {
        dispatchOnStop(wrapper.powerManagementCallback)

        wrapper.uiHangsHandler.run {
            closeResources(this)
        }

        wrapper.listener?.let {
            webViewTraceManagerProvider()?.onTraceStopped(it)
        }
    }

    private fun dispatchOnStart(powerSaveMode: BroadcastEvent) {
        batteryLevelChangeBroadcastProvider()?.onStart(powerSaveMode)
        // The power-save receiver is used only from Lollipop on, while the battery receiver is
        // used at every API level.
        if (isSdkAtLeastLollipop()) {
            powerSaveModeBroadcastProvider()?.onStart(powerSaveMode)
        }
    }

    private fun dispatchOnStop(powerSaveMode: BroadcastEvent) {
        batteryLevelChangeBroadcastProvider()?.onStop(powerSaveMode)
        if (isSdkAtLeastLollipop()) {
            powerSaveModeBroadcastProvider()?.onStop(powerSaveMode)
        }
    }

    private fun closeResources(uiHangsWatcher: FrameTracker) {
        uiHangsWatcher.stop()
        uiHangsWatcher.reset()
    }

    private fun isSdkAtLeastLollipop() = DeviceInfo.sdkVersion >= VERSION_CODES.LOLLIPOP
}
