/*
 * Turns a timer-card click into a () -> Unit: it launches pause.k() in scope, then reports the
 * appliance id and timer target to timerClicked.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimerClickHandler(private val scope: CoroutineScope,
                         private val data: TimerGuidanceCardData?,
                         private val timerClicked: TimerClicked,
                         private val pause: o1_2): () -> Unit {

    fun onTimerClick() {
        scope.launch { pause.k() }
        // Null data skips only the callback; the pause coroutine has already been launched.
        data?.let { timerClicked(data.applianceId, data.timerTargetInfo.target)  }
    }

    override fun invoke() = onTimerClick()
}
