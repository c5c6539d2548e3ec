/*
 * When invoked, launches a coroutine in the given scope that awaits the waiter, and on the calling
 * thread passes the card id and its selection object, not the selection's value, to the completion
 * callback when card data exists.
 */
package com.zensaro.companion.app.ui.guidance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.Waiter

internal class GuidanceScreenAction8(
   private val coroutineScope: CoroutineScope,
   private val probeGuidanceData: ProbeGuidanceCardData?,
   private val waiter: Waiter,
   private val onProbeGuidanceComplete: (Any?, Any?) -> Unit
) : () -> Unit {

   // Starts waiting in the background and reports the selection right away.
   override fun invoke() {
      coroutineScope.launch {
         waiter.await()
      }
      val data = probeGuidanceData
      if (data != null) {
         onProbeGuidanceComplete(data.id, data.content.selection)
      }
   }
}
