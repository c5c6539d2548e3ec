/*
 * When invoked, launches a coroutine in the given scope that suspends on the waiter and then
 * passes the card's id and current selection value to the completion callback; nothing is reported
 * when no card data was supplied.
 */
package com.zensaro.companion.app.ui.guidance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.Waiter

internal class GuidanceScreenAction4(
   private val coroutineScope: CoroutineScope,
   private val waiter: Waiter,
   private val probeGuidanceData: ProbeGuidanceCardData?,
   private val onProbeGuidanceComplete: (Any?, Any?) -> Unit
) : () -> Unit {

   // Waits for the waiter, then reports the card's selection.
   override fun invoke() {
      // invoke returns at once, and the callback runs later inside this coroutine rather than on
      // the caller's stack.
      coroutineScope.launch {
         waiter.await()
         val data = probeGuidanceData
         if (data != null) {
            onProbeGuidanceComplete(data.id, data.content.selection.value)
         }
      }
   }
}
