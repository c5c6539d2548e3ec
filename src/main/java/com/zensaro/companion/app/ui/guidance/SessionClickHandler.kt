/*
 * Turns a session-card click into a () -> Unit: it reports the session's recipe id to
 * sessionClicked, then launches pause.k() in the given scope.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionClickHandler(private val data: SessionGuidanceCardData?,
                          private val scope: CoroutineScope,
                          private val sessionClicked: SessionClicked,
                          private val pause: o1_2): () -> Unit {
    fun onSessionClick() {
        // A null data, session, recipe or id skips only this callback; the pause launch below
        // still runs.
        data?.session?.recipe?.id?.let { sessionClicked(it) }
        scope.launch { pause.k() }
    }

    override fun invoke() = onSessionClick()

}
