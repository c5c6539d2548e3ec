package com.zensaro.common.recipe

import com.syrerex.recipe.RecipeStep

// Stable key for each instruction step in the lazy list.
internal object RecipeInstructionMapper : (Int, RecipeStep) -> Any {
    /**
     * The index is ignored. Keys come from step.id, so ids must be unique within the list.
     */
    override fun invoke(index: Int, step: RecipeStep): Any = step.stepId
}
