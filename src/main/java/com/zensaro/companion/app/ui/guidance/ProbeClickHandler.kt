/*
 * Turns a probe-card click into a () -> Unit: each call launches pause.k() in the given scope,
 * then forwards the appliance id and probe target.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProbeClickHandler(private val data: ProbeGuidanceCardData?, private val scope: CoroutineScope, private val probeClicked: ProbeClicked, private val pause: o1_2): () -> Unit {
    fun onProbeClick() {
        scope.launch { pause.k() }
        // Null data skips only the callback; the pause launch above still happens.
        data?.let { probeClicked(it.applianceId, it.probeTargetInfo.target) }
    }

    override fun invoke() = onProbeClick()

}
