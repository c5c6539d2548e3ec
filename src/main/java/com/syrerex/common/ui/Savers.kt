/*
 * Savers that store a Temperature as its milliCelsius integer so that it survives saved-state
 * restoration.
 */
package com.syrerex.common.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import com.syrerex.model.Temperature

object Savers {

    private val temperatureSaver = Saver<Temperature, Int>(
        save = { it.milliCelsius },
        restore = { i -> Temperature(i) }
    )

    /**
     * Only the wrapped value is saved, so restoring creates a new MutableState instead of bringing
     * back the original instance.
     */
    val temperatureStateSaver = Saver<MutableState<Temperature>, Int>(
        save = { it.value.milliCelsius },
        restore = { i -> mutableStateOf(Temperature(i)) }
    )
}
