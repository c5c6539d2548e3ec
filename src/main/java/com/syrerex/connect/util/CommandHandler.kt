package com.syrerex.connect.util

/**
 * Runs the commands a screen sends to the grill on the user's confirmation, such as shutting it
 * down. [onShutDownConfirmed] calls back with the outcome; [onShutDownCancelled] stops a shut-down
 * still on its way.
 */
interface CommandHandler {
    fun onShutDownConfirmed(displaySuccessUi: () -> Unit, displayRetryUi: () -> Unit)

    fun onShutDownCancelled()
}
