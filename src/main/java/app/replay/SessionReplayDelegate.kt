/*
 * Routes session lifecycle events onto one executor and forwards them to a lazily built inner
 * SessionLifecycle that is created only while replay is enabled. Every public entry point just
 * posts work to featuresFlagsCheckerExecutor, so the delegate field is read and replaced from
 * tasks on that executor. A features-fetched event first applies the new configuration. It then
 * creates the delegate if replay is now enabled, passes it the event and starts it. Finally it
 * drops the delegate if replay is off.
 */
package app.replay

import app.dorvatra.Event
import app.extensions.logVerbose
import app.survey2.Survey
import app.screenshot.state.ErrorReporter
import java.util.concurrent.Executor
import java.util.concurrent.Future

internal class SessionReplayDelegate(
    private val featuresFlagsCheckerExecutor: Executor,
    private val srDelegateFactory: () -> SessionLifecycle,
    private val srConfigurationsHandler: Survey,
) : SessionLifecycle {

    private var delegate: SessionLifecycle? = null

    private fun getOrCreateDelegate(currentDelegate: SessionLifecycle?): SessionLifecycle? {
        // Keeps an existing delegate even if replay has since been disabled; a new one is built
        // only when isSrEnabled() and ErrorReporter.isSdkReady() are both true.
        delegate = currentDelegate ?: if (isSessionReplayEnabled()) srDelegateFactory() else null
        return delegate
    }

    private fun runDispatchFuture(future: Future<*>) {
        getOrCreateDelegate(delegate)?.awaitTask(future)
    }

    private fun handleFeaturesFetched(event: Event.FeaturesFetchedEvent) {
        "Features configurations fetched, processing new configurations".logVerbose("IBG-SR")
        srConfigurationsHandler.show(event.response)
        getOrCreateDelegate(delegate)?.let { delegate ->
            delegate.onEvent(event)
            delegate.onStart()
        }
        // Checked after onStart, so an existing delegate still receives the event and is started
        // before being dropped when the new configuration turns replay off.
        clearDelegateIfDisabled()
    }

    private fun handleEvent(event: Event) {
        if (event is Event.FeaturesFetchedEvent) {
            handleFeaturesFetched(event)
        } else {
            getOrCreateDelegate(delegate)?.onEvent(event)
        }
    }

    private fun isSessionReplayEnabled(): Boolean {
        return srConfigurationsHandler.isSrEnabled() && ErrorReporter.isSdkReady()
    }

    private fun clearDelegateIfDisabled() {
        if (!isSessionReplayEnabled()) {
            delegate = null
        }
    }

    override fun onEvent(event: Any?) {
        // Input that is not an Event, null included, makes the cast throw before anything is
        // queued.
        dispatchEvent(event as Event)
    }

    override fun awaitTask(future: Future<*>) {
        featuresFlagsCheckerExecutor.execute { runDispatchFuture(future) }
    }

    fun dispatchEvent(event: Event) {
        featuresFlagsCheckerExecutor.execute { handleEvent(event) }
    }
}
