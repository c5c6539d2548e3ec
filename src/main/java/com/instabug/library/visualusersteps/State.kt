package com.instabug.library.visualusersteps

/** Whether the steps that led to a report are recorded, with a screenshot of each screen or without. */
enum class State {
    ENABLED,
    ENABLED_WITH_NO_SCREENSHOTS,
    DISABLED,
}
