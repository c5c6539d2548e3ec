/*
 * A named ingredient, where notes may be null when it has none.
 */
package com.syrerex.recipe

data class Ingredient(
    val name: String,
    val notes: String?
)
