/*
 * Converts a Temperature, bare or inside a MutableState, to and from its milliCelsius Int so it
 * can be kept in saveable Compose state.
 */
package com.zensaro.common.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import com.zensaro.model.Temperature

object Savers {
    private val Temperature: Saver<Temperature, Int> = Saver(
        save = { it.milliCelsius },
        restore = { Temperature(it) }
    )
    /**
     * Restore builds a fresh MutableState from the stored value.
     */
    private val TemperatureState: Saver<MutableState<Temperature>, Int> = Saver(
        save = { it.value.milliCelsius },
        restore = { mutableStateOf(Temperature(it)) }
    )
}
