/*
 * Function object that forwards a session's id to onStart with the Boolean fixed to false.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession

internal class GetStartedFalseHandler(
    private val onStart: (String, Boolean) -> Unit,
) : (RecipeSession) -> Unit {
    override fun invoke(session: RecipeSession) {
        handleSession(session)
    }

    private fun handleSession(session: RecipeSession) {
        // Only sessionId is read from the session.
        onStart(session.sessionId, false)
    }
}
