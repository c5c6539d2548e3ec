/*
 * Tracks dropped frames between start and stop. Start reads the threshold and frame duration from
 * config, resets the calculator, creates fresh FrameMetrics and subscribes to the frame registry.
 * The calculator turns each frame time into a value; every non-null value goes into the metrics,
 * and values above the threshold are also recorded as dropped frames. The metrics remain readable
 * after stop until they are cleared.
 */
package frame

import metrics.FrameMetrics
import android.view.Choreographer
import prefs.ApmConfig

class FrameDropsTracker constructor(
    private val configurationProvider: ApmConfig,
    private val choreographer: FrameCallbackRegistry,
    private val frameDropsCalculator: FrameDropsCalculator
) : FrameTracker, Choreographer.FrameCallback {

    // region field
    private var isTracking: Boolean = false
    /**
     * Stays at MAX_VALUE until start reads the config, so no value can exceed it before then.
     */
    private var thresholdNanos: Float = Float.MAX_VALUE
    private var frameDurationNanos: Float = Float.MAX_VALUE
    override var frameMetrics: FrameMetrics? = null
        private set
    // endregion

    // region private
    private fun canStartTracking() = !isTracking && configurationProvider.isFrameDropsEnabled()

    private fun recordFrameTime(frameTimeNanos: Long): FrameMetrics? = frameMetrics?.run {
        // With a threshold of 33_000_000, a value of 40_000_000 is recorded as dropped, while
        // 16_000_000 is not.
        if (frameTimeNanos > thresholdNanos) {
            addDroppedFrame(frameTimeNanos)
            return@run this
        }
        return@run null
    }

    override fun clearFrameMetrics() {
        frameMetrics = null
    }
    // endregion

    // region override
    override fun start() {
        // Ignored while already tracking, or when frame drops are disabled in config.
        if (canStartTracking()) {
            thresholdNanos = configurationProvider.frameDropsThreshold()
            frameDurationNanos = configurationProvider.frameDuration()
            isTracking = true
            frameDropsCalculator.reset()
            frameMetrics  = FrameMetrics()
            choreographer.addCallback(this)
        }
    }

    override fun stop() {
        if (isTracking) {
            isTracking = false
            choreographer.removeCallback(this)
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        frameDropsCalculator.calculate(frameTimeNanos, frameDurationNanos)?.let { calculatedValue ->
            frameMetrics?.addFrameTime(calculatedValue)
            recordFrameTime(calculatedValue)
        }
    }
    // endregion
}
