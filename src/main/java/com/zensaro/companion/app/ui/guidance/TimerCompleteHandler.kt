/*
 * Turns timer-card completion into a () -> Unit: it launches pause.k(), then reports the appliance
 * id, target and elapsed time to timerCompleted.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimerCompleteHandler(private val scope: CoroutineScope, private val data: TimerGuidanceCardData?, private val timerCompleted: TimerCompleted, private val pause: o1_2): () -> Unit {

    fun onTimerComplete() {
        scope.launch { pause.k() }
        // Elapsed is narrowed with toInt before it reaches the callback; null data skips the call.
        data?.let { timerCompleted(data.applianceId, data.timerTargetInfo.target, data.timerTargetInfo.elapsed.toInt())  }
    }

    override fun invoke() = onTimerComplete()
}
