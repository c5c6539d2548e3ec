package app.rating

import android.app.Activity

/**
 * Measures how long the keyboard stays visible while an activity is shown.
 */
interface KeyboardDurationDetector {
    val duration: Long?

    fun start(activity: Activity)

    fun stop()
}
