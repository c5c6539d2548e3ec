/*
 * Pairs a platform with a language, platform first, in argument order.
 */
package com.syrerex.recipe.repository

internal class RecipeRepositoryImplGetCategoryRecipeData1 {
    suspend operator fun invoke(platform: String, language: String) = platform to language
}
