/*
 * Detects a leftward fling made with three fingers, then dispatches an SDK invocation and notifies
 * the listener. onStart builds the gesture detector asynchronously and sets ready. onEvent feeds
 * touches in, filtered by pointer count. onStop drops the detector, so events are ignored until
 * the next onStart.
 */
package app.capture

import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import app.executor.BackgroundExecutor
import app.lifecycle2.ActivityMonitor
import app.platform.Logger
import sdk.listeners.InvocationDispatcher
import sdk.listeners.InvocationListener
import kotlin.math.abs

internal class ThreeFingerSwipeDetector(
    private val context: Context,
    private val invocationListener: InvocationListener
) : ScreenshotListener {

    companion object

    private var gestureDetector: GestureDetectorCompat? = null

    private var listener: SwipeListener? = null

    /**
     * Set by a move with three or more pointers and cleared after every fling, so a fling counts
     * only if such a move came earlier in that gesture.
     */
    var threeFingerSwiped = false

    @Volatile
    private var ready = false

    /**
     * Example: e1 at (500, 300) and e2 at (200, 350) give deltaX 300 and deltaY 50. Because 500 >
     * 200 and 300 >= 50, this is a left swipe.
     */
    private fun isLeftSwipe(motionEvent1: MotionEvent?, motionEvent2: MotionEvent?): Boolean {
        if (motionEvent1 == null || motionEvent2 == null) return false

        val deltaX = motionEvent1.x - motionEvent2.x
        val deltaY = abs(motionEvent1.y - motionEvent2.y)

        val isLeft = motionEvent1.x > motionEvent2.x
        val isHorizontal = deltaX >= deltaY

        return isLeft && isHorizontal
    }

    @Synchronized
    override fun onStart() {
        BackgroundExecutor.execute {
            // Up to Android 10 the constructor context is used; later versions use the current
            // activity, and with none available no detector is built and ready stays false.
            val context: Context? = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                context
            } else {
                ActivityMonitor.instance.currentActivity
            }

            context?.let {
                try {
                    val swipeListener = SwipeListener()
                    listener = swipeListener
                    gestureDetector = GestureDetectorCompat(it, swipeListener)
                    ready = true
                } catch (e: Exception) {
                    Logger.error("IBG-Core", "${e.message ?: "Couldn't initialize GestureDetector"}", e)
                }
            }
        }
    }

    @Synchronized
    fun onTouchEvent(event: MotionEvent?) {
        if (gestureDetector == null || event == null) return

        if (event.action.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // Moves with fewer than three pointers never reach the detector, but down and up
            // events always do, so it still sees each gesture start and end.
            if (event.pointerCount < 3) return

            threeFingerSwiped = true
        }
        gestureDetector?.onTouchEvent(event)
    }

    override fun isActive(): Boolean = ready

    override fun onEvent(event: Any?) {
        this.onTouchEvent(event as MotionEvent?)
    }

    @Synchronized
    override fun onStop() {
        listener = null
        gestureDetector = null
        ready = false
    }

    inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent,
            velocityX: Float, velocityY: Float,
        ): Boolean {
            if (isLeftSwipe(e1, e2) && threeFingerSwiped) {
                Logger.debug("IBG-Core", "Three fingers swiped left, invoking SDK")

                InvocationDispatcher.instance.dispatch(this@ThreeFingerSwipeDetector)
                invocationListener.onInvoke()
            }

            threeFingerSwiped = false
            return false
        }
    }
}
