/*
 * Holds the per-session objects that SessionModelFactory builds together; listener is null when no
 * trace listener was created.
 */
package monitor.session

import apm.model.PowerSaveModel
import apm.power.BroadcastEvent
import app.webview.traces.TraceListener
import frame.FrameTracker

class SessionDependencies(
    val cacheModel: PowerSaveModel,
    val listener: TraceListener?,
    val powerManagementCallback: BroadcastEvent,
    val uiHangsHandler: FrameTracker
)
