/*
 * Like the false handler, except onStart receives the flag captured at construction.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.recipe.RecipeSession

internal class GetStartedWithFlagHandler(
    private val onStart: (String, Boolean) -> Unit,
    private val flag: Boolean,
) : (RecipeSession) -> Unit {
    override fun invoke(session: RecipeSession) {
        handleSession(session)
    }

    private fun handleSession(session: RecipeSession) {
        // The flag cannot change after construction, so a different value needs another handler.
        onStart(session.sessionId, flag)
    }
}
