/*
 * Turns a timer card tap into a no-argument callback that launches pause.hide() in scope, then
 * passes the appliance id and timer target to timerClicked.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.TimerGuidanceCardData
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TimerClickHandler(private val scope: CoroutineScope,
                         private val data: TimerGuidanceCardData?,
                         private val timerClicked: TimerClicked,
                         private val pause: ModalBottomSheetState): () -> Unit {

    fun onTimerClick() {
        // The hide is not awaited, so timerClicked can be called while the sheet is still hiding.
        scope.launch { pause.hide() }
        data?.let { timerClicked(data.applianceId, data.timerTargetInfo.target)  }
    }

    override fun invoke() = onTimerClick()
}
