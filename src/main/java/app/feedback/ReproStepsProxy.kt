/*
 * Creates the repro steps delegate on demand and drops it again, based on whether the feature is
 * enabled. Each lifecycle and recording call is queued on the callback thread pool. When a queued
 * job runs, resolveDelegate either supplies a live delegate or, if the feature is off, stops,
 * resets and clears the existing one and skips the call. refreshState runs the same
 * create-or-release check without forwarding anything. getCurrentParent and getVisualUserSteps
 * instead read the delegate directly on the caller's thread and log failures rather than throwing.
 */
package app.feedback

import android.view.View
import app.accessibility.ViewNode
import app.executor.CallbackThreadPool
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.Future

/**
 * Runs repro steps calls on the executor and forwards them to a delegate that only exists while
 * repro steps are enabled.
 */
internal class ReproStepsProxy(
    private val originalCaptorCreator: () -> ReproStepsDelegate,
    private val executor: CallbackThreadPool,
) : AbstractReproProxy(), ReproStepsHandler {

    /**
     * Volatile so getDelegate and the direct readers on other threads see the value last written
     * by executor jobs.
     */
    @Volatile
    private var currentDelegate: ReproStepsDelegate? = null

    /**
     * The receiver is the delegate read when the job runs. A null result means the forwarded call
     * is skipped; when disabled, a non-null receiver is torn down first.
     */
    private fun ReproStepsDelegate?.resolveDelegate(): ReproStepsDelegate? {
        return if (hasEnabledModes()) {
            this.createDelegate()
        } else {
            if (this != null) {
                releaseDelegate()
            }
            null
        }
    }

    /**
     * Calls the creator only when no delegate exists and stores the result, so later calls reuse
     * the same instance.
     */
    private fun ReproStepsDelegate?.createDelegate(): ReproStepsDelegate {
        if (this == null) {
            val newDelegate = originalCaptorCreator()
            this@ReproStepsProxy.currentDelegate = newDelegate
            return newDelegate
        }

        return this
    }

    /**
     * Does nothing when no delegate exists; otherwise it stops, then resets, before dropping the
     * reference.
     */
    private fun releaseDelegate() {
        if (currentDelegate == null) return

        currentDelegate?.apply {
            stop()
            reset()
        }
        clearDelegate()
    }

    private fun syncDelegate() {
        if (hasEnabledModes()) {
            currentDelegate.createDelegate()
        } else {
            releaseDelegate()
        }
    }

    private fun clearDelegate() {
        currentDelegate = null
    }

    fun getDelegate(): ReproStepsDelegate? = this.currentDelegate

    override fun refreshState() {
        syncDelegate()
    }

    override fun runOnExecutor(job: () -> Unit) {
        executor.execute {
            job()
        }
    }

    /**
     * Blocks the caller until the job finishes on the executor; a failure inside the job surfaces
     * from get() as an ExecutionException.
     */
    override fun <T> postOnExecutor(job: () -> T): T = executor.submit(Callable { job() }).get()

    override fun getEnabledPredicate(): (ConfigurationsProvider) -> Boolean = {
        it.isReproStepsEnabled()
    }

    /**
     * Both the inherited mode check and the REPRO_STEPS feature flag must be true, otherwise any
     * held delegate is released.
     */
    override fun hasEnabledModes(): Boolean = super.hasEnabledModes() && isReproStepsEnabled()

    private fun isReproStepsEnabled(): Boolean {
        return ErrorReporter.isFeatureEnabled("REPRO_STEPS")
    }

    override fun start() = runOnExecutor {
        currentDelegate.resolveDelegate()?.start()
    }

    override fun addScreenshot(screenshotUri: String) = runOnExecutor {
        currentDelegate.resolveDelegate()?.addScreenshot(screenshotUri)
    }

    /**
     * While disabled, this call does not forward stop; the resolve step itself stops and resets
     * the delegate.
     */
    override fun stop() = runOnExecutor {
        currentDelegate.resolveDelegate()?.stop()
    }

    override fun setPaused(paused: Boolean) = runOnExecutor {
        currentDelegate.resolveDelegate()?.setPaused(paused)
    }

    override fun setActivityRef(weakActivity: WeakReference<*>?) = runOnExecutor {
        currentDelegate.resolveDelegate()?.setActivityRef(weakActivity)
    }

    override fun finish() = runOnExecutor {
        currentDelegate.resolveDelegate()?.finish()
    }

    override fun flush() = runOnExecutor {
        currentDelegate.resolveDelegate()?.flush()
    }

    override fun reset() = runOnExecutor {
        currentDelegate.resolveDelegate()?.reset()
    }

    override fun release() = runOnExecutor {
        currentDelegate.resolveDelegate()?.release()
    }

    override fun recordViewInteraction(oldView: View?, newView: View?) = runOnExecutor {
        currentDelegate.resolveDelegate()?.recordViewInteraction(oldView, newView)
    }

    override fun recordStep(
        stepType: String,
        screenName: String?,
        finalTarget: ViewNode,
        touchedView: Future<String?>
    ) = runOnExecutor {
        currentDelegate.resolveDelegate()?.recordStep(stepType, screenName, finalTarget, touchedView)
    }

    override fun recordTextStep(
        stepType: String,
        screenName: String?,
        elementName: String?,
        elementInputId: String?
    ) = runOnExecutor {
        currentDelegate.resolveDelegate()?.recordTextStep(stepType, screenName, elementName, elementInputId)
    }

    override fun getCurrentParent(): ReproStepParent? {
        // Yields null both when no delegate exists and when the delegate throws, with the
        // exception logged.
        return kotlin.runCatching { currentDelegate?.getCurrentParent() }
            .onFailure {
                Logger.logException("IBG-Core", "Error while calling getCurrentParent", it)
            }.getOrNull()
    }

    override fun getVisualUserSteps(): ArrayList<Any> {
        // getOrDefault only covers a thrown exception; the elvis covers a null delegate, so
        // callers always receive a list.
        return kotlin.runCatching { currentDelegate?.getVisualUserSteps() }
            .onFailure {
                Logger.logException("IBG-Core", "Error while fetching VisualUserSteps", it)
            }.getOrDefault(arrayListOf()) ?: arrayListOf()
    }
}
