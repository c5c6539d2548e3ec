package com.syrerex.sdk.cloud.cookengine.eta.core

/**
 * A data class that represents an estimate of the remaining cooking time and the overall progress.
 *
 * @property timeRemaining The estimated remaining time in seconds.
 * @property timeRemainingPreDebounce The raw, unfiltered estimated remaining time in seconds, before any
 *   debouncing or smoothing logic has been applied.
 * @property progress The overall cooking progress as a float between 0.0 and 1.0.
 */
data class ETAEstimate(val timeRemaining: Float = 0f, val timeRemainingPreDebounce: Float = 0f, val progress: Float = 0f)
