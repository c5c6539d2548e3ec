/*
 * Turns a timer-card start into a () -> Unit; unlike the other handlers, the callback runs inside
 * the launched coroutine, after pause.k() returns.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimerStartHandler(private val scope: CoroutineScope,
                        private val data: TimerGuidanceCardData?,
                        private val timerStarted: TimerStarted,
                        private val pause: o1_2): () -> Unit {

    fun onTimerStart() {
        scope.launch {
            pause.k()
            // Runs only after pause.k() returns without throwing, and receives target.value rather
            // than the target itself.
            data?.let { timerStarted(data.applianceId, data.timerTargetInfo.target.value)  }
        }
    }

    override fun invoke() = onTimerStart()

}
