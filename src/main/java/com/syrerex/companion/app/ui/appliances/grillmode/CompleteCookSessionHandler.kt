package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.recipe.RecipeSession

/**
 * Forwards a finished [RecipeSession] from [GrillModeScreen] to
 * [GrillModeViewModel.completeCookSession].
 */
class CompleteCookSessionHandler(private val viewModel: GrillModeViewModel) :
    (RecipeSession) -> Unit {
    /**
     * Same forwarding shape as EndRecipeHandler, but it routes to completeCookSession instead of
     * endRecipe.
     */
    override fun invoke(session: RecipeSession) {
        viewModel.completeCookSession(session)
    }
}
