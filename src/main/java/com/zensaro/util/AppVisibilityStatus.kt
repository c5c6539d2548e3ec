package com.zensaro.util

/** Defines the possible lifecycle states of the main activity in the app. */
enum class AppVisibilityStatus {
    /** Indicates that the main activity of the app has been created. */
    MAIN_ACTIVITY_CREATED,

    /** Indicates that the main activity of the app has been resumed. */
    MAIN_ACTIVITY_RESUMED,

    /** Indicates that the main activity of the app has been paused. */
    MAIN_ACTIVITY_PAUSED,

    /** Indicates that the main activity of the app has been destroyed. */
    MAIN_ACTIVITY_DESTROYED,
}
