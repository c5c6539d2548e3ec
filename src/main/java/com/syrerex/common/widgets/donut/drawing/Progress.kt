package com.syrerex.common.widgets.donut.drawing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("unused")
interface Progress {
    /** While true the donut breathes (its scale pulses). */
    val shimmer: MutableStateFlow<Boolean>

    /** While true the background ring turns. */
    val spinning: MutableStateFlow<Boolean>

    /** Builds the text read out for the donut. */
    val buffer: StringBuilder

    /** Part of the ring drawn, from 0 to 1. */
    val current: MutableStateFlow<Float>

    /** The text read out for the donut, as it changes. */
    val description: Flow<String>

    /**
     * Lets extension functions be declared on Progress.Companion.
     */
    companion object
}
