package com.zensaro.companion.app.ui.guidance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.Waiter

internal class GuidanceScreenAction6(
   private val coroutineScope: CoroutineScope,
   private val waiter: Waiter,
   private val probeGuidanceData: ProbeGuidanceCardData?,
   private val onProbeGuidanceComplete: (Any?, Any?) -> Unit
) : () -> Unit {

   // Waits for the waiter, then reports the selection value first and the id second.
   override fun invoke() {
      coroutineScope.launch {
         waiter.await()
         val data = probeGuidanceData
         if (data != null) {
            // The argument order is the reverse of the sibling actions, so a handler shared with
            // them gets value and id swapped.
            onProbeGuidanceComplete(data.content.selection.value, data.id)
         }
      }
   }
}
