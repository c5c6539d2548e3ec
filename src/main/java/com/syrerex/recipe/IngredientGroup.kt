/*
 * Groups ingredients under one name and keeps them in list order.
 */
package com.syrerex.recipe

data class IngredientGroup(
    val name: String,
    val ingredients: List<Ingredient>
)
