package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.TimerTarget

/**
 * Forwards an appliance id, a [TimerTarget] and an integer value from
 * [GrillModeScreen] to [GrillModeViewModel.restartTimer].
 */
class RestartTimerHandler(private val viewModel: GrillModeViewModel) :
    (String, TimerTarget, Int) -> Unit {
    /**
     * Parameters keep the (String, TimerTarget, Int) order, so callers must pass the timer
     * sequence last.
     */
    override fun invoke(applianceId: String, target: TimerTarget, timerSequence: Int) {
        viewModel.restartTimer(
            applianceId,
            target,
            timerSequence,
        )
    }
}
