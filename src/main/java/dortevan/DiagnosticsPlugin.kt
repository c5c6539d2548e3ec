/*
 * On wake, it records one diagnostic event for the internal reason of each OS exit record, where
 * exit info is supported. It also forwards fetched-feature responses to the repro runtime
 * listener. Its other lifecycle calls do nothing.
 */
package dortevan

import android.content.Context
import app.device.info.AppContextHolder
import diagnosticevent.CalibrationDiagnosticEvent
import app.feedback2.DiagnosticCollector
import diagnostics.ElementNames
import app.feedback2.OsExitInfo
import platform.FeatureSupport
import app.providers2.ProviderRegistry
import app.repro.ReproRuntimeListener
import app.dorvatra.Event

internal class DiagnosticsPlugin : DiagnosticCollector {
  /**
   * Resolved from the registry on each access, not stored.
   */
  private val eventStore: ReproRuntimeListener
    get() = ProviderRegistry.reproRuntimeListener()

  override fun wake() {
    // Without an application context, nothing is recorded.
    AppContextHolder.getApplicationContext()?.let { recordDiagnosticEvents(it) }
  }

  override fun sleep() {
    // nothing here
  }

  override fun stop() {
    // nothing here
  }

  private fun recordDiagnosticEvents(context: Context) {
    if (FeatureSupport.isExitInfoSupported()) {
      // The sequence is lazy, so the mapping runs only as forEach consumes each record.
      val diagnosticEvents = ElementNames().extract(context, CalibrationSettings.extractionParams())
        .exitInfos
        .asSequence()
        .map(OsExitInfo::internalReason)
        .map(::CalibrationDiagnosticEvent)
      val recorder = ProviderRegistry.diagnosticEventRecorder()
      diagnosticEvents.forEach { recorder.record(it) }
    }
  }

  override fun init(context: Context) {
    // nothing here
  }

  override fun start(context: Context) {
      // nothing here
  }

  override fun handleSdkCoreEvent(sdkCoreEvent: Event) {
    // Any other SDK core event is ignored.
    when (sdkCoreEvent) {
      is Event.FeaturesFetchedEvent -> eventStore.onFeaturesFetched(sdkCoreEvent.response)
    }
  }
}
