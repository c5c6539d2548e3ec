package com.syrerex.model

import java.time.Duration

/**
 * Describes a device's shutdown behavior at a high level.
 */
sealed class ShutDownBehavior {
    /**
     * Shutdown is managed internally by the device but it does not require a control operation.
     */
    object Immediate : ShutDownBehavior()

    /**
     * Shutdown is managed internally by the device but it takes a certain amount of time before it
     * can be carried out.
     */
    data class Slow(val duration: Duration) : ShutDownBehavior()

    /**
     * Shutdown is not managed by the device at all.
     */
    object Unsupported : ShutDownBehavior()
}
