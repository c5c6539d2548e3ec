/*
 * Turns the fragment capturing feature on and off and forwards session starts, depending on two
 * configuration flags. Each public entry point only posts work to the injected executor, so
 * callers return at once and the listener registry and span handler are touched on that executor's
 * thread. Starting adds the lifecycle listener to the shared FragmentListeners set, stopping
 * clears and removes it, and disabling also clears the span handler. Each step runs inside
 * runCatching, so a failure is sent to both ErrorLogger and the instance logger instead of being
 * thrown.
 */
package app.fragments

import app.di.Provider
import logging.ErrorLogger
import prefs.ApmConfig
import app.fragments.spans.FragmentSpansHandler
import app.logger.Logger
import java.util.concurrent.Executor

class FragmentCapturingController(
    private val apmConfigurationProvider: ApmConfig,
    private val fragmentsLifecycleListener: FragmentLifecycleListener,
    private val fragmentSpansHandlerProvider: Provider<FragmentSpansHandler>,
    private val executor: Executor,
    private val logger: Logger
) : FragmentCapturingFeature {

    /**
     * Both the overall APM flag and the fragment flag must be true, and they are read on every
     * call, so a config change affects the next queued task.
     */
    fun isEnabled(): Boolean {
        return apmConfigurationProvider.isApmEnabled && apmConfigurationProvider.isFragmentCapturingEnabled
    }

    private fun unregisterListener() {
        // The listener's own state is cleared along with its registration, so a later start begins
        // with an empty listener.
        fragmentsLifecycleListener.clear()
        FragmentListeners.removeListener(fragmentsLifecycleListener)
    }

    private fun disableCapturing() {
        runCatching {
            unregisterListener()
            // The provider may yield null, and then only the listener is removed.
            val fragmentSpansHandler = fragmentSpansHandlerProvider()
            fragmentSpansHandler?.clear()
        }.onFailure { t ->
            val message =
                "Error occurred while handling fragments capturing feature feature disabled: ${t.message}"
            ErrorLogger.logError(
                t,
                message
            )
            logger.log(message)
        }
    }

    private fun onSessionStarted(sessionId: String) {
        runCatching {
            // Session starts are forwarded only while enabled, and a null span handler skips the
            // call.
            if (isEnabled()) {
                val fragmentSpansHandler = fragmentSpansHandlerProvider()
                fragmentSpansHandler?.onSessionStarted(sessionId)
            }
        }.onFailure { t ->
            val message =
                "Error occurred while handling fragment capturing on new session started: ${t.message}"
            ErrorLogger.logError(
                t,
                message
            )
            logger.log(message)
        }
    }

    private fun startCapturing() {
        runCatching {
            if (isEnabled()) {
                FragmentListeners.addListener(fragmentsLifecycleListener)
            }
        }.onFailure { t ->
            val message = "Error occurred while starting fragments capturing feature: ${t.message}"
            ErrorLogger.logError(
                t,
                message
            )
            logger.log(message)
        }
    }

    private fun stopCapturing() {
        runCatching {
            unregisterListener()
        }.onFailure { t ->
            val message = "Error occurred while stopping fragments capturing feature: ${t.message}"
            ErrorLogger.logError(
                t,
                message
            )
            logger.log(message)
        }
    }

    override fun start() {
        executor.execute { startCapturing() }
    }

    override fun disable() {
        executor.execute { disableCapturing() }
    }

    override fun stop() {
        executor.execute { stopCapturing() }
    }

    override fun onNewSessionStarted(sessionId: String) {
        executor.execute { onSessionStarted(sessionId) }
    }
}
