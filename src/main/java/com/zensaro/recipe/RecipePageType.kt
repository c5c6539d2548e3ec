/*
 * Lists the six recipe page types, from ingredients to cook media.
 */
package com.zensaro.recipe

enum class RecipePageType {
    Ingredients,

    Media,

    SelectProbe,

    Monitor,

    MonitorRestTimer,

    CookMedia
}
