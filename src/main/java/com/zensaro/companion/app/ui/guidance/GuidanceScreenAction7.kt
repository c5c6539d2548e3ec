/*
 * Used as a plain () -> Unit action, it launches work in the given scope that awaits the waiter
 * and then reports the card's id with its selection value to the completion callback.
 */
package com.zensaro.companion.app.ui.guidance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.Waiter

internal class GuidanceScreenAction7(
   private val coroutineScope: CoroutineScope,
   private val waiter: Waiter,
   private val probeGuidanceData: ProbeGuidanceCardData?,
   private val onProbeGuidanceComplete: (Any?, Any?) -> Unit
) : () -> Unit {

   // Waits for the waiter, then reports the card's selection.
   override fun invoke() {
      coroutineScope.launch {
         waiter.await()
         val data = probeGuidanceData
         if (data != null) {
            // The selection value is read here, after the wait, so it reflects the selection at
            // that moment.
            onProbeGuidanceComplete(data.id, data.content.selection.value)
         }
      }
   }
}
