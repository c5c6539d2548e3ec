/*
 * Loads the current timers and publishes them, each one mapped, as a single CookTimersLoaded
 * state.
 */
package com.syrerex.connect.feature.cooksetup.viewmodel

import app.common.core.feature.cooksetup.presentation.CookTimerViewModel
import app.common.core.feature.cooksetup.presentation.CookTimersLoaded
import i.h.f.o.d

internal suspend fun CookTimerViewModel.loadCurrentTimers() {
    currentTimersState.k(
        CookTimersLoaded(
            currentSlots = getCurrentTimersUseCase.execute(Unit).map {
                d.D1(it)
            }
        )
    )
}
