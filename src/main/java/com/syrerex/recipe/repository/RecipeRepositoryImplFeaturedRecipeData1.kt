/*
 * Pairs a country with a language, country first, as the featured fetch expects.
 */
package com.syrerex.recipe.repository

internal class RecipeRepositoryImplFeaturedRecipeData1{
    suspend operator fun invoke(country: String, language: String) = country to language
}
