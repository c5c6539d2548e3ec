/*
 * Submits a timer change of hours and minutes for one slot through the use case, then publishes a
 * success status or the caught exception's text on the given LiveData.
 */
package com.syrerex.connect.feature.details.timer.viewmodel

import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import com.syrerex.connect.feature.cook.setup.CookSetupStatus
import com.syrerex.connect.feature.details.usecase.AdjustTimerUseCase

suspend fun adjustTimerOnClick(
    hours: Int,
    minutes: Int,
    slotId: Int,
    adjustTimerUseCase: AdjustTimerUseCase,
    status: MutableLiveData<CookSetupStatus>
) {
    try {
        adjustTimerUseCase.execute(
            AdjustTimerUseCase.Params(hours, minutes, slotId)
        )
        // Assigning value directly requires this function to resume on the main thread.
        status.value = CookSetupStatus(success = true)
    } catch (e: Exception) {
        Timber.e(e)
        status.value = CookSetupStatus(message = e.toString())
    }
}
