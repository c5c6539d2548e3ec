/*
 * Implements the function type (RecipeSession) -> Unit, so a handler instance can be passed
 * wherever a plain session callback is expected.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.recipe.RecipeSession

/**
 * Forwards a [RecipeSession] from [GrillModeScreen] to
 * [GrillModeViewModel.endRecipe].
 */
class EndRecipeHandler(private val viewModel: GrillModeViewModel) :
    (RecipeSession) -> Unit {
    override fun invoke(session: RecipeSession) {
        viewModel.endRecipe(session)
    }
}
