/*
 * Fans out each Choreographer frame to a weakly held set of callbacks, and stays registered with
 * the Choreographer only while that set is non-empty. Add and remove are posted to the main-thread
 * handler, so the set and the choreographer field change only on that thread. A failing callback
 * is reported on the executor without stopping the others, and after each frame the dispatcher
 * re-posts itself.
 */
package frame

import android.os.Handler
import android.view.Choreographer
import app.screenshot.state.ErrorReporter
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor
import logging.Logger

internal class ChoreographerDispatcher(
    private val mainThreadHandler: Handler,
    private val executor: Executor,
    private val logger: Logger
) : Choreographer.FrameCallback,
    FrameCallbackRegistry {

    // region fields
    private var choreographer: Choreographer? = null
    /**
     * Backed by a WeakHashMap, so a callback that nothing else references can drop out of the set
     * without a call to removeCallback.
     */
    private val callbacks: MutableSet<Choreographer.FrameCallback> =
        Collections.newSetFromMap(WeakHashMap())
    // endregion

    // region private
    private fun registerFrameCallback() {
        // A null choreographer means not registered, so posting only in that case keeps a single
        // pending frame callback.
        if (choreographer == null) {
            choreographer = Choreographer.getInstance()
            choreographer?.postFrameCallback(this)
        }
    }

    private fun dispatchFrame(frameTimeNanos: Long) {
        callbacks.forEach { callback ->
            runCatching { callback.doFrame(frameTimeNanos) }.onFailure { e -> reportCallbackFailure(e) }
        }
    }

    private fun reportCallbackFailure(e: Throwable) {
        executor.execute { logCallbackFailure(e) }
    }

    private fun logCallbackFailure(e: Throwable) {
        logger.error(e.message)
        ErrorReporter.reportError(e, "couldn\'t call callback.doFrame¬")
    }
    // endregion

    // region internal
    private fun addCallbackOnMainThread(callback: Choreographer.FrameCallback) {
        callbacks.add(callback)
        registerFrameCallback()
    }

    private fun removeCallbackOnMainThread(callback: Choreographer.FrameCallback) {
        callbacks.remove(callback)
        // Unregisters once the last callback is gone; clearing the field lets the next add
        // register again.
        if (callbacks.isEmpty()) {
            choreographer?.removeFrameCallback(this)
            choreographer = null
        }
    }
    // endregion

    // region override
    override fun addCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post { addCallbackOnMainThread(callback) }
    }

    override fun removeCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post { removeCallbackOnMainThread(callback) }
    }

    override fun doFrame(frameTimeNanos: Long) {
        try {
            dispatchFrame(frameTimeNanos)
        } catch (throwable: Throwable) {
            logger.error(throwable.message)
        } finally {
            // always call postFrameCallback to ensure we keep receiving events
            choreographer?.postFrameCallback(this)
        }
    }
    // endregion
}
