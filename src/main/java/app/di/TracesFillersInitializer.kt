/*
 * Returns three session JSON contributors in a fixed order: the UI traces filler from
 * UiTracesLocator, a session writer created by the apm ServiceLocator instance, and perf's
 * recordSink.
 */
package app.di

import apm.di.ServiceLocator
import app.session.SessionJsonContributor

object TracesFillersInitializer : () -> Array<SessionJsonContributor> {
    override fun invoke(): Array<SessionJsonContributor> {
        val uiTracesSessionFeatureJsonFiller = UiTracesLocator.getUiTracesSessionFeatureJsonFiller()

        return arrayOf(
            uiTracesSessionFeatureJsonFiller,
            ServiceLocator.instance.createSessionWriter(),
            perf.locator.ServiceLocator.recordSink
        )
    }
}
