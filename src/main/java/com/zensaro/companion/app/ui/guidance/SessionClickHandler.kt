package com.zensaro.companion.app.ui.guidance

import com.syrerex.common.guidance.SessionGuidanceCardData
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionClickHandler(private val data: SessionGuidanceCardData?,
                          private val scope: CoroutineScope,
                          private val sessionClicked: SessionClicked,
                          private val pause: ModalBottomSheetState): () -> Unit {
    /**
     * Skipped when data, session, recipe or id is null. pause.hide() is still launched either way.
     */
    fun onSessionClick() {
        data?.session?.recipe?.id?.let { sessionClicked(it) }
        // launch returns without waiting for the block, so this call does not block the click.
        scope.launch { pause.hide() }
    }

    override fun invoke() = onSessionClick()

}
