package com.zensaro.companion.app.ui.settings

import androidx.compose.runtime.MutableState
import org.lighthousegames.logging.logging

internal val fuelTankLog = logging()

internal fun MutableState<Boolean>.updateBoolState(value: Boolean) {
    this.value = value
}

internal fun MutableState<Int>.updateIntState(value: Int) {
    this.value = value
}
