/*
 * Turns a session start tap into a no-argument callback: it hands the card's session to
 * sessionStarted, then launches pause.hide() in scope.
 */
package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.SessionGuidanceCardData
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionStartHandler(private val data: SessionGuidanceCardData?, private val scope: CoroutineScope, private val sessionStarted: SessionStarted, private val pause: ModalBottomSheetState): () -> Unit {
    fun onSessionStart() {
        // Null data or session skips only sessionStarted.
        data?.session?.let { sessionStarted(it)}
        scope.launch { pause.hide() }
    }

    override fun invoke() = onSessionStart()

}
