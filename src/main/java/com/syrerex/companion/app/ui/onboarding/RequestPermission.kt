package com.syrerex.companion.app.ui.onboarding

/**
 * Interface for triggering a permission request from whichever screen needs it.
 */
fun interface RequestPermission {
    /**
     * As an operator, an instance can be called like a function: requestPermission().
     */
    operator fun invoke()
}
