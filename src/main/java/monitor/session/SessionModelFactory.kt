/*
 * Builds the SessionDependencies for one session from its start timestamp. A new PowerSaveModel is
 * created and stamped first, because the listener factory is given the start time stored in it.
 * The power callback wraps that same model, so it shares state with cacheModel. The FrameTracker
 * comes from its supplier and does not depend on the model.
 */
package monitor.session

import apm.model.PowerSaveModel
import apm.power.BroadcastEvent
import app.webview.traces.TraceListener
import frame.FrameTracker
import functional.Supplier
import functional.Transformer

class SessionModelFactory(
    private val parametrizedFactory: Transformer<Long, TraceListener?>?,
    private val powerManagementCallbackFactory: Transformer<PowerSaveModel, BroadcastEvent>,
    private val uiHangsHandlerFactory: Supplier<FrameTracker>
) : Transformer<Long, SessionDependencies> {
    override fun apply(timestamp: Long): SessionDependencies {
        return createDependencies(timestamp)
    }

    fun createDependencies(timestamp: Long): SessionDependencies {
        val powerSaveModel = PowerSaveModel()
        powerSaveModel.setStartTime(timestamp)
        // When parametrizedFactory is null, listener is null as well.
        val listener = parametrizedFactory?.apply(powerSaveModel.getStartTime())
        val powerManagementCallback = powerManagementCallbackFactory.apply(powerSaveModel)
        val uiHangsHandler = uiHangsHandlerFactory.get()

        return SessionDependencies(
            cacheModel = powerSaveModel,
            listener = listener,
            powerManagementCallback = powerManagementCallback,
            uiHangsHandler = uiHangsHandler
        )
    }
}
