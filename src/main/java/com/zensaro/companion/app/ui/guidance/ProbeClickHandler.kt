/*
 * Turns a probe card tap into a no-argument callback that hides the pause bottom sheet in scope
 * and reports the card's appliance id and probe target.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.ProbeGuidanceCardData
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProbeClickHandler(private val data: ProbeGuidanceCardData?, private val scope: CoroutineScope, private val probeClicked: ProbeClicked, private val pause: ModalBottomSheetState): () -> Unit {
    fun onProbeClick() {
        // Launched first, but probeClicked below does not wait for pause.hide() to finish.
        scope.launch { pause.hide() }
        // When data is null, probeClicked is skipped, but the sheet still hides.
        data?.let { probeClicked(it.applianceId, it.probeTargetInfo.target) }
    }

    override fun invoke() = onProbeClick()

}
