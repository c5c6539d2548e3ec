/*
 * Turns a session-card start action into a () -> Unit: it passes the whole session to
 * sessionStarted, then launches pause.k().
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionStartHandler(private val data: SessionGuidanceCardData?, private val scope: CoroutineScope, private val sessionStarted: SessionStarted, private val pause: o1_2): () -> Unit {
    fun onSessionStart() {
        // Skipped when data or session is null.
        data?.session?.let { sessionStarted(it)}
        scope.launch { pause.k() }
    }

    override fun invoke() = onSessionStart()

}
