package com.syrerex.common.widgets.donut.drawing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("unused")
interface Progress {
    val start: MutableStateFlow<Float>

    val end: MutableStateFlow<Float>

    val buffer: StringBuilder

    val current: MutableStateFlow<Float>

    val range: Flow<Float>

    /**
     * Lets extension functions be declared on Progress.Companion.
     */
    companion object
}
