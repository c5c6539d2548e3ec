/*
 * Thin view model for the timer alert screen that forwards its two calls to injected use cases. It
 * adds no state or caching of its own, and each call is keyed by the appliance id the screen
 * passes in.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.lifecycle.ViewModel

import com.zensaro.companion.appliance.primitives.SetTimerAction
import com.syrerex.cook.GetCookTargetsInfoUseCase
import com.syrerex.model.TimerTarget

class ShowTimerAlertViewModel(
    private val getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val setTimerAction: SetTimerAction,
) : ViewModel() {

    fun observeCookTargetsInfo(applianceId: String) =
        getCookTargetsInfoUseCase.invoke(applianceId)

    /**
     * The milliseconds and target reach setTimerAction unchanged, so any range checks depend on
     * that action.
     */
    fun setTimer(applianceId: String, milliseconds: Int, target: TimerTarget) =
        setTimerAction.invoke(applianceId, milliseconds, target)
}
