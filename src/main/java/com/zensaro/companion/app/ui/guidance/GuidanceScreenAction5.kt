/*
 * A zero-argument callable that defers reporting: it starts a coroutine in the supplied scope,
 * suspends until the waiter's await resumes, then gives the completion callback the card id and
 * the selection value.
 */
package com.zensaro.companion.app.ui.guidance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.Waiter

internal class GuidanceScreenAction5(
   private val coroutineScope: CoroutineScope,
   private val waiter: Waiter,
   private val probeGuidanceData: ProbeGuidanceCardData?,
   private val onProbeGuidanceComplete: (Any?, Any?) -> Unit
) : () -> Unit {

   // Waits for the waiter, then reports the card's selection.
   override fun invoke() {
      coroutineScope.launch {
         waiter.await()
         // The data is null-checked only after the wait, so a missing card makes the whole run a
         // no-op.
         val data = probeGuidanceData
         if (data != null) {
            onProbeGuidanceComplete(data.id, data.content.selection.value)
         }
      }
   }
}
