/*
 * Defines the session lifecycle events, each stamped with wall-clock microseconds and a nanosecond
 * reading.
 */
package session

import app.rating.RatingDialogData
import com.instabug.library.util.TimeUtils

sealed class SessionEvent(
    val timestamp: Long = TimeUtils.currentTimeStampMicroSeconds(),
    val nanoTime: Long = TimeUtils.nanoTime()
) {
    class Start(val foregroundFlag: Boolean = false, val backgroundFlag: Boolean = false) : SessionEvent()
    class End(val sessionFlag: Boolean = false, val crashFlag: Boolean = false) : SessionEvent()
    class Stop : SessionEvent()
    class RatingDialogDataReady(val ratingDialogData: RatingDialogData) : SessionEvent()

    /**
     * The sealed hierarchy makes this when exhaustive.
     */
    override fun toString(): String {
        return when (this) {
            is Start -> "Start"
            is End -> "End"
            is Stop -> "Stop"
            is RatingDialogDataReady -> "RatingDialogDataReady"
        }
    }
}
